/*
 * Models a card token record that Gson maps to and from JSON. Every field is nullable and defaults
 * to null, so keys missing from the JSON leave null values. The nested Builder collects six of the
 * fields through chained setters, and build() creates the record only when all six are set. The
 * builder never sets creationDate, creditCardTokenId, errorDescription or maskedNumber, so those
 * stay null in every record it builds.
 */
package com.garnolix.ckc.pay_u.domain

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals and hashCode compare all ten constructor fields.
 */
data class CreditCardToken(
    @SerializedName("creationDate")
    var creationDate: String? = null,
    @SerializedName("creditCardTokenId")
    var creditCardTokenId: String? = null,
    @SerializedName("errorDescription")
    var errorDescription: String? = null,
    @SerializedName("expirationDate")
    var expirationDate: String? = null,
    @SerializedName("identificationNumber")
    var identificationNumber: String? = null,
    @SerializedName("maskedNumber")
    var maskedNumber: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("number")
    var number: String? = null,
    @SerializedName("payerId")
    var payerId: String? = null,
    @SerializedName("paymentMethod")
    var paymentMethod: String? = null
) {
    /**
     * Each setter stores its argument and returns this same Builder, so the calls can be chained;
     * calling a setter again for a field overwrites its earlier value.
     */
    class Builder {
        private var payerId: String? = null
        private var name: String? = null
        private var identificationNumber: String? = null
        private var paymentMethod: String? = null
        private var number: String? = null
        private var expirationDate: String? = null

        fun payerId(payerId: String): Builder {
            this.payerId = payerId
            return this
        }

        fun name(name: String): Builder {
            this.name = name
            return this
        }

        fun identificationNumber(identificationNumber: String): Builder {
            this.identificationNumber = identificationNumber
            return this
        }

        fun paymentMethod(paymentMethod: String): Builder {
            this.paymentMethod = paymentMethod
            return this
        }

        fun number(number: String): Builder {
            this.number = number
            return this
        }

        fun expirationDate(expirationDate: String): Builder {
            this.expirationDate = expirationDate
            return this
        }

        /**
         * Fields are checked in argument order, so when both payerId and name are unset, the
         * exception names payerId. Only null is rejected, so blank text passes the check.
         */
        fun build(): CreditCardToken {
            return CreditCardToken(
                payerId = this.payerId        ?: throw IllegalStateException("payerId is required"),
                name = this.name              ?: throw IllegalStateException("name is required"),
                identificationNumber = this.identificationNumber         ?: throw IllegalStateException("identificationNumber is required"),
                paymentMethod = this.paymentMethod  ?: throw IllegalStateException("paymentMethod is required"),
                number = this.number         ?: throw IllegalStateException("number is required"),
                expirationDate = this.expirationDate       ?: throw IllegalStateException("expirationDate is required")
            )
        }


    }
}
