/*
 * ShippingAddress is a Gson-mapped shipping address whose fields are all non-null strings. Its
 * Builder starts with defaults, so phone is the only value a caller must supply. Setters chain by
 * returning the builder, and build copies the current values into a new instance.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName

data class ShippingAddress internal constructor(
    @SerializedName("city") var city: String,
    @SerializedName("country") var country: String,
    @SerializedName("phone") var phone: String,
    @SerializedName("postalCode") var postalCode: String,
    @SerializedName("state") var state: String,
    @SerializedName("street1") var street1: String,
    @SerializedName("street2") var street2: String
) {

    class Builder {

        /**
         * Unset text fields default to an empty string and country defaults to "CO". They are
         * never null, so build passes them through unchecked.
         */
        private var city: String = ""
        private var country: String = "CO"
        /**
         * phone alone starts as null and has no default, which is why build checks it.
         */
        private var phone: String? = null
        private var postalCode: String = ""
        private var state: String = ""
        private var street1: String = ""
        private var street2: String = ""

        fun city(city: String): com.garnolix.ckc.domain.payment.co.payu.ShippingAddress.Builder {
            this.city = city
            return this
        }

        fun country(country: String): com.garnolix.ckc.domain.payment.co.payu.ShippingAddress.Builder {
            this.country = country
            return this
        }

        fun phone(phone: String): com.garnolix.ckc.domain.payment.co.payu.ShippingAddress.Builder {
            this.phone = phone
            return this
        }

        fun postalCode(postalCode: String): com.garnolix.ckc.domain.payment.co.payu.ShippingAddress.Builder {
            this.postalCode = postalCode
            return this
        }

        fun state(state: String): com.garnolix.ckc.domain.payment.co.payu.ShippingAddress.Builder {
            this.state = state
            return this
        }

        fun street1(street1: String): com.garnolix.ckc.domain.payment.co.payu.ShippingAddress.Builder {
            this.street1 = street1
            return this
        }

        fun street2(street2: String): com.garnolix.ckc.domain.payment.co.payu.ShippingAddress.Builder {
            this.street2 = street2
            return this
        }

        /**
         * build throws only when phone was never set. For example, Builder().phone("x").build()
         * gives country "CO" and empty city, postalCode, state, street1 and street2.
         */
        fun build() =
            com.garnolix.ckc.domain.payment.co.payu.ShippingAddress(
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
