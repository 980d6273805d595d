/*
 * Gson fills this mutable city record from JSON keys Name, SlugCity and Theaters.
 */
package com.garnolix.ckc.domain.responses.city

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("Name")
    var name: String,
    @SerializedName("SlugCity")
    var slugCity: String,
    @SerializedName("Theaters")
    var theaters: List<Theater>
)
