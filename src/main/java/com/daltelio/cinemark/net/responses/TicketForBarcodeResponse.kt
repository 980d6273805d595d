/*
 * Gson maps the JSON "Tickets" array onto tickets, alongside the fields inherited from
 * BaseResponseVista.
 */
package com.daltelio.cinemark.net.responses

import com.daltelio.cinemark.domain.Ticket
import com.google.gson.annotations.SerializedName

data class TicketForBarcodeResponse(

        @SerializedName("Tickets")
        var tickets: ArrayList<Ticket>

) : BaseResponseVista()
