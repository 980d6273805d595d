/*
 * Pairs a numeric response code with the ticket list parsed from JSON.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class VouchersResponse(
	@SerializedName("ResponseCode") var responseCode: Int,
	@SerializedName("Tickets") var tickets: List<Ticket>
)
