/*
 * Carries one concession line item to Gson under PascalCase keys; the price is a whole number of
 * cents, and packageChildItems may stay null.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.domain.responses.PackageChildItem

data class ConcessionRequest(
    @SerializedName("Description")
    var description : String,
    @SerializedName("ItemId")
    var itemId : String,
    @SerializedName("PriceInCents")
    var priceInCents : Int,
    @SerializedName("Quantity")
    var quantity : Int,
    @SerializedName("PackageChildItems")
    var packageChildItems: List<PackageChildItem>? = null
)
