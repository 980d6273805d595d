/*
 * Payer holds a payer's contact and identity details, which Gson maps to and from JSON under the
 * keys in the annotations. Two nested builders create it: Builder demands all six fields, and
 * BuilderPse sets only phone, email and name. Both builders throw IllegalStateException from build
 * when a field they require was never set. The constructor is internal, so code outside the module
 * goes through a builder.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName

/**
 * All fields are mutable vars, so a built Payer can still be edited. contactPhone, emailAddress
 * and fullName are non-null and have no default.
 */
data class Payer internal constructor(
    @SerializedName("billingAddress") var billingAddress: com.garnolix.ckc.domain.payment.co.payu.BillingAddress? = null,
    @SerializedName("contactPhone") var contactPhone: String,
    @SerializedName("dniNumber") var dniNumber: String? = null,
    @SerializedName("emailAddress") var emailAddress: String,
    @SerializedName("fullName") var fullName: String,
    @SerializedName("merchantPayerId") var merchantPayerId: String? = null
){

    /**
     * Each setter stores its value and returns the same builder for chaining. A repeated setter
     * call overwrites the earlier value. build resets nothing, so it can be called again.
     */
    class Builder{

        private var billingAddress: com.garnolix.ckc.domain.payment.co.payu.BillingAddress? = null
        private var contactPhone: String? = null
        private var dniNumber: String? = null
        private var emailAddress: String? = null
        private var fullName: String? = null
        private var merchantPayerId: String? = null

        fun billingAddress(billingAddress: com.garnolix.ckc.domain.payment.co.payu.BillingAddress): com.garnolix.ckc.domain.payment.co.payu.Payer.Builder {
            this.billingAddress = billingAddress
            return this
        }

        fun contactPhone(contactPhone: String): com.garnolix.ckc.domain.payment.co.payu.Payer.Builder {
            this.contactPhone = contactPhone
            return this
        }

        fun dniNumber(dniNumber: String): com.garnolix.ckc.domain.payment.co.payu.Payer.Builder {
            this.dniNumber = dniNumber
            return this
        }

        fun emailAddress(emailAddress: String): com.garnolix.ckc.domain.payment.co.payu.Payer.Builder {
            this.emailAddress = emailAddress
            return this
        }

        fun fullName(fullName: String): com.garnolix.ckc.domain.payment.co.payu.Payer.Builder {
            this.fullName = fullName
            return this
        }

        fun merchantPayerId(merchantPayerId: String): com.garnolix.ckc.domain.payment.co.payu.Payer.Builder {
            this.merchantPayerId = merchantPayerId
            return this
        }

        /**
         * Named arguments are evaluated in the order written, so the first unset field in this
         * list is the one reported. For example, if only dniNumber and fullName are unset, the
         * message is "dniNumber is required". The fields the constructor allows to be null are
         * still mandatory here.
         */
        fun build() = com.garnolix.ckc.domain.payment.co.payu.Payer(
            billingAddress = this.billingAddress ?: throw IllegalStateException("billingAddress is required"),
            contactPhone = this.contactPhone ?: throw IllegalStateException("contactPhone is required"),
            dniNumber = this.dniNumber ?: throw IllegalStateException("dniNumber is required"),
            emailAddress = this.emailAddress ?: throw IllegalStateException("emailAddress is required"),
            fullName = this.fullName ?: throw IllegalStateException("fullName is required"),
            merchantPayerId = this.merchantPayerId ?: throw IllegalStateException("merchantPayerId is required")
        )

    }

    /**
     * Builder with only three fields. build passes just those, so billingAddress, dniNumber and
     * merchantPayerId take the constructor's null defaults.
     */
    class BuilderPse{

        private var contactPhone: String? = null
        private var emailAddress: String? = null
        private var fullName: String? = null

        fun contactPhone(contactPhone: String): com.garnolix.ckc.domain.payment.co.payu.Payer.BuilderPse {
            this.contactPhone = contactPhone
            return this
        }
        fun emailAddress(emailAddress: String): com.garnolix.ckc.domain.payment.co.payu.Payer.BuilderPse {
            this.emailAddress = emailAddress
            return this
        }

        fun fullName(fullName: String): com.garnolix.ckc.domain.payment.co.payu.Payer.BuilderPse {
            this.fullName = fullName
            return this
        }

        fun build() = com.garnolix.ckc.domain.payment.co.payu.Payer(
            contactPhone = contactPhone ?: throw IllegalStateException("contactPhone is required"),
            emailAddress = emailAddress ?: throw IllegalStateException("emailAddress is required"),
            fullName = fullName ?: throw IllegalStateException("fullName is required")
        )

    }



}
