/*
 * PaymentezPayload is the PaymentPayload subtype that bundles a card, an order and a user, which
 * Gson serializes under the keys card, order and user. All three are non-null, so the Builder
 * collects them and build throws IllegalStateException for the first one still missing, checked in
 * the order card, order, user.
 */
package com.garnolix.ckc.domain.payment.ec.paymentez

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.domain.payment.PaymentPayload

/**
 * Paymentez Payload Class.
 */
data class PaymentezPayload(
    /**
     * Payload card.
     */
    @SerializedName("card")
    var card: Card,
    /**
     * Payload order.
     */
    @SerializedName("order")
    var order: Order,
    /**
     * Payload user.
     */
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

        fun build(): PaymentezPayload {
            val card = checkNotNull(card) { "Card is required" }
            val order = checkNotNull(order) { "Order is required" }
            val user = checkNotNull(user) { "User is required" }

            return PaymentezPayload(card = card, order = order, user = user)
        }
    }
}
