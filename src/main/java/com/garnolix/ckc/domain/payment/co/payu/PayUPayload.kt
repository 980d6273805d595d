/*
 * Assembles the full PayU payment request for JSON serialization through Gson, and extends
 * PaymentPayload so it can be passed wherever that base type is expected. Its Builder stores
 * values from chained setters and creates the payload in build(). A missing required part makes
 * build() throw an IllegalStateException, while optional strings fall back to preset defaults.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.domain.payment.PaymentPayload
import com.garnolix.ckc.domain.payment.co.PAYU_COMMANDS

data class PayUPayload (
    @SerializedName("cookie") var cookie: String,
    @SerializedName("creditCard") var creditCard: CreditCard,
    @SerializedName("deviceSessionId") var deviceSessionId: String,
    @SerializedName("extraParameters") var extraParameters: ExtraParameters,
    @SerializedName("ipAddress") var ipAddress: String,
    @SerializedName("order") var order: Order,
    @SerializedName("payer") var payer: Payer,
    @SerializedName("paymentCountry") var paymentCountry: String,
    @SerializedName("paymentMethod") var paymentMethod: String,
    @SerializedName("type") var type: String, //USE PAYU_COMMANDS
    @SerializedName("userAgent") var userAgent: String
): PaymentPayload() {

    class Builder {
        private var creditCard: CreditCard? = null
        private var extraParameters: ExtraParameters? = null
        private var order: Order? = null
        private var payer: Payer? = null
        private var paymentMethod: String? = null
        /**
         * cookie, deviceSessionId and userAgent default to empty strings, so build() never fails
         * on them and sends "" when their setters are not called.
         */
        private var cookie: String = ""
        private var deviceSessionId: String = ""
        /**
         * Starts as an empty string rather than null, so build() passes "" when ipAddress() is
         * never called.
         */
        private var ipAddress: String? = ""
        /**
         * The payload carries "CO" unless paymentCountry() replaces it.
         */
        private var paymentCountry: String = "CO"
        /**
         * Stores the enum constant's name, for example AUTHORIZATION_AND_CAPTURE, because the
         * payload's type field is a plain String; type() accepts any string without checking it
         * against PAYU_COMMANDS.
         */
        private var type: String = PAYU_COMMANDS.AUTHORIZATION_AND_CAPTURE.name
        private var userAgent: String = ""

        fun cookie(cookie: String) = apply { this.cookie = cookie }
        fun creditCard(creditCard: CreditCard) = apply { this.creditCard = creditCard }
        fun deviceSessionId(deviceSessionId: String) = apply { this.deviceSessionId = deviceSessionId }
        fun extraParameters(extraParameters: ExtraParameters) = apply { this.extraParameters = extraParameters }
        fun ipAddress(ipAddress: String) = apply { this.ipAddress = ipAddress }
        fun order(order: Order) = apply { this.order = order }
        fun payer(payer: Payer) = apply { this.payer = payer }
        fun paymentCountry(paymentCountry: String) = apply { this.paymentCountry = paymentCountry }
        fun paymentMethod(paymentMethod: String) = apply { this.paymentMethod = paymentMethod }
        fun type(type: String) = apply { this.type = type }
        fun userAgent(userAgent: String) = apply { this.userAgent = userAgent }

        /**
         * Arguments are positional and must stay in the constructor's order. Each ?: throw stops
         * at the first missing required value, checked from creditCard down to paymentMethod, so a
         * builder missing both order and payer reports only order.
         */
        fun build() = PayUPayload(
            cookie,
            creditCard ?: throw IllegalStateException("creditCardToken is required"),
            deviceSessionId,
            extraParameters ?: throw IllegalStateException("extraParameters is required"),
            ipAddress ?: throw IllegalStateException("ipAddress is required"),
            order ?: throw IllegalStateException("order is required"),
            payer ?: throw IllegalStateException("payer is required"),
            paymentCountry,
            paymentMethod ?: throw IllegalStateException("paymentMethod is required"),
            type,
            userAgent
        )
    }

}
