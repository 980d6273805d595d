/*
 * Top-level Gson request body that pairs a required gateway and payload with an optional order.
 */
package com.garnolix.ckc.tokenization.domain

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.domain.payment.ec.paymentez.Order

data class PaymentezRequest(
        @SerializedName("gateway")
        var gateway: Gateway,
        @SerializedName("payload")
        var payload: Payload,
        @SerializedName("order")
        var order: Order? = null
)
