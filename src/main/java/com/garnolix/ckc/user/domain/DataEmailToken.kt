/*
 * Country code and email that Gson reads from the data object of an EmailResponseToken.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

data class DataEmailToken(
    @SerializedName("countryCode")
    var countryCode: String,
    @SerializedName("email")
    var email: String
)
