/*
 * Card models a payment card that Gson serializes with snake_case keys, where type is the only
 * constructor argument without a default. Two nested builders make the two supported shapes: a
 * card identified by a saved token, or a full guest card with number, expiry, holder name and cvc.
 * Setters return the builder through apply, so calls chain in any order. Each build then checks
 * its required fields with checkNotNull, which throws IllegalStateException carrying the given
 * message.
 */
package com.garnolix.ckc.domain.payment.ec.paymentez

import com.google.gson.annotations.SerializedName

/**
 * Payment card model.
 */
data class Card(
    /**
     * Card cvc.
     */
    @SerializedName("cvc")
    var cvc: String? = null,

    /**
     * Card expiryMonth.
     */
    @SerializedName("expiry_month")
    var expiryMonth: Int? = null,

    /**
     * Card expiryYear.
     */
    @SerializedName("expiry_year")
    var expiryYear: Int? = null,

    /**
     * Card holderName.
     */
    @SerializedName("holder_name")
    var holderName: String? = null,

    /**
     * Card number.
     */
    @SerializedName("number")
    var number: String? = null,

    /**
     * Card token.
     */
    @SerializedName("token")
    var token: String? = null,

    /**
     * Card type.
     */
    @SerializedName("type")
    var type: String
) {

    /**
     * Builds a token card, leaving expiryMonth, expiryYear, holderName and number null in the
     * result.
     */
    class BuilderToken {
        private var token: String? = null
        private var type: String? = null
        /**
         * Optional: if addCvc is never called, the built card's cvc is null.
         */
        private var cvcToken: String? = null

        fun addToken(token: String) = apply { this.token = token }
        fun addType(type: String) = apply { this.type = type }
        fun addCvc(cvc: String) = apply { this.cvcToken = cvc }

        fun build(): Card {
            // Token is checked before type, so when both are missing the error reads "Token is
            // required".
            val token = checkNotNull(token) { "Token is required" }
            val type = checkNotNull(type) { "Type is required" }

            return Card(token = token, type = type, cvc = cvcToken)
        }
    }

    /**
     * Builds a guest card that needs all six fields and leaves token null.
     */
    class BuilderGuest {

        private var cvc: String? = null
        private var expiryMonth: Int? = null
        private var expiryYear: Int? = null
        private var holderName: String? = null
        private var number: String? = null
        private var type: String? = null

        fun addCvc(cvc: String) = apply { this.cvc = cvc }
        fun addExpiryMonth(expiryMonth: Int) = apply { this.expiryMonth = expiryMonth }
        fun addExpiryYear(expiryYear: Int) = apply { this.expiryYear = expiryYear }
        fun addHolderName(holderName: String) = apply { this.holderName = holderName }
        fun addNumber(number: String) = apply { this.number = number }
        fun addType(type: String) = apply { this.type = type }

        fun build(): Card {
            // Checks run in field order and stop at the first null, so only the first missing
            // field is reported.
            val cvc = checkNotNull(cvc) { "Cvc is required" }
            val expiryMonth = checkNotNull(expiryMonth) { "expiry month is required" }
            val expiryYear = checkNotNull(expiryYear) { "expiry year is required" }
            val holderName = checkNotNull(holderName) { "holder name is required" }
            val number = checkNotNull(number) { "Card number is required" }
            val type = checkNotNull(type) { "Type is required" }

            return Card(
                cvc = cvc,
                expiryMonth = expiryMonth,
                expiryYear = expiryYear,
                holderName = holderName,
                number = number,
                type = type
            )
        }
    }
}
