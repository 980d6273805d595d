/*
 * Gson-serialized body of the payment call; every field starts null and is filled by a payment
 * manager before sending.
 */
package com.garnolix.ckc.payment.dto

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.domain.payment.Gateway
import com.garnolix.ckc.domain.payment.PaymentPayload
import com.garnolix.ckc.domain.payment.vista.Vista

data class PaymentRequest(
        @SerializedName("gateway") var gateway: Gateway? = null,
        @SerializedName("payload") var payload: PaymentPayload? = null,
        @SerializedName("vista") var vista: Vista? = null
)
