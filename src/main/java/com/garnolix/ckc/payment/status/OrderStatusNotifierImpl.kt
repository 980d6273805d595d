/*
 * Polls a payment service for one order's status and turns each change of state into one outcome
 * call on OrderStatusUpdater. getStatus schedules a request ten seconds later on a Handler. Each
 * response is stored, compared with the last seen state, and mapped through OrderStatusProcessor
 * to a DataOrderStatus subtype. Waiting or unchanged states schedule the next poll, while notifier
 * and error results report once and cancel all pending work. The shared state is the stored
 * response, the last seen state name and the current subscription, which the Handler's thread and
 * the main-thread RxJava callbacks read and write.
 */
package com.garnolix.ckc.payment.status

import android.os.Handler
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.garnolix.ckc.payment.OrderStatusUpdater
import com.garnolix.ckc.payment.status.error_processor.ErrorProcessor
import com.garnolix.ckc.payment.status.order_processor.OrderStatusProcessor
import com.garnolix.ckc.payment.status.response.Activity
import com.garnolix.ckc.payment.status.response.Payment
import com.garnolix.ckc.payment.status.response.ResponseOrderPayment
import com.garnolix.ckc.payment.status.result.SuccessfulPaymentResponse
import com.garnolix.ckc.remote.CmkCoreApi

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException

class OrderStatusNotifierImpl (
    private val cmkCoreApi: CmkCoreApi,
    private val internalOrderId: String,
    private val token: String,
    private val errorProcessor: ErrorProcessor,
    private val orderStatusProcessor: OrderStatusProcessor,
    private val orderStatusUpdater: OrderStatusUpdater
): OrderStatusNotifier {

    /**
     * Holds the latest request subscription; each request overwrites it, and cancelInterval
     * disposes it so a late response cannot trigger more reporting or polling.
     */
    private var observable: Disposable? = null
    // Handler() binds to the calling thread's Looper, so this must be built on a Looper thread such
    // as main.
    private val handler = Handler()
    /**
     * Set by every successful response before any helper reads it, so the status, activity and
     * payment helpers below never see it uninitialised.
     */
    private lateinit var responseOrderPayment: ResponseOrderPayment
    /**
     * Name of the last state seen; only a response whose state differs from it is dispatched, so
     * repeated identical responses just keep polling.
     */
    private var currentState = StatusType.Wait.CREATED.name

    override fun getStatus() {
        // Resetting first means a response still in CREATED counts as unchanged, while any other
        // state is dispatched even if an earlier run already saw it.
        resetStatus()
        // The first request is not sent at once but only after the ten-second delay.
        executeStatus()
    }

    // Polls the order status again after 10 seconds
    private fun executeStatus(){
        handler.postDelayed({ getRequestStatus() }, 10000)
    }

    private fun getRequestStatus(response: ((ResponseOrderPayment) -> Unit)? = null) {
        observable = (
            cmkCoreApi.getPaymentService().getStatusOrder(
                token,
                "application/json",
                "application/json",
                internalOrderId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                responseOrderPayment = it
                // The optional callback from getCurrentStatus sees the raw response before the
                // state comparison, and that comparison may schedule further polling.
                response?.invoke(it)
                checkWithCurrentStatus()
            }) {
                // Timeouts are retried on the normal ten-second schedule; any other error ends
                // polling with an ERROR message carrying the exception's localized text.
                if(it !is SocketTimeoutException) {
                    orderStatusUpdater.orderFinishedWithStatus(StatusMessage(it.localizedMessage, MessageOrderType.ERROR))
                    cancelInterval()
                } else {
                    executeStatus()
                }
            }
        )
    }

    private fun resetStatus(){
        currentState = StatusType.Wait.CREATED.name
    }

    private fun checkWithCurrentStatus(){
        // Example: with currentState CREATED and a response state COMPLETED, the two differ, so
        // currentState becomes COMPLETED and the processor's mapping of that string decides the
        // outcome; a CREATED response would only reschedule.
        if(currentState != responseOrderPayment.state){
            // The state is recorded before dispatch, so the same state is never dispatched twice
            // within one run.
            updateCurrentStatus()
            checkStatus(orderStatusProcessor.getStatusType(responseOrderPayment.state))
        }else{
            executeStatus()
        }

    }

    private fun updateCurrentStatus(){
        currentState = responseOrderPayment.state
    }

    private fun checkStatus(dataOrderStatus: DataOrderStatus) {
        // Only DataWait keeps polling; DataNoFound schedules nothing, so polling stops without any
        // updater call.
        when(dataOrderStatus){
            is DataWait -> executeStatus()
            is DataNotifier -> {
                notifierUser(dataOrderStatus)
                cancelInterval()
            }
            is DataError -> {
                // Both logs read the last activity entry, and last() throws NoSuchElementException
                // if the activity list is empty.
                Log.d("JSON_EVENT: ", getLasActivityLog().event)
                Log.d("JSON: ", ""+getLasActivityLog().payload.responseActivityLog.toString())
                checkErrorStatus(dataOrderStatus)
                cancelInterval()
            }
            is DataNoFound -> {}
        }
    }

    private fun checkErrorStatus(dataError: DataError){
        // The four gateway errors build an error from the last activity's log through
        // ErrorProcessor and report it as completed with errors; the two VISTA errors report a
        // plain ERROR message with empty text.
        when(dataError.statusWait){
            StatusType.Error.PAYMENT_GATEWAY_REJECTED -> {
                orderStatusUpdater.orderCompletedWithErrors(errorProcessor.getError(getLasActivityLog().payload.responseActivityLog))
            }
            StatusType.Error.PAYMENT_GATEWAY_EXPIRED -> {
                orderStatusUpdater.orderCompletedWithErrors(errorProcessor.getError(getLasActivityLog().payload.responseActivityLog))
            }
            StatusType.Error.PAYMENT_GATEWAY_FAILED -> {
                orderStatusUpdater.orderCompletedWithErrors(errorProcessor.getError(getLasActivityLog().payload.responseActivityLog))
            }
            StatusType.Error.REFUND_GATEWAY_FAILED -> {
                orderStatusUpdater.orderCompletedWithErrors(errorProcessor.getError(getLasActivityLog().payload.responseActivityLog))
            }
            StatusType.Error.PAYMENT_VISTA_REJECTED ->{
                orderStatusUpdater.orderFinishedWithStatus(
                    StatusMessage("", MessageOrderType.ERROR)
                )
            }
            StatusType.Error.PAYMENT_VISTA_FAILED ->{
                orderStatusUpdater.orderFinishedWithStatus(
                    StatusMessage("", MessageOrderType.ERROR)
                )
            }
        }
    }
    private fun getLasActivityLog(): Activity {
        return responseOrderPayment.activity.last()
    }

    private fun notifierUser(dataNotifier: DataNotifier){
        // COMPLETED reports the three booking fields as a success. Refund outcomes pass the last
        // activity log serialized by Gson, as REFUND when accepted and REFUND_ERROR when pending
        // or rejected. Any other notifier state becomes an ERROR with empty text.
        when(dataNotifier.statusWait){
            StatusType.Notifier.COMPLETED -> {
                orderStatusUpdater.completedSuccessFully(
                    SuccessfulPaymentResponse(
                        responseOrderPayment.vistaBookingId,
                        responseOrderPayment.vistaBookingNumber,
                        responseOrderPayment.vistaTransactionId
                    )
                )
            }
            StatusType.Notifier.PAYMENT_GATEWAY_PENDING -> {
                // The message text is the JSON of the payment that is itself pending, sent as
                // URL_REDIRECT, or empty if no payment matches.
                orderStatusUpdater.orderFinishedWithStatus(StatusMessage(getDataWeb(), MessageOrderType.URL_REDIRECT))
            }
            StatusType.Notifier.REFUND_GATEWAY_ACCEPTED ->{
                orderStatusUpdater.orderFinishedWithStatus(
                    StatusMessage(
                        Gson().toJson(getLasActivityLog().payload.responseActivityLog), MessageOrderType.REFUND
                    )
                )
            }
            StatusType.Notifier.REFUND_GATEWAY_PENDING ->{
                orderStatusUpdater.orderFinishedWithStatus(
                    StatusMessage(
                        Gson().toJson(getLasActivityLog().payload.responseActivityLog), MessageOrderType.REFUND_ERROR
                    )
                )
            }
            StatusType.Notifier.REFUND_GATEWAY_REJECTED ->{
                orderStatusUpdater.orderFinishedWithStatus(
                    StatusMessage(
                        Gson().toJson(getLasActivityLog().payload.responseActivityLog), MessageOrderType.REFUND_ERROR
                    )
                )
            }
            else -> {
                orderStatusUpdater.orderFinishedWithStatus(StatusMessage("", MessageOrderType.ERROR))
            }
        }
    }

    private fun getDataWeb(): String{
        // Returns the first payment whose own state equals PAYMENT_GATEWAY_PENDING, checking each
        // one by parsing its toString() text as a Payment with Gson; returns an empty string when
        // none match.
        responseOrderPayment.payments.forEach {
            Log.d("JSON", ""+it.toString())
            if(getPayment(it.toString()).state == StatusType.Notifier.PAYMENT_GATEWAY_PENDING.name){
                return it.toString()
            }
        }
        return ""
    }

    private fun getPayment(json: String): Payment {
        return Gson().fromJson(json, Payment::class.java)
    }

    override fun getCurrentStatus(response: (ResponseOrderPayment) -> Unit) {
        // Cancelling first drops any scheduled poll and in-flight request, so only this one-off
        // request is running.
        cancelInterval()
        // After the callback the usual state check still runs, so an unchanged or waiting state
        // restarts the ten-second polling.
        getRequestStatus(response)
    }

    override fun cancelNotifierStatus() {
        cancelInterval()
    }

    private fun cancelInterval(){
        // A null token removes every pending callback on this Handler, not only the status poll.
        handler.removeCallbacksAndMessages(null)
        // Disposing stops the in-flight request's callbacks, so neither its result nor its error
        // is delivered.
        observable?.dispose()
    }

}
