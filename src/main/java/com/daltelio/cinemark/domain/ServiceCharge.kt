/*
 * Gson-mapped service charge line in which the total, quantity and unit price all arrive as
 * strings, not numbers.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceCharge {
    @Expose
    @SerializedName("total")
    lateinit var total: String
    @Expose
    @SerializedName("quantity")
    lateinit var quantity: String
    @Expose
    @SerializedName("unit_price")
    lateinit var unitPrice: String
}
