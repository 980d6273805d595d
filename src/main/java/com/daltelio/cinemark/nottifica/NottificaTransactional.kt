/*
 * Reports one purchase's lifecycle to a remote notification service. It obtains a transaction id,
 * then sends state changes, a payment breakdown and refund emails that all refer to that id.
 * getIdForTransaction must succeed before any other network call, because it stores the email and
 * the server response that dataTransactional, sendPaymentDetail and infoRefund read from lateinit
 * fields. Each request runs on the IO scheduler and reports back on the Android main thread
 * through a ResponseNottifica callback. Refund calls set a template number, send an email request
 * and then post the new state whatever that request's outcome.
 */
package com.daltelio.cinemark.nottifica

import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.domain.CreditCard
import com.daltelio.cinemark.domain.PaymentDetail
import com.daltelio.cinemark.domain.PaymentDetails
import com.daltelio.cinemark.domain.ProductPayment
import com.daltelio.cinemark.domain.ReportRefundRequest
import com.daltelio.cinemark.domain.RequestPaymentDetail
import com.daltelio.cinemark.domain.RequestReserve
import com.daltelio.cinemark.domain.Reserve
import com.daltelio.cinemark.domain.ServiceCharge
import com.daltelio.cinemark.domain.State
import com.daltelio.cinemark.domain.Ticket
import com.daltelio.cinemark.domain.TicketDetail
import com.daltelio.cinemark.domain.TransactionData
import com.daltelio.cinemark.domain.TransactionDetail
import com.daltelio.cinemark.domain.TransactionIdentifier
import com.daltelio.cinemark.domain.TransactionRequest
import com.daltelio.cinemark.module.NetworkModule
import com.daltelio.cinemark.net.Endpoints
import com.daltelio.cinemark.net.responses.GetTransactionResponse
import com.daltelio.cinemark.net.responses.PaymentResponse
import com.daltelio.cinemark.payu.domain.PaymentUrl
import com.daltelio.cinemark.util.AppConstants
import com.daltelio.cinemark.util.DateUtils
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings
import com.daltelio.cinemark.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * isSessionActive only chooses which stored preference value goes into the generated session
 * identifier.
 */
class NottificaTransactional (var networkModule: NetworkModule, private val isSessionActive: Boolean) {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Callback for every request: the flag tells success, and the message is empty on success or
     * carries the server or exception text on failure.
     */
    interface ResponseNottifica {
        fun changeMade(isSuccessFull: Boolean, msj: String)
    }

    /**
     * Set only when getIdForTransaction succeeds; every later request reads its transaction id, so
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var transactional: GetTransactionResponse
    /**
     * Keeps the email exactly as passed in; only the identifier sent in getIdForTransaction gets
     * the trimmed, lower-cased form.
     */
    private lateinit var email: String
    /**
     * Holds a single listener that is overwritten by each state-change or refund call;
     * executeChangeState reports through whatever listener is stored when the response arrives.
     */
    private lateinit var listener: ResponseNottifica
    /**
     * Built once by generationSessionId and then reused; because it is public, a value assigned
     * from outside before getIdForTransaction is kept instead of generated.
     */
    var userSessionIdFireStore: String = ""
    /**
     * Stays 0 until a refund method sets it; infoRefund copies it into the request, so it must be
     * set before the refund request is built.
     */
    private var template: Int = 0

    fun getIdForTransaction(email: String, paymentMethod: String,  listener: ResponseNottifica) {
        this.email = email
        // Runs after this.email is assigned because the generated identifier embeds the email.
        generationSessionId()
        val identifier = TransactionIdentifier().also {
            it.email = email.trim().toLowerCase()
            it.token = SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.GCM_TOKEN)
            it.service = paymentMethod
            it.firebase_identifier = userSessionIdFireStore
        }

        // Reports through the listener parameter, not the stored field, so later state changes
        // need their own listener argument.
        networkModule.provideRetrofit().getTransactionId("YOUR_NOTTIFICA_TOKEN", Endpoints.createTransactionId(), identifier)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    transactional = result
                    // The response is stored before the callback so the listener can immediately
                    // request a state change.
                    listener.changeMade(true, "")
                }, { error ->
                    val msj = error.localizedMessage
                    listener.changeMade(false, msj)
                })

    }


    /**
     * Each state-change method stores its listener first, because executeChangeState has no
     * listener parameter and calls the field.
     */
    fun changeStatusPending(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.PENDING.state)
    }

    fun changeStatusAproved(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.APPROVED.state)
    }

    fun changeStatusConfirmed(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.CONFIRMED.state)
    }

    fun changeStatusError(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.ERROR.state)
    }

    fun changeStatusRejected(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.REJECTED.state)
    }




    /**
     * Refunds have one overload per input type: InfoPayment for ticket purchases and InfoBase for
     * concession purchases, since InfoPayment does not extend InfoBase.
     */
    fun changeStatusRefund(infoPayment: InfoPayment, listener: ResponseNottifica) {
        this.listener = listener
        this.template = 3001
        executeSendRefund(infoPayment, State.REFUND.state)
    }

    fun changeStatusRefund(infoPayment: InfoBase, listener: ResponseNottifica) {
        this.listener = listener
        this.template = 3001
        executeSendRefund(infoPayment, State.REFUND.state)
    }

    fun changeStatusPendingRefund(infoPayment: InfoPayment, listener: ResponseNottifica) {
        this.listener = listener
        this.template = 3002
        executeSendRefund(infoPayment, State.PENDING_REFUND.state)
    }

    fun changeStatusPedingRefund(infoPayment: InfoBase, listener: ResponseNottifica) {
        this.listener = listener
        this.template = 3002
        executeSendRefund(infoPayment, State.PENDING_REFUND.state)
    }


    fun changeStatusErrorRefund(infoPayment: InfoPayment, listener: ResponseNottifica) {
        this.listener = listener
        this.template = 3003
        executeSendRefund(infoPayment, State.ERROR_REFUND.state)
    }

    fun changeStatusErrorRefund(infoPayment: InfoBase, listener: ResponseNottifica) {
        this.listener = listener
        this.template = 3003
        executeSendRefund(infoPayment, State.ERROR_REFUND.state)
    }

    /**
     * Posts only the state, with no refund email and no change to template.
     */
    fun changeStatusErrorRefund(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.ERROR_REFUND.state)
    }



    // The state is changed whether or not the refund email could be sent.
    private fun executeSendRefund(infoPayment: InfoPayment, state: String) {

        // Built synchronously on the calling thread before the request is sent.
        val request = infoRefund(infoPayment, state)
        networkModule.provideRetrofit().sendRefundEmail("YOUR_NOTTIFICA_TOKEN", "application/vnd.nottifica.v1+json", Endpoints.sendRefundEmail(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    executeChangeState(state)
                }, {
                    executeChangeState(state)
                })
    }

    /**
     * Builds the refund request for the concession form of the input, then follows the same
     * send-then-change-state flow as the ticket overload.
     */
    private fun executeSendRefund(infoPayment: InfoBase, state: String) {
        val request: ReportRefundRequest = if (infoPayment is InfoPaymentConssesiones) {
            infoRefund(infoPayment, state)
        } else {
            infoRefund((infoPayment as InfoPaymentConssesiones), state)
        }
        networkModule.provideRetrofit().sendRefundEmail("YOUR_NOTTIFICA_TOKEN", "application/vnd.nottifica.v1+json", Endpoints.sendRefundEmail(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    executeChangeState(state)
                }, {
                    executeChangeState(state)
                })
    }

    /**
     * Failure reaches the listener in two ways: a response with isSuccess false passes the server
     * message, and a transport or parsing error passes the exception's localized message.
     */
    private fun executeChangeState(state: String) {
        val request = dataTransactional(state)
        networkModule.provideRetrofit().changeTranctional("YOUR_NOTTIFICA_TOKEN", Endpoints.changeStateTransactional(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nottifica ->
                    if (nottifica.isSuccess) {
                        listener.changeMade(true, "")
                    } else {
                        listener.changeMade(false, nottifica.message)
                    }

                }, { error ->
                    listener.changeMade(false, error.localizedMessage)
                })
    }

    /**
     * Sends an empty TransactionData with a fixed "android" platform, so only email, id, state and
     * session identifier vary between state changes.
     */
    private fun dataTransactional(state: String): TransactionRequest {
        val request = TransactionRequest()
        request.setEmail(email)
        request.transactionId = transactional.transaction.id
        request.setState(state)
        request.setFirebaseIdentifier(userSessionIdFireStore)
        request.setPlatform("android")
        request.setTransactionData(TransactionData())
        return request
    }

    private fun generationSessionId() {
        // Only generates when empty, so repeated getIdForTransaction calls keep the first
        // identifier.
        if (userSessionIdFireStore.isNullOrEmpty()) {
            val key = if (isSessionActive) {
                "com.android.android.user_session"
            } else {
                "com.android.android.guest_user_session"
            }
            // Joins the email, DateUtils.getDate() and the stored session value with hyphens.
            userSessionIdFireStore = "$email-${DateUtils.getDate()}-${SharedPreferencesHelper.loadString(key)}"
        }
    }

    fun sendPaymentDetail(paymentDetail: RequestPaymentDetail, listener: ResponseNottifica) {
        // Writes the transaction id into the caller's object before sending, so any id it already
        // held is replaced.
        paymentDetail.id = transactional.transaction.id
        networkModule.provideRetrofit().sendPaymentDetail("YOUR_NOTTIFICA_TOKEN", "application/vnd.nottifica.v1+json", Endpoints.putPaymentDetail(), paymentDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nottifica ->
                    if (nottifica.isSuccess) {
                        listener.changeMade(true, "")
                    } else {
                        listener.changeMade(false, nottifica.message)
                    }
                }, { error ->
                    listener.changeMade(false, error.localizedMessage)
                })

    }

    /**
     * Builds the ticket purchase breakdown from transaction codes, masked card, show data,
     * per-ticket products, one service charge and totals; it only builds the object, and
     * sendPaymentDetail sends it.
     */
    fun getDetailPayment(infoPayment: InfoPayment, paymentMethod: String, chairsString: String): RequestPaymentDetail {
        val transactionDetail = TransactionDetail().also {
            it.payMethod = paymentMethod
            // Only the exact lowercase "pse" takes this branch; it requires pseInfo and uses a
            // fixed card value from AppConstants.
            if (paymentMethod == "pse") {
                it.transactionCode = infoPayment.pseInfo!!.transactionId
                it.authCode = infoPayment.pseInfo!!.referenceCode
                it.card = Util.separateCardNumber(AppConstants.PSE_NUMBER_CARD)
            } else {
                // Transaction and authorization codes stay unset when no payment response is
                // present.
                if (infoPayment.response != null) {
                    it.transactionCode = infoPayment.response.transactionResponse.transactionId
                    it.authCode = infoPayment.response.transactionResponse.authorizationCode
                }

                // Any non-"pse" method requires creditCard, which !! enforces; a full number is
                // masked here, otherwise the stored masked number is only separated.
                if (infoPayment.creditCard!!.number != null) {
                    it.card = Util.maskedAnSepareteCardNumber(infoPayment.creditCard!!.number)
                } else {
                    it.card = Util.separateCardNumber(infoPayment.creditCard!!.maskedNumber)
                }
            }

            // Falls back to the PSE reference when no reservation number exists, which needs
            // pseInfo even on the card path.
            if (infoPayment.requestReserve.numeroReserva != null) {
                it.referenceCode = infoPayment.requestReserve.numeroReserva
            } else {
                it.referenceCode = infoPayment.pseInfo!!.pseReference3
            }
        }

        val ticketDetail = TicketDetail().also {
            it.theater = infoPayment.reserve.nameTheater
            it.movie = infoPayment.reserve.movie
            // The reserve's date is reformatted by DateUtils.getDateFormatPaymentDetail for the
            // breakdown.
            it.date = DateUtils.getDateFormatPaymentDetail(infoPayment.reserve.date)
            it.room = infoPayment.reserve.hall
            it.chairs = chairsString
        }

        val paymentDetails = PaymentDetails().also {
            it.setProducts(loadProductsPayment(infoPayment.reserve))
            it.setServiceCharge(getCharges(infoPayment.requestReserve))
            // Amounts arrive in cents.
            val cargoOperador = (infoPayment.requestReserve.recargoVenta.toInt().toDouble()) * AppConstants.IVA / 100.0
            // Each part is divided separately with integer division, so cents are dropped: valor
            // 1550099 becomes 15500, recargoVenta 350050 becomes 3500, and the total is 19000.0.
            val total = (infoPayment.requestReserve.valor.toInt() / 100 + infoPayment.requestReserve.recargoVenta.toInt() / 100).toDouble()
            it.setTotal(Util.removeDecimals(total))
            // Subtotal and total receive the same figure.
            it.setSubtotal(Util.removeDecimals(total))
            it.setDuties(Util.removeDecimals(cargoOperador))
        }

        return RequestPaymentDetail().also {
            it.appIdentifier = "YOUR_APP_IDENTIFIER"
            it.paymentDetail = PaymentDetail().also {
                it.setTransactionDetail(transactionDetail)
                it.setTicketDetail(ticketDetail)
                it.setPaymentDetails(paymentDetails)
            }
            it.email = email
        }
    }

    /**
     * Concession purchases have no show, so ticket fields are filled with blanks and "0", and the
     * reference code is "-".
     */
    fun getDetailPaymentConcession(infoPayment: InfoPaymentConssesiones, paymentMethod: String): RequestPaymentDetail {

        val transactionDetail = TransactionDetail().also {
            // Codes stay unset when the concession payment has no response.
            if (infoPayment.responseChild != null) {
                it.transactionCode = infoPayment.responseChild.transactionResponse.transactionId
                it.authCode = infoPayment.responseChild.transactionResponse.authorizationCode
            }
            it.referenceCode = "-"
            it.payMethod = paymentMethod
            // Prefers masking the full card number and otherwise separates the stored masked
            // number, as the ticket path does.
            if (infoPayment.creditCardChild.number != null) {
                it.card = Util.maskedAnSeparateCardNumber(infoPayment.creditCardChild.number)
            } else {
                it.card = Util.separateCardNumber(infoPayment.creditCardChild.maskedNumber)
            }

        }

        val ticketDetail = TicketDetail().also {
            // Requires a selected theater; !! throws when none is set.
            it.theater = infoPayment.concession.mTheaterSelected!!.name
            it.movie = ""
            it.date = ""
            it.room = "0"
            it.chairs = ""
        }



        val paymentDetails = PaymentDetails().also {
            it.setProducts(loadProductsPayment(infoPayment.concession))
            it.setServiceCharge(getCharges(infoPayment.concession))
            // Duties here are the concession total multiplied by AppConstants.IVA, and the total
            // passes to removeDecimals without any division by 100.
            val cargoOperador = infoPayment.concession.total.times(AppConstants.IVA)
            val total = infoPayment.concession.total
            it.setTotal(Util.removeDecimals(total))
            it.setSubtotal(Util.removeDecimals(total))
            it.setDuties(Util.removeDecimals(cargoOperador))
        }

        return RequestPaymentDetail().also {
            it.appIdentifier = "YOUR_APP_IDENTIFIER"
            it.paymentDetail = PaymentDetail().also {
                it.setTransactionDetail(transactionDetail)
                it.setTicketDetail(ticketDetail)
                it.setPaymentDetails(paymentDetails)
            }
            it.email = email
        }
    }



    /**
     * Fills a refund email request for a ticket purchase; it needs creditCard, and its id,
     * template and email come from earlier calls on this instance.
     */
    fun infoRefund(infoPayment: InfoPayment, state: String): ReportRefundRequest {
        val request = ReportRefundRequest()
        request.id = transactional.transaction.id
        request.template = this.template
        request.appIdentifier = "YOUR_APP_IDENTIFIER"
        request.email = email
        request.name = infoPayment.creditCard!!.name
        // When the payment response or its transactionResponse is null, the ERROR_REFUND state
        // text fills both transaction code and message.
        if (infoPayment.response != null) {
            if (infoPayment.response.transactionResponse != null) {
                request.transactionCode = infoPayment.response.transactionResponse.transactionId
                request.responseMsg = infoPayment.response.transactionResponse.responseMessage
            } else {
                request.transactionCode = State.ERROR_REFUND.state
                request.responseMsg = State.ERROR_REFUND.state
            }
        } else {
            request.transactionCode = State.ERROR_REFUND.state
            request.responseMsg = State.ERROR_REFUND.state
        }

        // The refund date comes from DateUtils.getDateReportForRefund at build time, not from the
        // original payment.
        request.transactionDate = DateUtils.getDateReportForRefund()
        request.state = state
        request.theater = infoPayment.reserve.nameTheater
        // Uses the same integer-division total as getDetailPayment, so for 1550099 and 350050
        // cents it reports 19000.0.
        request.total = Util.removeDecimals((infoPayment.requestReserve.valor.toInt() / 100 + infoPayment.requestReserve.recargoVenta.toInt() / 100).toDouble())

        return request
    }

    /**
     * Lists only tickets with a positive selected quantity; each ticketList element is cast to
     * Ticket.
     */
    private fun loadProductsPayment(reserve: Reserve): MutableList<ProductPayment> {
        val list = mutableListOf<ProductPayment>()
        for (i in reserve.ticketList.indices) {
            val ticket = reserve.ticketList[i] as Ticket
            if (ticket.quantitySelected > 0) {
                val product = ProductPayment().also {
                    it.setName(ticket.description)
                    it.setQuantity(ticket.quantitySelected.toString())
                    it.setUnitPrice(Util.removeDecimals(((ticket.priceInCents)/100).toDouble()))
                    // The line total divides price times quantity by 100 once instead of
                    // multiplying the already divided unit price.
                    it.setTotal(Util.removeDecimals((((ticket.priceInCents) * (ticket.quantitySelected))/100).toDouble()))
                }
                list.add(product)
            }
        }
        return list
    }

    /**
     * Concession version of the refund request; the theater name uses a safe call, so it may be
     * null here, unlike getDetailPaymentConcession.
     */
    fun infoRefund(infoPayment: InfoPaymentConssesiones, state: String): ReportRefundRequest {
        val request = ReportRefundRequest()
        request.id = transactional.transaction.id
        request.template = this.template
        request.appIdentifier = "YOUR_APP_IDENTIFIER"
        request.email = email
        request.name = infoPayment.creditCardChild.name
        if (infoPayment.responseChild != null) {
            if (infoPayment.responseChild.transactionResponse != null) {
                request.transactionCode = infoPayment.responseChild.transactionResponse.transactionId
                request.responseMsg = infoPayment.responseChild.transactionResponse.responseMessage
            } else {
                request.transactionCode = State.ERROR_REFUND.state
                request.responseMsg = State.ERROR_REFUND.state
            }
        } else {
            request.transactionCode = State.ERROR_REFUND.state
            request.responseMsg = State.ERROR_REFUND.state
        }

        request.transactionDate = DateUtils.getDateReportForRefund()
        request.state = state
        request.theater = infoPayment.concession.mTheaterSelected?.name
        // The concession total goes to removeDecimals as is, with no cent conversion.
        request.total = Util.removeDecimals(infoPayment.concession.total)

        return request
    }

    /**
     * Requires a non-null purchase and lists every concession, including any with zero quantity.
     */
    private fun loadProductsPayment(concessionPurchase: ConcessionPurchase?): MutableList<ProductPayment> {
        val list = mutableListOf<ProductPayment>()
        val concessionToPay = concessionPurchase!!.concessionsToPay

        for (concession in concessionToPay) {
            val product = ProductPayment().also {
                it.setName(concession.description ?: "")
                it.setQuantity(concession.qtySelected.toString())
                // Divides by 100.0, so fractions survive: 1250 cents gives 12.5, and with quantity
                // 2 the line total is 25.0 before formatting.
                val unitPrice = (concession.priceInCents / 100.0)
                it.setUnitPrice(Util.removeDecimals(unitPrice))
                val all = ((concession.priceInCents / 100.0) * concession.qtySelected)
                it.setTotal(Util.removeDecimals(all))
            }
            list.add(product)
        }
        return list
    }

    /**
     * Produces one charge line whose total and unit price both equal recargoVenta in whole units
     * after integer division; a null request or surcharge throws through !!.
     */
    private fun getCharges(request: RequestReserve?): MutableList<ServiceCharge> {
        val list = mutableListOf<ServiceCharge>()
        list.add(ServiceCharge().also {
            it.quantity = QUANTITY_SERVICE_CHARGE
            it.total = Util.removeDecimals((request?.recargoVenta!!.toInt() / 100).toDouble())
            it.unitPrice = Util.removeDecimals((request?.recargoVenta!!.toInt() / 100).toDouble())
        })
        return list
    }

    /**
     * Quantity shared by both getCharges overloads; each produces a single charge line.
     */
    val QUANTITY_SERVICE_CHARGE = "1"

    /**
     * Always produces one charge line with fixed zero amounts in a preformatted string, whatever
     * purchase is passed.
     */
    private fun getCharges(concessionPurchase: ConcessionPurchase?): MutableList<ServiceCharge> {
        val list = mutableListOf<ServiceCharge>()
        list.add(ServiceCharge().also {
            it.quantity = QUANTITY_SERVICE_CHARGE
            it.total = "S/0.00"
            it.unitPrice = "S/0.00"
        })
        return list
    }


    /**
     * Common shape for refund input, so the InfoBase overloads can receive the concession payload
     * through its base type.
     */
    open class InfoBase (
            val response: PaymentResponse?,
            val creditCard: CreditCard)

    /**
     * Ticket purchase payload: the reservation request and reserve are required, and pseInfo or
     * creditCard must be present depending on the payment method used.
     */
    data class InfoPayment (
            val pseInfo: PaymentUrl? = null,
            val response: PaymentResponse? = null,
            val requestReserve: RequestReserve,
            val creditCard: CreditCard? = null,
            val reserve: Reserve
    )

    /**
     * Concession payload; its response and card are also passed to InfoBase, so the same values
     * are reachable through the base type's properties.
     */
    data class InfoPaymentConssesiones (
            val responseChild: PaymentResponse?,
            val creditCardChild: CreditCard,
            val concession: ConcessionPurchase
    ): InfoBase(responseChild ,creditCardChild )


}
