/*
 * Holds one order as Gson reads it from a payment-status response, with each property bound to its
 * JSON key by @SerializedName. Buyer, theater, platform, ticket and activity details nest as their
 * own types, and money amounts stay as whole cents in Int.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection, so a key missing from the JSON leaves its property null
 * despite the non-null type. Payments stay raw JsonObject, and concessions and seats parse into
 * generic Gson values.
 */
data class ResponseOrderPayment(
    @SerializedName("activity")
    var activity: List<Activity>,
    @SerializedName("bookingFeeValueCents")
    var bookingFeeValueCents: Int,
    @SerializedName("buyerInfo")
    var buyerInfo: BuyerInfo,
    @SerializedName("concessions")
    var concessions: List<Any>,
    @SerializedName("countryCode")
    var countryCode: String,
    @SerializedName("createdAt")
    var createdAt: String,
    @SerializedName("_id")
    var id: String,
    @SerializedName("payments")
    var payments: List<JsonObject>,
    @SerializedName("platform")
    var platform: Platform,
    @SerializedName("seats")
    var seats: List<Any>,
    @SerializedName("state")
    var state: String,
    @SerializedName("theaterInfo")
    var theaterInfo: TheaterInfo,
    @SerializedName("tickets")
    var tickets: List<Ticket>,
    @SerializedName("totalValueCents")
    var totalValueCents: Int,
    @SerializedName("updatedAt")
    var updatedAt: String,
    @SerializedName("userSessionId")
    var userSessionId: String,
    @SerializedName("__v")
    var v: Int,
    @SerializedName("vistaBookingId")
    var vistaBookingId: String,
    @SerializedName("vistaBookingNumber")
    var vistaBookingNumber: String,
    @SerializedName("vistaTransactionId")
    var vistaTransactionId: String
)
