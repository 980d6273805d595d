/*
 * Defines the PSE payment payload, whose fields Gson serializes under the keys in the
 * SerializedName annotations, plus a fluent Builder that assembles it. Callers chain setters on
 * Builder, each of which returns the same builder through apply, and then call build. Build fills
 * any optional fields left unset from their defaults and throws for required fields still null.
 */
package com.garnolix.ckc.domain.payment.co.pse

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.domain.payment.PaymentPayload
import com.garnolix.ckc.domain.payment.co.PAYU_COMMANDS
import com.garnolix.ckc.domain.payment.co.payu.Order
import com.garnolix.ckc.domain.payment.co.payu.Payer

/**
 * Every property is a var, so a built payload can still be changed before it is serialized; it
 * extends PaymentPayload so it can be passed where that base type is expected.
 */
data class PsePayload(
        @SerializedName("cookie") var cookie: String,
        @SerializedName("deviceSessionId") var deviceSessionId: String,
        @SerializedName("extraParameters") var extraParameters: ExtraParametersPse,
        @SerializedName("ipAddress") var ipAddress: String,
        @SerializedName("order") var order: Order,
        @SerializedName("payer") var payer: Payer,
        @SerializedName("paymentCountry") var paymentCountry: String,
        @SerializedName("paymentMethod") var paymentMethod: String,
        @SerializedName("type") var type: String,
        @SerializedName("userAgent") var userAgent: String
) : PaymentPayload() {

    class Builder {
        /**
         * The required inputs deviceSessionId, extraParameters, order and payer start as null and
         * must be set before build is called.
         */
        private var deviceSessionId: String? = null
        private var extraParameters: ExtraParametersPse? = null
        private var order: Order? = null
        private var payer: Payer? = null
        private var cookie: String = ""
        private var ipAddress: String? = ""
        /**
         * By default the payload is a Colombian PSE charge sent as one authorize-and-capture
         * command; type holds the enum constant's name string.
         */
        private var paymentCountry: String = "CO"
        private var paymentMethod: String = "PSE"
        private var type: String = PAYU_COMMANDS.AUTHORIZATION_AND_CAPTURE.name
        private var userAgent: String = ""

        fun cookie(cookie: String) = apply { this.cookie = cookie }

        fun deviceSessionId(deviceSessionId: String) =
                apply { this.deviceSessionId = deviceSessionId }

        fun extraParameters(extraParameters: ExtraParametersPse) =
                apply { this.extraParameters = extraParameters }

        fun ipAddress(ipAddress: String) = apply { this.ipAddress = ipAddress }

        fun order(order: Order) = apply { this.order = order }

        fun payer(payer: Payer) = apply { this.payer = payer }

        fun paymentCountry(paymentCountry: String) =
                apply { this.paymentCountry = paymentCountry }

        fun paymentMethod(paymentMethod: String) = apply { this.paymentMethod = paymentMethod }

        fun type(type: String) = apply { this.type = type }

        fun userAgent(userAgent: String) = apply { this.userAgent = userAgent }

        /**
         * Checks run in argument order, so the first null required field decides the exception:
         * with both order and payer unset, the message reads "order is required". Cookie and
         * userAgent pass through even when left empty.
         */
        fun build() =
                PsePayload(cookie,
                        deviceSessionId ?: throw IllegalStateException("deviceSessionId is required"),
                        extraParameters ?: throw IllegalStateException("extraParameters is required"),
                        ipAddress ?: throw IllegalStateException("ipAddress is required"),
                        order ?: throw IllegalStateException("order is required"),
                        payer ?: throw IllegalStateException("payer is required"),
                        paymentCountry, paymentMethod, type, userAgent)
    }
}
