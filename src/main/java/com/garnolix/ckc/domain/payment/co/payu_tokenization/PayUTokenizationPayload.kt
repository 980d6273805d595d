/*
 * Builds the Gson-serialized request body for a tokenized card payment, as a subtype of
 * PaymentPayload. Callers fill a Builder through chained setters in any order and then call build,
 * which copies the Builder's current values into the data class. Cookie, deviceSessionId,
 * userAgent, ipAddress, paymentCountry and type have defaults and may be left unset. The other
 * fields must be supplied, or build throws.
 */
package com.garnolix.ckc.domain.payment.co.payu_tokenization

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.domain.payment.PaymentPayload
import com.garnolix.ckc.domain.payment.co.PAYU_COMMANDS
import com.garnolix.ckc.domain.payment.co.payu.ExtraParameters
import com.garnolix.ckc.domain.payment.co.payu.Order
import com.garnolix.ckc.domain.payment.co.payu.Payer

/**
 * The creditCardToken property is written under the JSON key creditCard, so renaming the Kotlin
 * property does not change the wire format.
 */
data class PayUTokenizationPayload(
    @SerializedName("cookie")
    var cookie: String,
    @SerializedName("creditCardTokenId")
    var creditCardTokenId: String,
    @SerializedName("deviceSessionId")
    var deviceSessionId: String,
    @SerializedName("extraParameters")
    var extraParameters: ExtraParameters,
    @SerializedName("ipAddress")
    var ipAddress: String,
    @SerializedName("order")
    var order: Order,
    @SerializedName("payer")
    var payer: Payer,
    @SerializedName("paymentCountry")
    var paymentCountry: String,
    @SerializedName("paymentMethod")
    var paymentMethod: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("userAgent")
    var userAgent: String,
    @SerializedName("creditCard")
    var creditCardToken: CreditCardToken
) : PaymentPayload() {

    /**
     * Each setter returns this same Builder through apply, which lets calls chain. Calling a
     * setter again overwrites the earlier value.
     */
    class Builder {
        private var cookie: String = ""
        private var creditCardToken: CreditCardToken? = null
        private var creditCardTokenId: String? = null
        private var deviceSessionId: String = ""
        private var extraParameters: ExtraParameters? = null
        private var ipAddress: String? = ""
        private var order: Order? = null
        private var payer: Payer? = null
        /**
         * The country defaults to CO and the command to the name of AUTHORIZATION_AND_CAPTURE, so
         * both are sent even if never set.
         */
        private var paymentCountry: String = "CO"
        private var paymentMethod: String? = null
        private var type: String = PAYU_COMMANDS.AUTHORIZATION_AND_CAPTURE.name
        private var userAgent: String = ""

        fun cookie(cookie: String) = apply { this.cookie = cookie }
        fun creditCardTokenId(creditCardTokenId: String) =
            apply { this.creditCardTokenId = creditCardTokenId }

        fun deviceSessionId(deviceSessionId: String) =
            apply { this.deviceSessionId = deviceSessionId }

        fun extraParameters(extraParameters: ExtraParameters) =
            apply { this.extraParameters = extraParameters }

        fun ipAddress(ipAddress: String) = apply { this.ipAddress = ipAddress }
        fun order(order: Order) = apply { this.order = order }
        fun payer(payer: Payer) = apply { this.payer = payer }
        fun paymentCountry(paymentCountry: String) =
            apply { this.paymentCountry = paymentCountry }

        fun paymentMethod(paymentMethod: String) =
            apply { this.paymentMethod = paymentMethod }

        fun type(type: String) = apply { this.type = type }
        fun userAgent(userAgent: String) = apply { this.userAgent = userAgent }
        fun creditCardToken(creditCardToken: CreditCardToken) = apply { this.creditCardToken = creditCardToken }

        /**
         * error throws IllegalStateException for the first null required field, checked in
         * argument order. For example, with order and payer both unset, the message is "order is
         * required". Empty strings pass, because only null is rejected.
         */
        fun build(): PayUTokenizationPayload {
            return PayUTokenizationPayload(
                cookie,
                creditCardTokenId ?: error("creditCardTokenId is required"),
                deviceSessionId,
                extraParameters ?: error("extraParameters is required"),
                ipAddress ?: error("ipAddress is required"),
                order ?: error("order is required"),
                payer ?: error("payer is required"),
                paymentCountry,
                paymentMethod ?: error("paymentMethod is required"),
                type,
                userAgent,
                creditCardToken ?: error("creditCardToken is required")
            )
        }
    }
}
