/*
 * Gson-mapped body nested in PaymentezRequest, holding optional card, user, transaction, value and
 * flag fields that all default to null.
 */
package com.garnolix.ckc.tokenization.domain

import com.google.gson.annotations.SerializedName

data class Payload(
        @SerializedName("card")
        var card: Card? = null,
        @SerializedName("user")
        var user: User? = null,
        @SerializedName("uid")
        var payer: String? = null,
        @SerializedName("isFilterAllCardsEnabled")
        var isTermination: Boolean? = null,
        @SerializedName("transaction")
        var transaction: Transaction? = null,
        @SerializedName("type")
        var invoking: String? = null,
        @SerializedName("value")
        var value: String? = null,
        @SerializedName("more_info")
        var tokenize: Boolean? = null

)
