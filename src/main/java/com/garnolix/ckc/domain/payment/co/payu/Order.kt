/*
 * Holds the order part of a PayU payment request, with the JSON keys fixed by @SerializedName so
 * Gson output does not follow Kotlin property names. The Builder collects the three values in any
 * order and checks them only when build() runs.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName

data class Order (
    @SerializedName("additionalValues") var additionalValues: AdditionalValues,
    @SerializedName("buyer") var buyer: Buyer,
    @SerializedName("description") var description: String
) {

    class Builder {
        private var additionalValues: AdditionalValues? = null
        private var buyer: Buyer? = null
        private var description: String? = null

        fun additionalValues(additionalValues: AdditionalValues) = apply { this.additionalValues = additionalValues }
        fun buyer(buyer: Buyer) = apply { this.buyer = buyer }
        fun description(description: String) = apply { this.description = description }

        /**
         * Each ?: throw fires on a value never set, so build() throws IllegalStateException naming
         * the first gap, checked as additionalValues, buyer, then description.
         */
        fun build() = Order(
            additionalValues ?: throw IllegalStateException("additionalValues is required"),
            buyer ?: throw IllegalStateException("buyer is required"),
            description ?: throw IllegalStateException("description is required")
        )
    }

}
