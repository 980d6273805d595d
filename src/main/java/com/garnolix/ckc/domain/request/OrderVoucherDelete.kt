/*
 * Gson request body naming an order and user session, plus the ticket types to remove; each
 * property serializes under the capitalized key its annotation gives.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class OrderVoucherDelete(

    @field:SerializedName("OptionalClientId")
    var optionalClientId: String,

    @field:SerializedName("ReturnOrder")
    var returnOrder: Boolean,

    @field:SerializedName("TicketRemovals")
    var ticketRemovals: List<TicketType>,

    @field:SerializedName("UserSessionId")
    var userSessionId: String,

    @field:SerializedName("InternalOrderId")
    var internalOrderId: String

)
