/*
 * Holds one session parsed by Gson, tying a cinema and scheduled film to its screen, free seats,
 * Attribute list and a showtime kept as raw text.
 */
package com.garnolix.ckc.domain.responses.movie

import com.google.gson.annotations.SerializedName

data class Session(
    @SerializedName("Attributes")
    var attributes: List<Attribute>,
    @SerializedName("CinemaId")
    var cinemaId: String,
    @SerializedName("ScheduledFilmId")
    var scheduledFilmId: String,
    @SerializedName("ScreenNumber")
    var screenNumber: Int,
    @SerializedName("SeatsAvailable")
    var seatsAvailable: Int,
    @SerializedName("SessionId")
    var sessionId: String,
    @SerializedName("Showtime")
    var showtime: String
)
