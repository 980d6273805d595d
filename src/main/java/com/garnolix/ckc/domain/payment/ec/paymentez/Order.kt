/*
 * Order holds the amount, tax, installment and currency data for a payment, serialized by Gson
 * with snake_case keys. It reuses the Buyer type from the payu package. Every data class field is
 * nullable, but the Builder only demands amount and description and fills defaults for vat and
 * currency, so orders it produces always carry those four values. The other fields stay null
 * unless their chained setter is called.
 */
package com.garnolix.ckc.domain.payment.ec.paymentez

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.domain.payment.co.payu.Buyer

/**
 * Order of the paymentez payment.
 */
data class Order(
    /**
     * Order amount.
     */
    @SerializedName("amount")
    var amount: Double? = null,

    /**
     * Order description.
     */
    @SerializedName("description")
    var description: String? = null,

    /**
     * Order vat.
     */
    @SerializedName("vat")
    var vat: Double? = null,

    /**
     * Order taxableAmount.
     */
    @SerializedName("taxable_amount")
    var taxableAmount: Double? = null,

    /**
     * Order taxPercentage.
     */
    @SerializedName("tax_percentage")
    var taxPercentage: Int? = null,

    /**
     * Order installments.
     */
    @SerializedName("installments")
    var installments: Int? = null,

    /**
     * Order currency.
     */
    @SerializedName("currency")
    var currency: String? = null,

    /**
     * Order id.
     */
    @SerializedName("id")
    var id: String? = null,

    /**
     * Order buyer.
     */
    @SerializedName("buyer")
    var buyer: Buyer? = null

) {

    class Builder {

        private var amount: Double? = null
        private var description: String? = null
        /**
         * Defaults to 0.0, so a built order's vat is never null even though the data class field
         * allows null.
         */
        private var vat: Double = 0.0
        private var taxableAmount: Double? = null
        private var taxPercentage: Int? = null
        private var installments: Int? = null
        /**
         * Used unless currency() overrides it, so an order built without that call is sent with
         * "USD".
         */
        private var currency: String = "USD"
        private var buyer: Buyer? = null


        fun amount(amount: Double) = apply { this.amount = amount }
        fun description(description: String) = apply { this.description = description }
        fun vat(vat: Double) = apply { this.vat = vat }
        fun taxableAmount(taxableAmount: Double) = apply { this.taxableAmount = taxableAmount }
        fun taxPercentage(taxPercentage: Int) = apply { this.taxPercentage = taxPercentage }
        fun installments(installments: Int) = apply { this.installments = installments }
        fun currency(currency: String) = apply { this.currency = currency }
        /**
         * Unlike the other setters this takes a nullable value, so a caller can pass an optional
         * buyer straight through or clear one set earlier.
         */
        fun buyer(buyer: Buyer?) = apply { this.buyer = buyer }

        /**
         * Amount is checked before description, and build does not compare amount with vat,
         * taxableAmount or taxPercentage. For example, amount 10.0 with vat 1.2 and no
         * taxableAmount builds without error.
         */
        fun build(): Order {
            val amount = checkNotNull(amount) { "amount is required" }
            val description = checkNotNull(description) { "description month is required" }

            return Order(
                amount = amount,
                description = description,
                vat = vat,
                taxableAmount = taxableAmount,
                taxPercentage = taxPercentage,
                installments = installments,
                currency = currency,
                buyer = buyer
            )
        }
    }
}
