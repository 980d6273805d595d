/*
 * Holds one person parsed by Gson; each property takes the capitalized JSON key annotated above
 * it.
 */
package com.garnolix.ckc.domain.responses.movie

import com.google.gson.annotations.SerializedName

data class Cast(
    @SerializedName("FirstName")
    var firstName: String,
    @SerializedName("ID")
    var iD: String,
    @SerializedName("LastName")
    var lastName: String,
    @SerializedName("PersonType")
    var personType: String
)
