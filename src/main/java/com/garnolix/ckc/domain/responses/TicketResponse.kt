/*
 * Gson maps a ticket reply into its ResponseCode and its list of Ticket entries.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class TicketResponse(
    @SerializedName("ResponseCode")
    var responseCode: Int,
    @SerializedName("Tickets")
    var tickets: List<Ticket>
)
