/*
 * Holds one session attribute parsed by Gson, mapped from the capitalized JSON keys below.
 */
package com.garnolix.ckc.domain.responses.movie

import com.google.gson.annotations.SerializedName

data class Attribute(
    @SerializedName("Description")
    var description: String,
    @SerializedName("ID")
    var iD: String,
    @SerializedName("ShortName")
    var shortName: String
)
