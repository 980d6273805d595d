/*
 * Gson model of one entry in a campaign's restrictions list: min and max bounds on amount and
 * quantity, a perItem value, the product it targets and its packageProducts.
 */
package com.garnolix.ckc.content.campaigns.domain

import com.google.gson.annotations.SerializedName

/**
 * Each key is bound by a field-targeted SerializedName, so renaming a property leaves the JSON
 * mapping unchanged.
 */
data class Restriction(
        @field:SerializedName("mandatory")
        var mandatory: Boolean,

        @field:SerializedName("maxAmount")
        var maxAmount: Int,

        @field:SerializedName("maxQuantity")
        var maxQuantity: Int,

        @field:SerializedName("minAmount")
        var minAmount: Int,

        @field:SerializedName("minQuantity")
        var minQuantity: Int,

        @field:SerializedName("packageProducts")
        var packageProducts: List<PackageProduct>,

        @field:SerializedName("perItem")
        var perItem: Int,

        @field:SerializedName("productId")
        var productId: Int,

        @field:SerializedName("productType")
        var productType: String,

        @field:SerializedName("type")
        var type: String
)
