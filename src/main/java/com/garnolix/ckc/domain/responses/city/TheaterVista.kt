/*
 * Holds a theater's address, coordinates and contact details, read from the vista object of
 * TheaterResponse. Gson maps its capitalised JSON keys, such as CinemaId, onto camel-case
 * properties.
 */
package com.garnolix.ckc.domain.responses.city

import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude are kept as strings, so code that needs numbers must parse them first.
 */
data class TheaterVista(
    @SerializedName("Address1")
    var address1: String,
    @SerializedName("Address2")
    var address2: String,
    @SerializedName("CinemaId")
    var cinemaId: String,
    @SerializedName("CinemaSlug")
    var cinemaSlug: String,
    @SerializedName("City")
    var city: String,
    @SerializedName("CitySlug")
    var citySlug: String,
    @SerializedName("Latitude")
    var latitude: String,
    @SerializedName("Longitude")
    var longitude: String,
    @SerializedName("LoyaltyCode")
    var loyaltyCode: String,
    @SerializedName("Name")
    var name: String,
    @SerializedName("PhoneNumber")
    var phoneNumber: String
)
