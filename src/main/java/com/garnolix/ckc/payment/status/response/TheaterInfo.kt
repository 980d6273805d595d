package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

/**
 * TheaterInfo object for Holding the information of the teather.
 */
data class TheaterInfo(
    @SerializedName("address")
    var address: String,
    @SerializedName("cinemaId")
    var cinemaId: String,
    @SerializedName("filmTitle")
    var filmTitle: String,
    @SerializedName("formats")
    var formats: List<Any>,
    @SerializedName("hall")
    var hall: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("sessionId")
    var sessionId: Int,
    @SerializedName("showingRealDateTime")
    var showingRealDateTime: String
)
