/*
 * Holds one theater decoded by Gson from JSON, with a nested Schedule and a TheaterVista record.
 * Each SerializedName fixes the JSON key, so a property can be renamed without breaking parsing.
 */
package com.garnolix.ckc.domain.responses.city

import com.google.gson.annotations.SerializedName

/**
 * The JSON key _id, with its underscore, is read into id.
 */
data class TheaterResponse(
    @SerializedName("coverImageDesktopUrl")
    var coverImageDesktopUrl: String,
    @SerializedName("coverImageMobileUrl")
    var coverImageMobileUrl: String,
    @SerializedName("coverImageResponsiveUrl")
    var coverImageResponsiveUrl: String,
    @SerializedName("formats")
    var formats: List<String>,
    @SerializedName("_id")
    var id: String,
    @SerializedName("recordStatus")
    var recordStatus: String,
    @SerializedName("schedule")
    var schedule: Schedule,
    @SerializedName("tariffsText")
    var tariffsText: String,
    @SerializedName("vista")
    var vista: TheaterVista
)
