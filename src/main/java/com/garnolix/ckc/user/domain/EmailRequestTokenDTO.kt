/*
 * Uses the same keys as DataEmailToken, so Gson writes and reads both in one JSON shape.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

data class EmailRequestTokenDTO(
    @SerializedName("countryCode")
    var countryCode: String,
    @SerializedName("email")
    var email: String
)
