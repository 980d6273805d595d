/*
 * Holds one ticket type from a JSON response as Gson decodes it. Each @SerializedName ties a
 * PascalCase key to a camelCase property, so the Kotlin names can change freely but the annotation
 * strings must match the incoming keys exactly. Gson fills the nested PackageContent and the lists
 * in the same pass.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

/**
 * For properties typed Any, Gson picks the runtime type from the JSON value: numbers become
 * Double, objects become LinkedTreeMap, and a JSON null stays null. The class has no no-argument
 * constructor, so Gson creates it without running the constructor. A key missing from the JSON
 * therefore leaves a String, List or PackageContent property null despite its non-null type, and
 * an Int or Boolean at 0 or false. Amounts named InCents are whole cents, so 1250 means 12.50.
 * Because it is a data class, equals, hashCode and copy cover every property listed here.
 */
data class Ticket(
    @SerializedName("AreaCategoryCode") var areaCategoryCode: String,
    @SerializedName("Barcode") var barcode: String,
    @SerializedName("CinemaId") var cinemaId: String,
    @SerializedName("Description") var description: String,
    @SerializedName("DescriptionAlt") var descriptionAlt: String,
    @SerializedName("AltDescription") var altDescription: String,
    @SerializedName("DescriptionTranslations") var descriptionTranslations: List<Any>,
    @SerializedName("DiscountsAvailable") var discountsAvailable: Any,
    @SerializedName("DisplaySequence") var displaySequence: Int,
    @SerializedName("HOPK") var hOPK: String,
    @SerializedName("HeadOfficeGroupingCode") var headOfficeGroupingCode: String,
    @SerializedName("IsAllocatableSeating") var isAllocatableSeating: Boolean,
    @SerializedName("IsAvailableAsLoyaltyRecognitionOnly") var isAvailableAsLoyaltyRecognitionOnly: Boolean,
    @SerializedName("IsAvailableForLoyaltyMembersOnly") var isAvailableForLoyaltyMembersOnly: Boolean,
    @SerializedName("IsChildOnlyTicket") var isChildOnlyTicket: Boolean,
    @SerializedName("IsComplimentaryTicket") var isComplimentaryTicket: Boolean,
    @SerializedName("IsDynamicallyPriced") var isDynamicallyPriced: Boolean,
    @SerializedName("IsPackageTicket") var isPackageTicket: Boolean,
    @SerializedName("IsTicketPackage") var isTicketPackage: Boolean,
    @SerializedName("IsRedemptionTicket") var isRedemptionTicket: Boolean,
    @SerializedName("IsThirdPartyMemberTicket") var isThirdPartyMemberTicket: Boolean,
    @SerializedName("LongDescription") var longDescription: String,
    @SerializedName("LongDescriptionAlt") var longDescriptionAlt: String,
    @SerializedName("LongDescriptionTranslations") var longDescriptionTranslations: List<Any>,
    @SerializedName("LoyaltyBalanceTypeId") var loyaltyBalanceTypeId: Any,
    @SerializedName("LoyaltyPointsCost") var loyaltyPointsCost: Any,
    @SerializedName("LoyaltyQuantityAvailable") var loyaltyQuantityAvailable: Int,
    @SerializedName("LoyaltyRecognitionId") var loyaltyRecognitionId: String,
    @SerializedName("MaxServiceFeeInCents") var maxServiceFeeInCents: Any,
    @SerializedName("MinServiceFeeInCents") var minServiceFeeInCents: Any,
    @SerializedName("PackageContent") var packageContent: PackageContent,
    @SerializedName("PriceGroupCode") var priceGroupCode: String,
    @SerializedName("PriceInCents") var priceInCents: Int,
    @SerializedName("ProductCodeForVoucher") var productCodeForVoucher: String,
    @SerializedName("QuantityAvailablePerOrder") var quantityAvailablePerOrder: Int,
    @SerializedName("SalesChannels") var salesChannels: List<String>,
    @SerializedName("SurchargeAmount") var surchargeAmount: Int,
    @SerializedName("ThirdPartyMembershipName") var thirdPartyMembershipName: String,
    @SerializedName("TicketTypeCode") var ticketTypeCode: String,
    @SerializedName("TotalTicketFeeAmountInCents") var totalTicketFeeAmountInCents: Int,
    @SerializedName("Quantity") var quantity: Int
)
