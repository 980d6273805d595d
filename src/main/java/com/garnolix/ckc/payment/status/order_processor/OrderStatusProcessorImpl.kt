/*
 * Turns a status string into a typed status by comparing it with the constant names of the Wait,
 * Notifier and Error enums, and wraps the match in DataWait, DataNotifier or DataError. Any string
 * that matches no name becomes DataNoFound. getStatusType stores each result in dataOrderStatus,
 * and getCurrentStatus just returns that stored value, so getStatusType must run first. The
 * isRefundAvailable flag is fixed when the object is built. It decides whether the two vista
 * failure statuses are reported as errors or as a wait for refund processing.
 */
package com.garnolix.ckc.payment.status.order_processor

import com.garnolix.ckc.payment.status.DataError
import com.garnolix.ckc.payment.status.DataNoFound
import com.garnolix.ckc.payment.status.DataNotifier
import com.garnolix.ckc.payment.status.DataOrderStatus
import com.garnolix.ckc.payment.status.DataWait
import com.garnolix.ckc.payment.status.StatusType.Error
import com.garnolix.ckc.payment.status.StatusType.Notifier
import com.garnolix.ckc.payment.status.StatusType.Wait

class OrderStatusProcessorImpl(private val isRefundAvailable: Boolean) : OrderStatusProcessor {
    /**
     * Only getStatusType assigns this here, and it is public and mutable, so outside code can also
     * replace it. Reading it before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var dataOrderStatus: DataOrderStatus

    override fun getStatusType(statusResponse: String): DataOrderStatus {
        // Matching is exact and case-sensitive on the enum constant names, so "completed" or "
        // COMPLETED" falls through to DataNoFound. The first branch that matches wins.
        dataOrderStatus = when (statusResponse) {
            Wait.CREATED.name -> DataWait(Wait.CREATED)
            Wait.PAYMENT_GATEWAY_PROCESSING.name ->
                DataWait(Wait.PAYMENT_GATEWAY_PROCESSING)
            Wait.PAYMENT_GATEWAY_ACCEPTED.name ->
                DataWait(Wait.PAYMENT_GATEWAY_ACCEPTED)
            Wait.REFUND_GATEWAY_PROCESSING.name -> DataWait(Wait.REFUND_GATEWAY_PROCESSING)
            Wait.VISTA_VOUCHER_PROCESSING.name -> DataWait(Wait.VISTA_VOUCHER_PROCESSING)
            Wait.PAYMENT_VISTA_PROCESSING.name -> DataWait(Wait.PAYMENT_VISTA_PROCESSING)
            Wait.PAYMENT_VISTA_STARTING.name -> DataWait(Wait.PAYMENT_VISTA_STARTING)
            Wait.VISTA_BOOKING_SEARCH_PROCESSING.name -> DataWait(Wait.VISTA_BOOKING_SEARCH_PROCESSING)
            Wait.PAYMENT_GATEWAY_RETRY.name -> DataWait(Wait.PAYMENT_GATEWAY_RETRY)
            Notifier.COMPLETED.name -> DataNotifier(Notifier.COMPLETED)
            Notifier.ABANDONED.name -> DataNotifier(Notifier.ABANDONED)
            Notifier.CANCELLED.name -> DataNotifier(Notifier.CANCELLED)
            Notifier.REFUND_GATEWAY_ACCEPTED.name ->
                DataNotifier(Notifier.REFUND_GATEWAY_ACCEPTED)
            Notifier.REFUND_GATEWAY_PENDING.name -> DataNotifier(Notifier.REFUND_GATEWAY_PENDING)
            Notifier.REFUND_GATEWAY_REJECTED.name ->
                DataNotifier(Notifier.REFUND_GATEWAY_REJECTED)
            Notifier.PAYMENT_GATEWAY_PENDING.name -> DataNotifier(Notifier.PAYMENT_GATEWAY_PENDING)
            Error.PAYMENT_GATEWAY_EXPIRED.name ->
                DataError(Error.PAYMENT_GATEWAY_EXPIRED)
            Error.PAYMENT_GATEWAY_REJECTED.name ->
                DataError(Error.PAYMENT_GATEWAY_REJECTED)
            Error.PAYMENT_GATEWAY_FAILED.name -> DataError(Error.PAYMENT_GATEWAY_FAILED)
            // When refunds are available, a rejected vista payment is reported as waiting, not as
            // an error. For example, "PAYMENT_VISTA_REJECTED" with isRefundAvailable = true yields
            // DataWait(Wait.REFUND_GATEWAY_PROCESSING).
            Error.PAYMENT_VISTA_REJECTED.name -> {
                if(isRefundAvailable){
                    DataWait(Wait.REFUND_GATEWAY_PROCESSING)
                }else{
                    DataError(Error.PAYMENT_VISTA_REJECTED)
                }
            }
            // This follows the same refund rule as the rejected case: "PAYMENT_VISTA_FAILED"
            // becomes DataWait(Wait.REFUND_GATEWAY_PROCESSING) only when isRefundAvailable is
            // true, and DataError(Error.PAYMENT_VISTA_FAILED) otherwise.
            Error.PAYMENT_VISTA_FAILED.name -> {
                if(isRefundAvailable){
                    DataWait(Wait.REFUND_GATEWAY_PROCESSING)
                }else{
                    DataError(Error.PAYMENT_VISTA_FAILED)
                }
            }
            Error.REFUND_GATEWAY_FAILED.name -> DataError(Error.REFUND_GATEWAY_FAILED)
            else -> DataNoFound()
        }
        return dataOrderStatus
    }

    /**
     * Returns the last stored result without evaluating anything again. It throws if getStatusType
     * has never run.
     */
    override fun getCurrentStatus(): DataOrderStatus {
        return dataOrderStatus
    }
}
