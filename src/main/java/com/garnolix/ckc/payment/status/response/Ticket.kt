/*
 * Holds one ticket read from a payment status response, with each property bound by
 * @SerializedName to its JSON key when Gson parses it.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

/**
 * priceInCents counts whole cents, so 1250 means 12.50 of the currency unit; packageTickets items
 * are typed Any and stay untyped after parsing.
 */
data class Ticket(
    @SerializedName("barcode")
    var barcode: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("packageTickets")
    var packageTickets: List<Any>,
    @SerializedName("priceInCents")
    var priceInCents: Int,
    @SerializedName("seatNumber")
    var seatNumber: Int,
    @SerializedName("seatRowId")
    var seatRowId: String,
    @SerializedName("ticketTypeCode")
    var ticketTypeCode: String
)
