/*
 * Maps a JSON object with payment_details, ticket_detail and transaction_detail keys onto three
 * nested parts, each null until Gson fills it or a setter runs.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentDetail {

    @SerializedName("payment_details")
    @Expose
    private var paymentDetails: PaymentDetails? = null

    @SerializedName("ticket_detail")
    @Expose
    private var ticketDetail: TicketDetail? = null

    @SerializedName("transaction_detail")
    @Expose
    private var transactionDetail: TransactionDetail? = null

    fun getTransactionDetail(): TransactionDetail? {
        return transactionDetail
    }

    /**
     * Setters take only non-null values, so a part that has been set cannot be cleared back to
     * null through them.
     */
    fun setTransactionDetail(transactionDetail: TransactionDetail) {
        this.transactionDetail = transactionDetail
    }

    fun getTicketDetail(): TicketDetail? {
        return ticketDetail
    }

    fun setTicketDetail(ticketDetail: TicketDetail) {
        this.ticketDetail = ticketDetail
    }

    fun getPaymentDetails(): PaymentDetails? {
        return paymentDetails
    }

    fun setPaymentDetails(paymentDetails: PaymentDetails) {
        this.paymentDetails = paymentDetails
    }

}
