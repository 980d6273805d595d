/*
 * Sends a refund request to PayU for an earlier transaction and records the resulting refund state
 * through a NottificaTransactional. buildBody must run before execute, because execute sends the
 * lateinit refundRequest that buildBody fills. execute reports the PayU reply asynchronously
 * through ResponseListener. executeRefund takes a Refund with its payment info and picks the
 * status change that matches the refund state, then calls the same listener once that change
 * reports back.
 */
package com.daltelio.cinemark.payu

import android.util.Log
import com.daltelio.cinemark.domain.Merchant
import com.daltelio.cinemark.domain.OrderPay
import com.daltelio.cinemark.domain.Refund
import com.daltelio.cinemark.domain.RefundRequest
import com.daltelio.cinemark.domain.TransactionPay
import com.daltelio.cinemark.net.CinemarkApi
import com.daltelio.cinemark.net.responses.PaymentResponse
import com.daltelio.cinemark.nottifica.NottificaTransactional
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefundPayment(var cinemarkApi: CinemarkApi){

    /**
     * Set only by buildBody; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var refundRequest : RefundRequest

    /**
     * Each call replaces the whole request, so only the most recent order and parent transaction
     * are sent.
     */
    fun buildBody(payUOrderId : String,transactionId : String){
        refundRequest = RefundRequest("SUBMIT_TRANSACTION", Merchant("YOUR_API_LOGIN","YOUR_API_KEY"))
        val orderPay = OrderPay()
        orderPay.id = payUOrderId
        val transactionPay = TransactionPay()
        transactionPay.type = "REFUND"
        transactionPay.reason = "Fallo de confirmación de la compra en el teatro de Cinemark"
        // The refund points at the original transaction through parentTransactionId and at the
        // PayU order through orderPay.id.
        transactionPay.parentTransactionId = transactionId
        transactionPay.order = orderPay
        refundRequest.transaction = transactionPay
    }

    fun execute(listener: ResponseListener){

        // Runs on Retrofit's background thread, and the listener is called back once, either with
        // the parsed body or with null and false.
        cinemarkApi.refundPayment("application/json", "application/json","https://api.payulatam.com/payments-api/4.0/service.cgi",refundRequest)
            .enqueue(object:Callback<PaymentResponse>{
                override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
                    Log.d("RESPONSE", Gson().toJson(response.body()))
                    // A non-2xx reply usually leaves body() null, so it is reported like a network
                    // failure.
                    if(response.body() != null){
                        listener.responseRefundPayU(response.body(), true)
                    }else{
                        listener.responseRefundPayU(null, false)
                    }
                }

                override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                    listener.responseRefundPayU(null, false)
                }
            })
    }

    fun executeRefund(refundInfo : RefundInfo,transactional : NottificaTransactional,listener: ResponseListener){

        // States other than these four match no branch, so the listener is never called for them.
        when(refundInfo.refund.state){
            "APPROVED" ->{
                transactional.changeStatusRefund(refundInfo.infoPayment,object : NottificaTransactional.ResponseNottifica{
                    override fun changeMade(isSuccessFull: Boolean, msj: String) {
                        // The listener gets null and true whatever isSuccessFull holds, so the
                        // caller only learns that the status call finished.
                        listener.responseRefundPayU(null, true)
                    }
                })
            }
            "DECLINED" ->{
                // DECLINED and ERROR lead to the same error status change.
                transactional.changeStatusErrorRefund(refundInfo.infoPayment,object : NottificaTransactional.ResponseNottifica{
                    override fun changeMade(isSuccessFull: Boolean, msj: String) {
                        listener.responseRefundPayU(null, true)
                    }
                })
            }
            "ERROR" ->{
                transactional.changeStatusErrorRefund(refundInfo.infoPayment,object : NottificaTransactional.ResponseNottifica{
                    override fun changeMade(isSuccessFull: Boolean, msj: String) {
                        listener.responseRefundPayU(null, true)
                    }
                })
            }
            "PENDING" ->{
                transactional.changeStatusPedingRefund(refundInfo.infoPayment,object : NottificaTransactional.ResponseNottifica{
                    override fun changeMade(isSuccessFull: Boolean, msj: String) {
                        listener.responseRefundPayU(null, true)
                    }
                })
            }
        }
    }

    /**
     * Pairs the refund returned by PayU with the record whose status executeRefund updates.
     */
    data class RefundInfo(val refund : Refund,val infoPayment : NottificaTransactional.InfoBase)
    interface ResponseListener{
        fun responseRefundPayU(response: PaymentResponse?, isSuccess : Boolean)
    }
}
