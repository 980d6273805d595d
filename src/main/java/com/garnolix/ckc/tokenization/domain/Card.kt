/*
 * Card maps a JSON card object through Gson, with nullable fields both for entered card details
 * and for token, bin, status, transaction reference, pending flag and message. Two nested builders
 * make narrower Cards. One sets only the token. The other sets only the six entry fields, and
 * every other field is left null. Each build() throws IllegalStateException if a required setter
 * was never called, so all of those setters must run before build.
 */
package com.garnolix.ckc.tokenization.domain

import com.google.gson.annotations.SerializedName

data class Card(
    @SerializedName("cvc")
    var cvc: String?,
    @SerializedName("expiry_month")
    var expiryMonth: Int?,
    @SerializedName("expiry_year")
    var expiryYear: Int?,
    @SerializedName("holder_name")
    var holderName: String?,
    @SerializedName("number")
    var number: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("token")
    var token: String?,
    @SerializedName("bin")
    var bin: String?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("transaction_reference")
    var transactionReference: String?,
    @SerializedName("is_pending")
    var is_pending: Boolean?,
    @SerializedName("message")
    var message: String?
) {

    class BuilderDeleteCard() {
        private var token: String? = null

        fun addToken(token: String) = apply { this.token = token }

        /**
         * Only a null token throws here, so an empty string still builds a Card.
         */
        fun build(): Card = Card(
            cvc = null,
            expiryMonth = null,
            expiryYear = null,
            holderName = null,
            number = null,
            type = null,
            token = this.token ?: throw IllegalStateException("Token is required"),
            bin = null,
            status = null,
            transactionReference = null,
            is_pending = null,
            message = null
        )

    }

    class BuilderAddCard() {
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

        /**
         * The fields are checked in declaration order, so the exception names the first missing
         * one: with both cvc and number unset, it reports "Cvc is required". The values are not
         * validated, so any month or year number passes.
         */
        fun build(): Card = Card(
            cvc = this.cvc ?: throw IllegalStateException("Cvc is required"),
            expiryMonth = this.expiryMonth
                ?: throw IllegalStateException("expiry month is required"),
            expiryYear = this.expiryYear ?: throw IllegalStateException("expiry year is required"),
            holderName = this.holderName ?: throw IllegalStateException("holder name is required"),
            number = this.number ?: throw IllegalStateException("Card number is required"),
            type = this.type ?: throw IllegalStateException("Type is required"),
            token = null,
            bin = null,
            status = null,
            transactionReference = null,
            is_pending = null,
            message = null
        )
    }
}
