/*
 * Gson maps this billing address. Its Builder starts every field at a default, and build rejects
 * only a missing phone. Text fields that are never set come out as empty strings.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName

data class BillingAddress (
    @SerializedName("city")
    var city: String,
    @SerializedName("country")
    var country: String,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("postalCode")
    var postalCode: String,
    @SerializedName("state")
    var state: String,
    @SerializedName("street1")
    var street1: String,
    @SerializedName("street2")
    var street2: String
){
    class Builder{
        private var city: String = ""
        /**
         * Country defaults to CO when country is never called.
         */
        private var country: String = "CO"
        /**
         * Phone is the only nullable field, so it is the only value build can reject.
         */
        private var phone: String? = null
        private var postalCode: String = ""
        private var state: String = ""
        private var street1: String = ""
        private var street2: String = ""

        /**
         * apply returns the Builder itself so setters chain, and a later call overwrites an
         * earlier one.
         */
        fun city(city: String) = apply { this.city = city }
        fun country(country: String) = apply { this.country = country }
        fun phone(phone: String) = apply { this.phone = phone }
        fun postalCode(postalCode: String) = apply { this.postalCode = postalCode }
        fun state(state: String) = apply { this.state = state }
        fun street1(street1: String) = apply { this.street1 = street1 }
        fun street2(street2: String) = apply { this.street2 = street2 }

        /**
         * For example, Builder().city(c).build() throws because phone is unset, while adding
         * phone(p) yields empty postalCode, state, street1 and street2 with country CO.
         */
        fun build() = BillingAddress(
            city = city,
            country = country,
            phone = phone ?: throw IllegalStateException("phone is required"),
            postalCode = postalCode,
            state = state,
            street1 = street1,
            street2 = street2
        )
    }
}
