/*
 * Holds a payment response that Gson fills from JSON. Each @SerializedName key matches its
 * property name.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.SerializedName

/**
 * authorizationCode is typed Any, so Gson stores whatever JSON type arrives there, for example a
 * string or a number.
 */
data class PseUrlResponse (
    @SerializedName("authorizationCode")
    var authorizationCode: Any,

    @SerializedName("client")
    var client: String,

    @SerializedName("currency")
    var currency: String,

    @SerializedName("description")
    var description: String,

    @SerializedName("merchantId")
    var merchantId: String,

    @SerializedName("paymentGateway")
    var paymentGateway: String,

    @SerializedName("paymentMethod")
    var paymentMethod: String,

    @SerializedName("redirectUrl")
    var redirectUrl: String,

    @SerializedName("referenceSaleCode")
    var referenceSaleCode: String,

    @SerializedName("state")
    var state: String,

    @SerializedName("transactionBankId")
    var transactionBankId: String,

    @SerializedName("transactionId")
    var transactionId: String
)
