/*
 * Gson binds a JSON record's countryCode, createdAt, email and _id keys, with _id landing in
 * property id.
 */
package com.brisalin.cinemarkecuador.loyalty.response

import com.google.gson.annotations.SerializedName

data class EmailVerified(
    @SerializedName("countryCode")
    var countryCode: String,
    @SerializedName("createdAt")
    var createdAt: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("_id")
    var id: String
)
