/*
 * Holds a buyer's contact details as a Gson-mapped object whose JSON keys are set by the
 * SerializedName annotations, and offers two builders that produce it. BuilderPse takes only the
 * email and leaves every other field null. Builder demands every field except merchantBuyerId, and
 * its build throws IllegalStateException when one is unset. Setters return the builder itself, so
 * calls chain and build is called last.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName

data class Buyer(
    @SerializedName("contactPhone")
    var contactPhone: String? = null,
    @SerializedName("dniNumber")
    var dniNumber: String? = null,
    @SerializedName("emailAddress")
    var emailAddress: String,
    @SerializedName("fullName")
    var fullName: String? = null,
    @SerializedName("merchantBuyerId")
    var merchantBuyerId: String? = null,
    @SerializedName("shippingAddress")
    var shippingAddress: ShippingAddress? = null
) {

    /**
     * Minimal builder: build throws IllegalStateException unless emailAddress was called first,
     * and the explicit nulls match the constructor defaults.
     */
    class BuilderPse {
        private var emailAddress: String? = null
        fun emailAddress(emailAddress: String) = apply { this.emailAddress = emailAddress }

        fun build(): Buyer = Buyer(
            emailAddress = emailAddress?: throw IllegalStateException("emailAddress is required"),
            contactPhone = null,
            dniNumber = null,
            fullName = null,
            merchantBuyerId = null,
            shippingAddress = null,
        )
    }

    class Builder {
        private var contactPhone: String? = null
        private var dniNumber: String? = null
        private var emailAddress: String? = null
        private var fullName: String? = null
        private var shippingAddress: ShippingAddress? = null
        /**
         * Starts non-null, and build passes it through without a check, so it is the one optional
         * field of Builder; calling the setter replaces the start value.
         */
        private var merchantBuyerId: String? = ""

        fun contactPhone(contactPhone: String) = apply { this.contactPhone = contactPhone }
        fun dniNumber(dniNumber: String) = apply { this.dniNumber = dniNumber }
        fun emailAddress(emailAddress: String) = apply { this.emailAddress = emailAddress }
        fun fullName(fullName: String) = apply { this.fullName = fullName }
        fun merchantBuyerId(merchantBuyerId: String) = apply { this.merchantBuyerId = merchantBuyerId }
        fun shippingAddress(shippingAddress: ShippingAddress) = apply { this.shippingAddress = shippingAddress }
        /**
         * Checks run in argument order, so with both contactPhone and emailAddress unset the error
         * names contactPhone.
         */
        fun build(): Buyer = Buyer(
            contactPhone = contactPhone ?: throw IllegalStateException("contactPhone is required"),
            dniNumber = dniNumber ?: throw IllegalStateException("dniNumber is required"),
            emailAddress = emailAddress ?: throw IllegalStateException("emailAddress is required"),
            fullName = fullName ?: throw IllegalStateException("fullName is required"),
            merchantBuyerId = merchantBuyerId,
            shippingAddress = shippingAddress ?: throw IllegalStateException("shippingAddress is required"),
        )
    }
}
