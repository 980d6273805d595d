/*
 * Holds one concession line item read from JSON. Gson fills each property from the key named in
 * its @SerializedName annotation, so renaming a property is harmless but editing an annotation
 * string breaks the mapping.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any accept whatever JSON value Gson reads, such as a map, list, string or
 * number. Only packageChildItems is nullable and has a default.
 */
data class Concession(
    @SerializedName("DealPriceCents")
    var dealPriceCents: Int,
    @SerializedName("DeliveryInfo")
    var deliveryInfo: Any,
    @SerializedName("GetBarcodeFromVGC")
    var getBarcodeFromVGC: Boolean,
    @SerializedName("HeadOfficeItemCode")
    var headOfficeItemCode: Any,
    @SerializedName("IsLoyaltyMembershipActivation")
    var isLoyaltyMembershipActivation: Boolean,
    @SerializedName("ItemId")
    var itemId: String,
    @SerializedName("Modifiers")
    var modifiers: Any,
    @SerializedName("PackageChildItems")
    var packageChildItems: List<PackageChildItem>? = null,
    @SerializedName("ParentSaleItem")
    var parentSaleItem: Any,
    @SerializedName("PromoCode")
    var promoCode: String,
    @SerializedName("Quantity")
    var quantity: Int,
    @SerializedName("RecognitionId")
    var recognitionId: String,
    @SerializedName("RecognitionSequenceNumber")
    var recognitionSequenceNumber: Int,
    @SerializedName("VoucherBarcode")
    var voucherBarcode: Any
)
