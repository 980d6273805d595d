/*
 * Declares the operations a concessions-from-home payment implementation must provide: loading
 * store settings and bank lists, querying credit cards, running PSE or card payments, handling
 * payment results, refunding through PayU, and reporting payments and emails. Implementations are
 * used through this contract, so callers depend only on these signatures and on resultRequest.
 */
package com.daltelio.cinemark.model.payconcessions

import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.domain.CreditCard
import com.daltelio.cinemark.domain.NottificaEmail
import com.daltelio.cinemark.domain.OrderPayment
import com.daltelio.cinemark.module.NetworkModule
import com.daltelio.cinemark.net.responses.PaymentResponse
import com.daltelio.cinemark.payu.domain.PaymentUrl
import com.daltelio.cinemark.util.SingleLiveEvent
import com.daltelio.cinemark.util.coderesponse.CodeResponsePayment

import java.util.ArrayList

/**
 * Contract for paying concessions from home. Each call starts work whose outcome is reported
 * through the event resultRequest rather than through return values.
 */
interface PayConcessionsInHomeRepository {

    fun loadFireStoreSettings()
    fun loadBanksPSE()
    fun loadBanks()
    fun setConcessionSelected(mConcessionSelected: ConcessionPurchase)
    fun queryCreditsCards()
    val resultRequest: SingleLiveEvent<CodeResponsePayment>
    fun checkPaymentPSE(email: String)
    /**
     * The concession is passed in here as well as through setConcessionSelected, together with the
     * PaymentUrl and a plain list of user strings.
     */
    fun sendPaymentVistaByPse(
        mConcessionSelected: ConcessionPurchase,
        pseInfo: PaymentUrl, infoUser: ArrayList<String>
    )

    /**
     * Success and failure take different inputs: the success path may receive a null response or
     * card, while failure gets only an optional message string.
     */
    fun onSuccessFullPayment(response: PaymentResponse?, mCreditCardToPay: CreditCard?)
    fun onUnSuccessFullPayment(response: String?)
    fun executeRefundFromPAYU(state: String?, transactionId: String)
    fun reportPayment(payment: OrderPayment)
    fun sendEmail(report: NottificaEmail)
    fun getUserSessionId(isGuestUser: Boolean): String

    fun doPayment(email: String, networkModule: NetworkModule, payType: String)
    fun isShowPayment(): String
}
