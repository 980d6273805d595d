/*
 * Holds card data as a Gson-mapped object and creates it through a chained Builder whose setters
 * return the builder itself. build requires all four fields and throws IllegalStateException
 * naming the first unset one, in the order expirationDate, name, number, securityCode.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName

data class CreditCard(
    @SerializedName("expirationDate")
    var expirationDate: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("number")
    var number: String,
    @SerializedName("securityCode")
    var securityCode: String
) {
    class Builder {
        private var expirationDate: String? = null
        private var name: String? = null
        private var number: String? = null
        private var securityCode: String? = null

        fun expirationDate(expirationDate: String) = apply { this.expirationDate = expirationDate }
        fun name(name: String) = apply { this.name = name }
        fun number(number: String) = apply { this.number = number }
        fun securityCode(securityCode: String) = apply { this.securityCode = securityCode }
        /**
         * Each value is stored exactly as given, because build checks only for null and does no
         * format or length check on the strings.
         */
        fun build(): CreditCard = CreditCard(
            expirationDate = expirationDate ?: throw IllegalStateException("expirationDate is required"),
            name = name ?: throw IllegalStateException("name is required"),
            number = number ?: throw IllegalStateException("number is required"),
            securityCode = securityCode ?: throw IllegalStateException("securityCode is required")
        )
    }
}
