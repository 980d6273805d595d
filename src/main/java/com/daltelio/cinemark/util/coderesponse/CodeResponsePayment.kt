/*
 * Payment flow outcomes form a sealed hierarchy, so a when over a CodeResponsePayment can be
 * exhaustive without an else branch. Objects are singleton signals with no data; the classes carry
 * what a handler needs, such as transaction ids, card lists, banks, refunds or error text. None of
 * the classes is a data class, so two instances with equal fields are still not equal.
 */
package com.daltelio.cinemark.util.coderesponse

import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.domain.CreditCard
import com.daltelio.cinemark.domain.Refund
import com.garnolix.ckc.pay_u.domain.Bank
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor

sealed class CodeResponsePayment {

    object StrangerError : CodeResponsePayment()
    object ProcessPurchase : CodeResponsePayment()
    object ErrorSendEmail : CodeResponsePayment()
    object ErrorExecuteRefund : CodeResponsePayment()
    object SimpleError : CodeResponsePayment()
    object ErrorPayPSE : CodeResponsePayment()
    object FinishPayConcessions : CodeResponsePayment()
    object Succesfull : CodeResponsePayment()
    object DeclineTransaction : CodeResponsePayment()
    object ShowViewsCards : CodeResponsePayment()

    /**
     * Both ids are non-null Strings, so building this outcome requires an order id and a
     * transaction id.
     */
    class ErrorTransaction(val orderId: String, val transactionId: String) : CodeResponsePayment()
    class GetCreditCards(val mUserCreditCards: ArrayList<CreditCard>) : CodeResponsePayment()
    class OnSuccesfullPayment(val bankReference: String, val transactionId: String) : CodeResponsePayment()
    /**
     * Unlike ErrorOrderConcession and ErrorLoadBanks, the text here may be null.
     */
    class UnSuccesfullPayment(val response: String?) : CodeResponsePayment()
    class IsAvalaiblePSE(val isAvailablePSE: Boolean) : CodeResponsePayment()
    class SetAnalytic(val vistaBookingId: String) : CodeResponsePayment()
    class ExecuteRefund(val refund: Refund) : CodeResponsePayment()
    class ErrorOrderConcession(val errorMessage: String) : CodeResponsePayment()
    class SuccesfullBanks(val listBank: List<Bank>) : CodeResponsePayment()
    class ErrorLoadBanks(val errorMessage: String) : CodeResponsePayment()

    class SuccesfullEmail(val mConcessionSelected: ConcessionPurchase, val printStream: String) : CodeResponsePayment()

    class ResponseRefundPayU(val refund: Refund) : CodeResponsePayment()

    class SuccesfullOrder(
        val mConcessionSelected: ConcessionPurchase,
        val payType: String,
        val currentShoppingCartProcessor: ShoppingCartProcessor) : CodeResponsePayment()

}
