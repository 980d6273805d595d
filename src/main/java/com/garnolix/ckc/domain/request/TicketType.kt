/*
 * Describes one ticket entry of a request body; SerializedName fixes each JSON key, so renaming a
 * property keeps the wire name.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

/**
 * Only qty lacks a default, so every caller must supply a quantity; all other fields start as
 * null.
 */
data class TicketType(
    @SerializedName("PriceInCents")
    var priceInCents: Int? = null,
    @SerializedName("Qty")
    var qty: Int,
    @SerializedName("TicketTypeCode")
    var ticketTypeCode: String? = null,
    @SerializedName("BookingFeeOverride")
    var bookingFeeOverride: Int? = null,
    @SerializedName("OptionalBarcode")
    var optionalBarcode: String? = null,
    @SerializedName("OptionalBarcodePin")
    var optionalBarcodePin: String? = null,
    @SerializedName("LoyaltyRecognitionId")
    var loyaltyRecognitionId: String? = null,
    @SerializedName("RecognitionId")
    var recognitionId: String? = null,
    @SerializedName("SequenceNumber")
    var sequenceNumber: Int? = null
)
