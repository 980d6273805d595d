/*
 * Holds one concession item as it arrives in a JSON response, for Gson to fill in by reflection.
 * Each property is bound to the capitalized JSON key in its @SerializedName, so renaming a Kotlin
 * property keeps the mapping, while changing a key string breaks it. The class has no logic, and
 * callers may reassign any field because every one is a var.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

/**
 * Only packageChildItems is nullable with a default, so every other parameter must be supplied
 * when the class is built in Kotlin code. Fields typed Any or List<Any> carry no element type, so
 * with default Gson settings nested objects come back as maps and numbers as Double, and callers
 * must cast them themselves.
 */
data class ConcessionItem(
        @SerializedName("AlternateItems")
        var alternateItems: List<Any>,
        @SerializedName("CanGetBarcode")
        var canGetBarcode: Boolean,
        @SerializedName("Description")
        var description: String,
        @SerializedName("DescriptionAlt")
        var descriptionAlt: String,
        @SerializedName("DescriptionTranslations")
        var descriptionTranslations: List<Any>,
        @SerializedName("ExtendedDescription")
        var extendedDescription: String,
        @SerializedName("ExtendedDescriptionAlt")
        var extendedDescriptionAlt: String,
        @SerializedName("HeadOfficeItemCode")
        var headOfficeItemCode: String,
        @SerializedName("Id")
        var id: String,
        @SerializedName("IsAvailableForInSeatDelivery")
        var isAvailableForInSeatDelivery: Boolean,
        @SerializedName("IsAvailableForPickupAtCounter")
        var isAvailableForPickupAtCounter: Boolean,
        @SerializedName("IsRecognitionOnly")
        var isRecognitionOnly: Boolean,
        @SerializedName("ItemClassCode")
        var itemClassCode: String,
        @SerializedName("LoyaltyDiscountCode")
        var loyaltyDiscountCode: String,
        @SerializedName("ModifierGroups")
        var modifierGroups: List<Any>,
        @SerializedName("PackageChildItems")
        var packageChildItems: List<PackageChildItem>? = null,
        @SerializedName("PriceInCents")
        var priceInCents: Int,
        @SerializedName("RecognitionExpiryDate")
        var recognitionExpiryDate: Any,
        @SerializedName("RecognitionId")
        var recognitionId: Int,
        @SerializedName("RecognitionMaxQuantity")
        var recognitionMaxQuantity: Int,
        @SerializedName("RecognitionPointsCost")
        var recognitionPointsCost: Int,
        @SerializedName("RecognitionSequenceNumber")
        var recognitionSequenceNumber: Int,
        @SerializedName("RedeemableType")
        var redeemableType: Int,
        @SerializedName("RequiresPickup")
        var requiresPickup: Boolean,
        @SerializedName("RestrictToLoyalty")
        var restrictToLoyalty: Boolean,
        @SerializedName("ShippingMethod")
        var shippingMethod: String,
        @SerializedName("SmartModifiers")
        var smartModifiers: List<Any>,
        @SerializedName("VoucherSaleType")
        var voucherSaleType: String,
        @SerializedName("CoverImageUrl")
        var coverImageUrl: String
)
