/*
 * Gson-mapped reply that may carry a card list, a single card, a message, a transaction and more
 * info.
 */
package com.garnolix.ckc.tokenization.domain

import com.google.gson.annotations.SerializedName

/**
 * No field has a default and each is nullable, so callers check for null before use.
 */
data class PaymentezResponse(
        @SerializedName("cards")
        var cards: List<Card>?,
        @SerializedName("card")
        val card: Card?,
        @SerializedName("message")
        var message: String?,
        @SerializedName("transaction")
        val transaction: Transaction?,
        @SerializedName("moreInfo")
        var moreInfo: MoreInfo?
)
