/*
 * Gson fills these two mutable Strings from the JSON keys countryCode and email.
 */
package com.brisalin.cinemarkecuador.loyalty.response

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("countryCode")
    var countryCode: String,
    @SerializedName("email")
    var email: String
)
