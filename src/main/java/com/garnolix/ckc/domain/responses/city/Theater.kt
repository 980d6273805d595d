/*
 * Gson maps one theater JSON object into this class, which is nested in City's theaters list;
 * latitude and longitude stay strings here, unlike LocationCity's doubles.
 */
package com.garnolix.ckc.domain.responses.city

import com.google.gson.annotations.SerializedName

/**
 * distanceKms has no serialized name, so Gson fills it only from a "distanceKms" key; otherwise it
 * is 0.
 */
data class Theater(
    @SerializedName("Address1")
    var address1: String,
    @SerializedName("Address2")
    var address2: String,
    @SerializedName("CinemaId")
    var cinemaId: String,
    @SerializedName("City")
    var city: String,
    @SerializedName("ID")
    var iD: String,
    @SerializedName("Latitude")
    var latitude: String,
    @SerializedName("Longitude")
    var longitude: String,
    @SerializedName("Name")
    var name: String,
    @SerializedName("PhoneNumber")
    var phoneNumber: String,
    @SerializedName("SlugTheater")
    var slugTheater: String,
    @SerializedName("LoyaltyCode")
    var loyaltyCode: String,
    var distanceKms: Int = 0
)
