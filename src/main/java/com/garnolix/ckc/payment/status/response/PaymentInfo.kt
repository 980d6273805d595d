/*
 * Gson maps the PascalCase JSON keys onto these properties; the payment amount is a whole number
 * of cents.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

data class PaymentInfo(
    @SerializedName("CardNumber")
    var cardNumber: String,
    @SerializedName("CardType")
    var cardType: String,
    @SerializedName("PaymentInfo")
    var paymentInfo: String,
    @SerializedName("PaymentValueCents")
    var paymentValueCents: Int
)
