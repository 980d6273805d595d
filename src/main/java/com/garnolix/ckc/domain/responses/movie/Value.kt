/*
 * Holds one film entry that Gson parses from a movie response, mapping each property to its
 * capitalised JSON key through @SerializedName. Only cast and sessions are declared nullable, but
 * Gson sets fields by reflection, so a missing key can still leave another property null at
 * runtime.
 */
package com.garnolix.ckc.domain.responses.movie

import com.google.gson.annotations.SerializedName

data class Value (
    @SerializedName("Cast")
    var cast: List<Cast>?,
    @SerializedName("CinemaId")
    var cinemaId: String,
    @SerializedName("CorporateFilmId")
    var corporateFilmId: String,
    @SerializedName("FilmHOCode")
    var filmHOCode: String,
    @SerializedName("FilmHOPK")
    var filmHOPK: String,
    @SerializedName("GraphicUrl")
    var graphicUrl: String,
    @SerializedName("HasFutureSessions")
    var hasFutureSessions: Boolean,
    @SerializedName("ID")
    var iD: String,
    @SerializedName("OpeningDate")
    var openingDate: String,
    @SerializedName("Rating")
    var rating: String,
    @SerializedName("RunTime")
    var runTime: String,
    @SerializedName("ScheduledFilmId")
    var scheduledFilmId: String,
    @SerializedName("Sessions")
    var sessions: List<Session>?,
    @SerializedName("Synopsis")
    var synopsis: String,
    @SerializedName("Title")
    var title: String,
    @SerializedName("TitleAlt")
    var titleAlt: String,
    @SerializedName("TrailerUrl")
    var trailerUrl: String,
    @SerializedName("CoverImageUrl")
    var coverImageUrl: String,
    @SerializedName("IsSaleConditionEnable")
    var isSaleConditionEnable: Boolean,
    @SerializedName("SaleConditionMessage")
    var SaleConditionMessage: String
)
