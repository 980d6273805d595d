/*
 * Holds the transaction part of a payment response, which ResponsePaymentezPay nests under its
 * "transaction" key. Gson fills each property from the JSON key named in its annotation.
 */
package com.garnolix.ckc.payment.status.error_processor.ec.model

import com.google.gson.annotations.SerializedName

/**
 * amount is read as a Double, and installments and status_detail as Int, so non-numeric JSON text
 * in those keys makes Gson fail.
 */
data class TransactionPay(
    @SerializedName("amount")
    var amount: Double,
    @SerializedName("authorization_code")
    var authorizationCode: String,
    @SerializedName("carrier_code")
    var carrierCode: String,
    @SerializedName("dev_reference")
    var devReference: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("installments")
    var installments: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("payment_date")
    var paymentDate: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("status_detail")
    var statusDetail: Int
)
