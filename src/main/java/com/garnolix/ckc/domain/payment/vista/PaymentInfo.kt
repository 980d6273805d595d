/*
 * Carries payment details that Gson serializes with capitalized keys such as CardNumber and
 * PaymentValueCents. Every field is optional, and the nested Builder sets any subset through
 * chained calls.
 */
package com.garnolix.ckc.domain.payment.vista

import com.google.gson.annotations.SerializedName

data class PaymentInfo(
        @SerializedName("BillFullOutstandingAmount")
        var billFullOutstandingAmount: Boolean? = null,
        @SerializedName("CardNumber")
        var cardNumber: String? = null,
        @SerializedName("CardType")
        var cardType: String? = null,
        @SerializedName("PaymentInfo")
        var paymentInfo: String? = null,
        @SerializedName("PaymentValueCents")
        var paymentValueCents: Int? = null
) {

    class Builder {

        private var billFullOutstandingAmount: Boolean? = null
        private var cardNumber: String? = null
        private var cardType: String? = null
        private var paymentInfo: String? = null
        private var paymentValueCents: Int? = null

        fun billFullOutstandingAmount(billFullOutstandingAmount: Boolean) = apply { this.billFullOutstandingAmount = billFullOutstandingAmount }

        fun cardNumber(cardNumber: String) = apply { this.cardNumber= cardNumber }

        fun cardType(cardType: String) = apply {this.cardType = cardType }

        fun paymentInfo(paymentInfo: String) = apply { this.paymentInfo = paymentInfo }

        /**
         * The amount is an Int count of cents, so 12.50 is passed as 1250.
         */
        fun paymentValueCents(paymentValueCents: Int) = apply { this.paymentValueCents = paymentValueCents }

        /**
         * Unlike the Paymentez builders, this build never throws. Fields that were never set pass
         * through as null.
         */
        fun build() = PaymentInfo(billFullOutstandingAmount, cardNumber, cardType, paymentInfo, paymentValueCents)
    }
}
