/*
 * Holds a payment's money breakdown as Gson reads it: service charges and products as lists, and
 * duties, subtotal and total as strings. Amounts stay text, so nothing here sums or checks them,
 * and any absent key leaves its field null.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentDetails {

    @SerializedName("service_charge")
    @Expose
    private var serviceCharge: List<ServiceCharge>? = null

    @SerializedName("duties")
    @Expose
    private var duties: String? = null

    @SerializedName("subtotal")
    @Expose
    private var subtotal: String? = null

    /**
     * Stored as received; it is not computed here from the subtotal, duties or service charges.
     */
    @SerializedName("total")
    @Expose
    private var total: String? = null

    @SerializedName("products")
    @Expose
    private var products: List<ProductPayment>? = null

    fun getProducts(): List<ProductPayment>? {
        return products
    }

    /**
     * Keeps the given list itself rather than a copy of it.
     */
    fun setProducts(products: List<ProductPayment>) {
        this.products = products
    }

    fun getServiceCharge(): List<ServiceCharge>? {
        return serviceCharge
    }

    fun setServiceCharge(serviceCharge: List<ServiceCharge>) {
        this.serviceCharge = serviceCharge
    }

    fun getSubtotal(): String? {
        return subtotal
    }

    fun setSubtotal(subtotal: String) {
        this.subtotal = subtotal
    }

    fun getDuties(): String? {
        return duties
    }

    fun setDuties(duties: String) {
        this.duties = duties
    }

    fun getTotal(): String? {
        return total
    }

    fun setTotal(total: String) {
        this.total = total
    }
}
