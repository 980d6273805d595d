/*
 * Holds the card part of a payment response. Gson fills each property from the snake_case JSON key
 * named in its SerializedName annotation.
 */
package com.garnolix.ckc.payment.status.error_processor.ec.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are non-null Strings, but Gson sets fields by reflection and can leave one null
 * when its key is missing.
 */
data class CardPay(
    @SerializedName("bin")
    var bin: String,
    @SerializedName("expiry_month")
    var expiryMonth: String,
    @SerializedName("expiry_year")
    var expiryYear: String,
    @SerializedName("number")
    var number: String,
    @SerializedName("origin")
    var origin: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("token")
    var token: String,
    @SerializedName("transaction_reference")
    var transactionReference: String,
    @SerializedName("type")
    var type: String
)
