/*
 * Gson maps the JSON keys "total" and "categories" onto this class.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class RedemptionTicket(
    @SerializedName("total") val total: Int,
    @SerializedName("categories") var categories: ArrayList<Category>
)
