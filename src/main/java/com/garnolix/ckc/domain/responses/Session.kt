/*
 * Gson builds one session record from JSON keyed by capitalized names; Tickets is its only
 * nullable field, so a null ticket list has to be handled wherever it is read.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

/**
 * FilmTitleTranslations is typed List<Any>, so Gson leaves its elements untyped instead of mapping
 * them to a class.
 */
data class Session(
    @SerializedName("AllocatedSeating") var allocatedSeating: Boolean,
    @SerializedName("AltFilmClassification") var altFilmClassification: String,
    @SerializedName("AltFilmTitle") var altFilmTitle: String,
    @SerializedName("CinemaId") var cinemaId: String,
    @SerializedName("FilmClassification") var filmClassification: String,
    @SerializedName("FilmTitle") var filmTitle: String,
    @SerializedName("FilmTitleTranslations") var filmTitleTranslations: List<Any>,
    @SerializedName("SeatsAllocated") var seatsAllocated: Boolean,
    @SerializedName("SessionId") var sessionId: Int,
    @SerializedName("ShowingRealDateTime") var showingRealDateTime: String,
    @SerializedName("Tickets") var tickets: List<Ticket>?
)
