/*
 * Describes one ticket line of an order as Gson reads it from JSON. Each property is bound by
 * @SerializedName to a PascalCase key, so renaming a Kotlin property keeps the mapping, but
 * changing an annotation string breaks it. Money amounts are whole cents held in Int.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any, and the elements of the List<Any> fields, have no declared type, so Gson
 * fills them with its generic forms (maps, lists, Double numbers or strings), and callers must
 * check or cast them before use.
 */
data class TicketOrder(
    @SerializedName("AltDescription")
    var altDescription: String,
    @SerializedName("Barcode")
    var barcode: String,
    @SerializedName("Description")
    var description: String,
    @SerializedName("DescriptionTranslations")
    var descriptionTranslations: List<Any>,
    @SerializedName("DiscountPriceCents")
    var discountPriceCents: Int,
    @SerializedName("DiscountsAvailable")
    var discountsAvailable: List<Any>,
    @SerializedName("Id")
    var id: String,
    @SerializedName("IsTicketPackage")
    var isTicketPackage: Boolean,
    @SerializedName("LoyaltyRecognitionId")
    var loyaltyRecognitionId: String,
    @SerializedName("LoyaltyRecognitionSequence")
    var loyaltyRecognitionSequence: Int,
    @SerializedName("PackageConcessions")
    var packageConcessions: Any,
    @SerializedName("PackageId")
    var packageId: Any,
    @SerializedName("PackageTickets")
    var packageTickets: Any,
    @SerializedName("PriceCents")
    var priceCents: Int,
    @SerializedName("PromotionInstanceGroupNumber")
    var promotionInstanceGroupNumber: Any,
    @SerializedName("PromotionTicketTypeId")
    var promotionTicketTypeId: Any,
    @SerializedName("SeatData")
    var seatData: String,
    @SerializedName("SeatNumber")
    var seatNumber: String,
    @SerializedName("SeatRowId")
    var seatRowId: String,
    @SerializedName("TicketTypeCode")
    var ticketTypeCode: String,
    @SerializedName("TicketTypeHOPK")
    var ticketTypeHOPK: String
)
