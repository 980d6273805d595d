/*
 * Holds the card, order and user sections that Gson serializes under the keys card, order and
 * user, as a PaymentPayload subtype. The nested Builder collects the three parts through chained
 * calls, and build creates the payload only once all of them are set.
 */
package com.garnolix.ckc.domain.payment.ec.paymentez

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.domain.payment.PaymentPayload

class PaymentezTokenizationPayload(
        @SerializedName("card")
        var card: Card,
        @SerializedName("order")
        var order: Order,
        @SerializedName("user")
        var user: User
) : PaymentPayload() {

    class Builder {
        private var card: Card? = null
        private var order: Order? = null
        private var user: User? = null

        fun card(card: Card) = apply { this.card = card }

        fun order(order: Order) = apply { this.order = order }

        fun user(user: User) = apply { this.user = user }
        /**
         * Throws IllegalStateException for the first missing part, checked in the order card,
         * order, user.
         */
        fun build() = PaymentezTokenizationPayload(card ?: throw java.lang.IllegalStateException("Card is required"), order ?: throw java.lang.IllegalStateException("Order is required"), user ?: throw java.lang.IllegalStateException("User is required"))
    }
}
