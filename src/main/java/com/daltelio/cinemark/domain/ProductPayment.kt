/*
 * Describes one purchased product line read by Gson, with quantity, name, unit price and total all
 * held as nullable strings.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductPayment {

    @SerializedName("quantity")
    @Expose
    private var quantity: String? = null

    @SerializedName("name")
    @Expose
    private var name: String? = null

    @SerializedName("unit_price")
    @Expose
    private var unitPrice: String? = null

    /**
     * Taken from the JSON as is; nothing here multiplies quantity by unitPrice to derive it.
     */
    @SerializedName("total")
    @Expose
    private var total: String? = null

    fun getName(): String? {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    /**
     * Quantity is text, so callers must parse it before doing any arithmetic.
     */
    fun getQuantity(): String? {
        return quantity
    }

    fun setQuantity(quantity: String) {
        this.quantity = quantity
    }

    fun getUnitPrice(): String? {
        return unitPrice
    }

    fun setUnitPrice(unitPrice: String) {
        this.unitPrice = unitPrice
    }

    fun getTotal(): String? {
        return total
    }

    fun setTotal(total: String) {
        this.total = total
    }
}
