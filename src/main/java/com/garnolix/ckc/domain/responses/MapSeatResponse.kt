/*
 * Models a seat map reply; seatLayoutData is nullable and defaults to null, so callers must check
 * it first.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class MapSeatResponse(
    @SerializedName("ErrorDescription")
    var errorDescription: String,
    @SerializedName("ResponseCode")
    var responseCode: Int,
    @SerializedName("SeatLayoutData")
    var seatLayoutData: SeatLayoutData? = null
)
