/*
 * Bundles a user session id with six Boolean flags that Gson serializes under PascalCase keys; all
 * fields are val, so an instance cannot change once created.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class LoyaltyRestrictionRequest(
    @SerializedName("UserSessionId")
    val userSessionId: String,
    @SerializedName("GetTicketTypes")
    val getTicketTypes: Boolean,
    @SerializedName("GetDiscounts")
    val getDiscounts: Boolean,
    @SerializedName("GetConcessions")
    val getConcessions: Boolean,
    @SerializedName("SupressSelectedSessionDateTimeFilter")
    val supressSelectedSessionDateTimeFilter: Boolean,
    @SerializedName("GetAdvanceBookings")
    val getAdvanceBookings: Boolean,
    @SerializedName("GetAdvanceSeatingRecognitions")
    val getAdvanceSeatingRecognitions: Boolean
)
