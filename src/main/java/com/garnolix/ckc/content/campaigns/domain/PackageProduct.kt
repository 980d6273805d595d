/*
 * Gson model of one entry in a Restriction's packageProducts list: a product id, its type and its
 * default quantity.
 */
package com.garnolix.ckc.content.campaigns.domain

import com.google.gson.annotations.SerializedName

data class PackageProduct(
        @field:SerializedName("defaultQuantity")
        var defaultQuantity: Int,

        @field:SerializedName("productId")
        var productId: Int,

        @field:SerializedName("productType")
        var productType: String
)
