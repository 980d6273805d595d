package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each row from "PhysicalName" and an untyped "Seats" array.
 */
data class Row(
    @SerializedName("PhysicalName") var physicalName: String,
    @SerializedName("Seats") var seats: List<Any>
)
