package com.daltelio.cinemark.model.payconcessions

import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.domain.CreditCard
import com.daltelio.cinemark.domain.FeeConcessionObjectValue
import com.daltelio.cinemark.domain.NottificaEmail
import com.daltelio.cinemark.domain.OrderPayment
import com.daltelio.cinemark.domain.PaymentInfo
import com.daltelio.cinemark.domain.Refund
import com.daltelio.cinemark.domain.ResponseFeeConcession
import com.daltelio.cinemark.domain.mappers.ConcessionMapper
import com.daltelio.cinemark.mapper.CreditCardMapper
import com.daltelio.cinemark.mapper.OrderMapper
import com.daltelio.cinemark.module.NetworkModule
import com.daltelio.cinemark.net.CinemarkApi
import com.daltelio.cinemark.net.responses.PaymentResponse
import com.daltelio.cinemark.net.responses.ReportMailResponse
import com.daltelio.cinemark.net.responses.ReportPaymentResponse
import com.daltelio.cinemark.nottifica.NottificaTransactional
import com.daltelio.cinemark.payu.RefundPayment
import com.daltelio.cinemark.payu.domain.PaymentUrl
import com.daltelio.cinemark.util.AppConstants
import com.daltelio.cinemark.util.DateUtils
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.SingleLiveEvent
import com.daltelio.cinemark.util.Util
import com.daltelio.cinemark.util.coderesponse.CodeResponsePayment
import com.garnolix.ckc.CmkCore
import com.garnolix.ckc.domain.request.ConcessionRequest
import com.garnolix.ckc.domain.request.FeeConcession
import com.garnolix.ckc.domain.request.Movie
import com.garnolix.ckc.domain.request.OrderConcession
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pays a concession purchase made from home. Every outcome reaches the screen through
 * resultRequest:
 * - doPayment: ProcessPurchase, then SuccesfullOrder with the cart whose order is to be paid, or
 *   ErrorOrderConcession;
 * - loadBanks, checkPaymentPSE: IsAvalaiblePSE, whether PSE can be offered;
 * - loadBanksPSE: SuccesfullBanks with the banks to pick from, or ErrorLoadBanks;
 * - queryCreditsCards: GetCreditCards with the member's saved cards, or ShowViewsCards when there
 *   are none;
 * - executeRefundFromPAYU: ExecuteRefund with what the refund screen shows;
 * - reportPayment / sendPaymentVistaByPse: SetAnalytic with the booking id, or
 *   ErrorOrderConcession;
 * - sendEmail: SuccesfullEmail or ErrorSendEmail.
 * onSuccessFullPayment and onUnSuccessFullPayment only record the outcome, which the screen
 * reporting it already shows. The transaction's states and receipt go to the alerts API once
 * doPayment has opened it there.
 */
class PayConcessionsInHomeRepositoryImpl(val mCinemarkApi: CinemarkApi) : PayConcessionsInHomeRepository {

    override val resultRequest: SingleLiveEvent<CodeResponsePayment> = SingleLiveEvent()

    private lateinit var mConcessionSelected: ConcessionPurchase
    private lateinit var transactional: NottificaTransactional
    private var isTransactionOpen = false
    private var payType = ""
    private var lastResponse: PaymentResponse? = null
    private var lastCreditCard: CreditCard? = null
    private var printStream = ""
    private var firebaseFirestore: FirebaseFirestore? = null
    private val ignoreAnswer = object : NottificaTransactional.ResponseNottifica {
        override fun changeMade(isSuccessFull: Boolean, msj: String) {}
    }

    override fun setConcessionSelected(mConcessionSelected: ConcessionPurchase) {
        this.mConcessionSelected = mConcessionSelected
    }

    /**
     * The PSE switch of the remote settings, as stored ("true" offers PSE).
     */
    override fun isShowPayment(): String = Util.getKeyFromDatabase("isActivatePSECMKCore")

    override fun getUserSessionId(isGuestUser: Boolean): String = SharedPreferencesHelper.loadString(
        if (isGuestUser) "com.android.android.guest_user_session" else "com.android.android.user_session")

    override fun loadFireStoreSettings() {
        firebaseFirestore = FirebaseFirestore.getInstance().apply {
            setFirestoreSettings(FirebaseFirestoreSettings.Builder().setTimestampsInSnapshotsEnabled(true).build())
        }
    }

    /**
     * Keeps a record of the payment step in the log collection the purchase screens write to.
     */
    fun logPayments(obj: Any) {
        if (firebaseFirestore == null) loadFireStoreSettings()
        firebaseFirestore!!.collection("cmkapp_log").document("concessions")
            .collection(getUserSessionId(mConcessionSelected.isGuestUser)).add(obj)
    }

    /**
     * PSE can be offered when the gateway lists banks for it.
     */
    override fun loadBanks() {
        CmkCore.getInstance().payUHelper.getListBanks { banks ->
            resultRequest.value = CodeResponsePayment.IsAvalaiblePSE(banks.size > 1)
        }
    }

    /**
     * The banks to pick from; the gateway's first entry is its "select your bank" prompt.
     */
    override fun loadBanksPSE() {
        CmkCore.getInstance().payUHelper.getListBanks { banks ->
            resultRequest.value = if (banks.size < 2) CodeResponsePayment.ErrorLoadBanks("Error")
            else CodeResponsePayment.SuccesfullBanks(banks.drop(1))
        }
    }

    override fun queryCreditsCards() {
        val memberId = SharedPreferencesHelper.loadString("com.android.android.member_id")
        CmkCore.getInstance().payUHelper.getCardTokens(memberId) { creditCardTokens ->
            resultRequest.value = if (creditCardTokens.isEmpty()) CodeResponsePayment.ShowViewsCards
            else CodeResponsePayment.GetCreditCards(ArrayList(CreditCardMapper.mapperCreditCardTokens(creditCardTokens)))
        }
    }

    /**
     * PSE is offered when the remote settings switch it on; its receipt goes to the buyer's
     * e-mail, so that must be valid.
     */
    override fun checkPaymentPSE(email: String) {
        resultRequest.value = CodeResponsePayment.IsAvalaiblePSE(isShowPayment() == "true" && Util.isValidEmail(email))
    }

    /**
     * Opens the transaction at the alerts API, then a cart for the theater with the purchase's
     * concessions (and its fee item), whose order the screen pays.
     */
    override fun doPayment(email: String, networkModule: NetworkModule, payType: String) {
        this.payType = payType
        resultRequest.value = CodeResponsePayment.ProcessPurchase
        transactional = NottificaTransactional(networkModule, !mConcessionSelected.isGuestUser)
        transactional.getIdForTransaction(email, payType, object : NottificaTransactional.ResponseNottifica {
            override fun changeMade(isSuccessFull: Boolean, msj: String) {
                isTransactionOpen = isSuccessFull
                if (isSuccessFull) transactional.changeStatusPending(ignoreAnswer)
                orderConcessions()
            }
        })
    }

    private fun orderConcessions() {
        val theater = mConcessionSelected.mTheaterSelected
        val movie = Movie.BuilderWithConcessions()
            .cinemaId(theater.id.toInt())
            .cinemaAddress(theater.address ?: "")
            .cinemaName(theater.name ?: "")
            .build()
        CmkCore.getInstance().getNewShoppingCart(getUserSessionId(mConcessionSelected.isGuestUser), movie) { cart ->
            if (cart == null) {
                onOrderError()
                return@getNewShoppingCart
            }
            cart.addConcessions(buildOrderConcession()) { order ->
                if (order == null) {
                    onOrderError()
                } else {
                    mConcessionSelected.order = OrderMapper.mapperOrder(order)
                    mConcessionSelected.isOrderAdded = true
                    resultRequest.value = CodeResponsePayment.SuccesfullOrder(mConcessionSelected, payType, cart)
                }
            }
        }
    }

    private fun buildOrderConcession(): OrderConcession {
        val concessions = ArrayList<ConcessionRequest>()
        mConcessionSelected.concessionsToPay.filter { it.qtySelected > 0 }
            .forEach { concessions.add(concessionRequest(it, it.qtySelected)) }
        val fee = mConcessionSelected.feeConcession
        fee?.let { concessions.add(concessionRequest(it, 1)) }
        val feeSettings = feeConcessionSettings()
        val feeEnabled = fee != null && feeSettings.isFeeConcessionEnabled
        return OrderConcession.Builder().concessions(concessions).build().apply {
            feeConcession = FeeConcession.BuilderFeeConcession()
                .isFeeConcessionEnabled(feeEnabled)
                .addFeeConcessionId(if (feeEnabled) feeSettings.feeConcessionId ?: "" else "")
                .feeConcessionTab(if (feeEnabled) feeSettings.feeConcessionTab ?: "" else "")
                .build()
        }
    }

    private fun concessionRequest(concession: Concession, quantity: Int) = ConcessionRequest(
        concession.description, concession.id, concession.priceInCents, quantity,
        ConcessionMapper.getConcessionPackageChildItems(concession.packageChildItems ?: ArrayList()))

    /**
     * The "feeConcession" remote setting; off when it is missing or unreadable.
     */
    private fun feeConcessionSettings(): FeeConcessionObjectValue = try {
        Gson().fromJson(Util.getKeyFromDatabase("feeConcession").replace("\\n", ""),
            ResponseFeeConcession::class.java).feeConcession
    } catch (ex: Exception) {
        FeeConcessionObjectValue(false)
    }

    private fun onOrderError() {
        if (isTransactionOpen) transactional.changeStatusError(ignoreAnswer)
        resultRequest.value = CodeResponsePayment.ErrorOrderConcession("Error")
    }

    /**
     * Records the approval at the alerts API, with the card's receipt when a card paid.
     */
    override fun onSuccessFullPayment(response: PaymentResponse?, mCreditCardToPay: CreditCard?) {
        lastResponse = response
        lastCreditCard = mCreditCardToPay
        if (isTransactionOpen) {
            transactional.changeStatusAproved(object : NottificaTransactional.ResponseNottifica {
                override fun changeMade(isSuccessFull: Boolean, msj: String) {
                    mCreditCardToPay?.let {
                        transactional.sendPaymentDetail(transactional.getDetailPaymentConcession(
                            NottificaTransactional.InfoPaymentConssesiones(response, it, mConcessionSelected), payType),
                            ignoreAnswer)
                    }
                }
            })
        }
    }

    override fun onUnSuccessFullPayment(response: String?) {
        if (isTransactionOpen) transactional.changeStatusRejected(ignoreAnswer)
    }

    /**
     * The gateway refunded (or tried to refund) a payment the purchase could not use: the
     * refund's state goes to the alerts API, with the refund mail when the card is known, and the
     * screen gets what to show.
     */
    override fun executeRefundFromPAYU(state: String?, transactionId: String) {
        val refund = Refund().apply {
            codeTransaction = transactionId
            this.state = state ?: "ERROR"
            value = Util.removeDecimals(mConcessionSelected.total)
            dateTransaction = DateUtils.getDateReportForRefund()
            theater = mConcessionSelected.mTheaterSelected.name
        }
        val card = lastCreditCard
        if (isTransactionOpen && card != null && refund.state in REFUND_STATES) {
            RefundPayment(mCinemarkApi).executeRefund(
                RefundPayment.RefundInfo(refund,
                    NottificaTransactional.InfoPaymentConssesiones(lastResponse, card, mConcessionSelected)),
                transactional, object : RefundPayment.ResponseListener {
                    override fun responseRefundPayU(response: PaymentResponse?, isSuccess: Boolean) {
                        resultRequest.value = CodeResponsePayment.ExecuteRefund(refund)
                    }
                })
            return
        }
        if (isTransactionOpen) transactional.changeStatusErrorRefund(ignoreAnswer)
        resultRequest.value = CodeResponsePayment.ExecuteRefund(refund)
    }

    override fun reportPayment(payment: OrderPayment) {
        mCinemarkApi.reportPayment("YOUR_API_KEY", Util.getUrlReportPayment(), payment)
            .enqueue(object : Callback<ReportPaymentResponse> {
                override fun onResponse(call: Call<ReportPaymentResponse>, response: Response<ReportPaymentResponse>) {
                    val body = response.body()
                    val bookingId = body?.vistaBookingId
                    if (body != null && body.result == 0 && bookingId != null) {
                        mConcessionSelected.vistaBookingId = bookingId
                        mConcessionSelected.vistaBookingNumber = body.vistaBookingNumber ?: ""
                        printStream = body.printStream ?: ""
                        resultRequest.value = CodeResponsePayment.SetAnalytic(bookingId)
                    } else {
                        resultRequest.value = CodeResponsePayment.ErrorOrderConcession(body?.errorDescription ?: "Error")
                    }
                }

                override fun onFailure(call: Call<ReportPaymentResponse>, t: Throwable) {
                    resultRequest.value = CodeResponsePayment.ErrorOrderConcession(t.message ?: "Error")
                }
            })
    }

    /**
     * Completes the order at the ticketing service with a PSE payment the bank has taken.
     * infoUser holds the buyer's name, e-mail and phone, in that order.
     */
    override fun sendPaymentVistaByPse(mConcessionSelected: ConcessionPurchase, pseInfo: PaymentUrl, infoUser: ArrayList<String>) {
        this.mConcessionSelected = mConcessionSelected
        val totalCents = mConcessionSelected.order?.let { Math.round(mConcessionSelected.total * 100).toInt() }
            ?: mConcessionSelected.totalToPay
        val payment = OrderPayment().apply {
            userSessionId = getUserSessionId(mConcessionSelected.isGuestUser)
            customerName = infoUser.getOrElse(0) { "" }
            customerEmail = infoUser.getOrElse(1) { "" }
            customerPhone = infoUser.getOrElse(2) { "" }
            customerType = SharedPreferencesHelper.getCustomerType()
            isPerformPayment = false
            isGenerateConcessionVoucherPrintStream = true
            optionalClientId = "203.0.113.118"
            paymentInfo = PaymentInfo(AppConstants.PSE_NUMBER_CARD, "PSE", totalCents, "PSE").apply {
                bankReference = pseInfo.cus
                bankTransactionNumber = pseInfo.transactionId
            }
        }
        reportPayment(payment)
    }

    override fun sendEmail(report: NottificaEmail) {
        mCinemarkApi.reportConcessionsPurchase("YOUR_NOTTIFICA_TOKEN", Util.getUrlToReportMail(), report)
            .enqueue(object : Callback<ReportMailResponse> {
                override fun onResponse(call: Call<ReportMailResponse>, response: Response<ReportMailResponse>) {
                    resultRequest.value = if (response.isSuccessful && response.body() != null)
                        CodeResponsePayment.SuccesfullEmail(mConcessionSelected, printStream)
                    else CodeResponsePayment.ErrorSendEmail
                }

                override fun onFailure(call: Call<ReportMailResponse>, t: Throwable) {
                    resultRequest.value = CodeResponsePayment.ErrorSendEmail
                }
            })
    }

    companion object {
        private val REFUND_STATES = listOf("APPROVED", "DECLINED", "ERROR", "PENDING")
    }
}
