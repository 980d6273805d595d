/*
 * Describes the user section of a Paymentez request, with the Gson keys email, fiscal_number, id,
 * phone and name. Two builders produce it. BuilderToken fills email, id and name and leaves fiscal
 * number and phone null, while BuilderGuest requires all five fields. Both throw
 * IllegalStateException from build when a required value was never set.
 */
package com.garnolix.ckc.domain.payment.ec.paymentez

import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("email")
        var email: String,
        @SerializedName("fiscal_number")
        var fiscalNumber: String? = null,
        @SerializedName("id")
        var id: String,
        @SerializedName("phone")
        var phone: String? = null,
        @SerializedName("name")
        var name: String? = null
) {

    class BuilderToken {
        private var email: String? = null
        private var id: String? = null
        private var name: String? = null

        fun addId(userId: String) = apply { this.id = userId }
        fun addEmail(email: String) = apply { this.email = email }
        fun name(name: String) = apply { this.name = name }
        /**
         * Arguments are positional, so the two null literals fill fiscalNumber and phone.
         * Reordering the constructor parameters would shift values without a type error, because
         * all of them are strings.
         */
        fun build() = User(email
                ?: throw java.lang.IllegalStateException("Email is required"), null, id
                ?: throw java.lang.IllegalStateException("id is required "), null, name
                ?: throw java.lang.IllegalStateException("Name is required"))
    }

    class BuilderGuest {
        private var email: String? = null
        private var fiscalNumber: String? = null
        private var id: String? = null
        private var name: String? = null
        private var phone: String? = null

        fun addEmail(email: String) = apply { this.email = email }
        fun fiscalNumber(fiscalNumber: String) = apply { this.fiscalNumber= fiscalNumber }
        fun addId(userId: String) = apply { this.id = userId }
        fun phone(phone: String) = apply { this.phone = phone }
        fun name(name: String) = apply { this.name = name }
        /**
         * Checks run left to right. With only email set, the exception reports fiscalNumber, not
         * id, as missing.
         */
        fun build() = User(
                email ?: throw java.lang.IllegalStateException("Email is required"), fiscalNumber
                ?: throw java.lang.IllegalStateException("fiscalNumber is required"), id
                ?: throw java.lang.IllegalStateException("id is required "), phone
                ?: throw java.lang.IllegalStateException("Phone is required"), name
                ?: throw java.lang.IllegalStateException("Name is required"))
    }
}
