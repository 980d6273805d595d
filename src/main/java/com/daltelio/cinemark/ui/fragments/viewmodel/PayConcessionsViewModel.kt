/*
 * Payment-screen ViewModel for concessions in which almost every method hands its arguments
 * straight to a repository built in setRepository. That call must come first because the field is
 * lateinit. The two exceptions work locally on the selected ConcessionPurchase. loadTotalValue
 * totals prices and quantities and writes the total back onto the purchase.
 * getProductsConcessioneString formats the item list as text. Results of the asynchronous payment
 * work reach the screen through the SingleLiveEvent returned by getResultRequest.
 */
package com.daltelio.cinemark.ui.fragments.viewmodel

import androidx.lifecycle.ViewModel
import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.domain.CreditCard
import com.daltelio.cinemark.domain.NottificaEmail
import com.daltelio.cinemark.domain.OrderPayment
import com.daltelio.cinemark.model.payconcessions.PayConcessionsInHomeRepositoryImpl
import com.daltelio.cinemark.module.NetworkModule
import com.daltelio.cinemark.net.CinemarkApi
import com.daltelio.cinemark.net.responses.PaymentResponse
import com.daltelio.cinemark.payu.domain.PaymentUrl
import com.daltelio.cinemark.util.SingleLiveEvent
import com.daltelio.cinemark.util.Util
import com.daltelio.cinemark.util.coderesponse.CodeResponsePayment

class PayConcessionsViewModel : ViewModel() {

    private lateinit var payConcessionsInHomeRepository: PayConcessionsInHomeRepositoryImpl

    fun setRepository(cinemarkApi: CinemarkApi) {
        this.payConcessionsInHomeRepository = PayConcessionsInHomeRepositoryImpl(cinemarkApi)
    }

    fun isShowPayment(): String {
        return payConcessionsInHomeRepository.isShowPayment()
    }

    fun getUserSessionId(isGuestUser: Boolean): String {
        return payConcessionsInHomeRepository.getUserSessionId(isGuestUser)
    }

    fun setConcessionSelected(mConcessionSelected: ConcessionPurchase) {
        payConcessionsInHomeRepository.setConcessionSelected(mConcessionSelected)
    }

    fun doPayment(email: String, networkModule: NetworkModule, payType: String) {
        payConcessionsInHomeRepository.doPayment(email, networkModule, payType)
    }

    fun getResultRequest(): SingleLiveEvent<CodeResponsePayment> {
        return payConcessionsInHomeRepository.resultRequest
    }

    fun loadFireStoreSettings() {
        payConcessionsInHomeRepository.loadFireStoreSettings()
    }

    fun onUnSuccessFullPayment(response: String?) {
        payConcessionsInHomeRepository.onUnSuccessFullPayment(
            response
        )
    }

    fun onSuccessFullPayment(response: PaymentResponse?, mCreditCardToPay: CreditCard?) {
        payConcessionsInHomeRepository.onSuccessFullPayment(response, mCreditCardToPay)
    }

    fun sendEmail(report: NottificaEmail) {
        payConcessionsInHomeRepository.sendEmail(report)
    }

    fun reportPayment(payment: OrderPayment) {
        payConcessionsInHomeRepository.reportPayment(payment)
    }

    fun getCreditCards() {
        payConcessionsInHomeRepository.queryCreditsCards()
    }

    fun loadBanksList() {
        payConcessionsInHomeRepository.loadBanks()
    }

    fun checkPaymentPSE(email: String) {
        payConcessionsInHomeRepository.checkPaymentPSE(email)
    }

    fun loadBanksPSE() {
        payConcessionsInHomeRepository.loadBanksPSE()
    }

    fun logPayments(obj:Any) {
        return payConcessionsInHomeRepository.logPayments(obj)
    }

    fun sendPaymentVistaByPse(mConcessionSelected: ConcessionPurchase,
                           pseInfo: PaymentUrl,
                           infoUser: ArrayList<String>
    ) {
        payConcessionsInHomeRepository.sendPaymentVistaByPse(mConcessionSelected,pseInfo,infoUser)
    }

    fun executeRefund(state: String?, transactionId: String) {

        payConcessionsInHomeRepository.executeRefundFromPAYU(state, transactionId)

    }

    /**
     * Returns the total in cents, the number of units, and the total formatted in whole currency
     * units, in that order. Items with qtySelected of zero or below are skipped. Example: items at
     * 1250 cents ×2 and 800 cents ×1 give totalBuy 3300 and qtyTotal 3, and the text comes from
     * Util.removeDecimals(33.0).
     */
    fun loadTotalValue(mConcessionSelected: ConcessionPurchase): Triple<Int, Int, String> {
        var totalBuy = 0
        var qtyTotal = 0

        mConcessionSelected.concessionsToPay.forEach {
            if (it.qtySelected > 0) {
                qtyTotal += it.qtySelected
                totalBuy += it.priceInCents * it.qtySelected
            }
        }

        // Side effect: the purchase object itself now carries the total, so later readers of
        // totalToPay see this value even if the returned Triple is ignored.
        mConcessionSelected.totalToPay = totalBuy

        // Cents are divided by 100 as a Double before formatting, so 3300 becomes 33.0.
        val totalValue = Util.removeDecimals(totalBuy.toDouble() / 100)
        return Triple(totalBuy, qtyTotal, totalValue)
    }

    // Joins every concession as "id_quantity", separated by commas
    fun getProductsConcessioneString(mConcessionSelected: ConcessionPurchase): String {
        // Unlike loadTotalValue, entries with zero quantity are included here. For example, ids 7
        // and 9 with quantities 2 and 0 yield "7_2,9_0".
        var totalId = ""

        for (concession in mConcessionSelected.concessionsToPay) {
            totalId += "${concession.id}_${concession.qtySelected},"
        }
        // Strips the last comma, so callers must pass at least one concession. With an empty list
        // the end index is -1, and substring throws StringIndexOutOfBoundsException.
        totalId = totalId.substring(0, totalId.length - 1)
        return totalId
    }

}
