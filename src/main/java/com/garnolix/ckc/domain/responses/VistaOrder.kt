/*
 * Holds one order parsed from JSON. Gson matches each property to the key in its SerializedName
 * annotation, not to the Kotlin name. Money amounts arrive as whole cents, and the order carries
 * its concessions and sessions as nested lists.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

/**
 * Customer, LoyaltyPointsCost and TotalTicketFeeValueInCents are typed Any, so their parsed shape
 * follows whatever JSON arrives. Only InternalOrderId has a default, null.
 */
data class VistaOrder(
	@SerializedName("BookingFeeValueCents") var bookingFeeValueCents: Int,
	@SerializedName("CinemaAddress") var cinemaAddress: String,
	@SerializedName("CinemaId") var cinemaId: String,
	@SerializedName("CinemaName") var cinemaName: String,
	@SerializedName("Concessions") var concessions: List<Concession>,
	@SerializedName("CountryCode") var countryCode: String,
	@SerializedName("Customer") var customer: Any,
	@SerializedName("LastUpdated") var lastUpdated: String,
	@SerializedName("LoyaltyPointsCost") var loyaltyPointsCost: Any,
	@SerializedName("OrderId") var orderId: String,
	@SerializedName("Sessions") var sessions: List<Session>,
	@SerializedName("TotalOrderCount") var totalOrderCount: Int,
	@SerializedName("TotalTicketFeeValueInCents") var totalTicketFeeValueInCents: Any,
	@SerializedName("TotalValueCents") var totalValueCents: Int,
	@SerializedName("UserSessionId") var userSessionId: String,
	@SerializedName("VistaBookingNumber") var vistaBookingNumber: Int,
	@SerializedName("VistaTransactionNumber") var vistaTransactionNumber: Int,

	@SerializedName("InternalOrderId") var internalOrderId: String? = null
)
