/*
 * Groups a language tag, an alt-language flag and two ticketing URL strings, which Gson reads from
 * PascalCase JSON keys.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

data class EmailData(
    @SerializedName("CustomerLanguageTag")
    var customerLanguageTag: String,
    @SerializedName("InternetTicketingHomeUrl")
    var internetTicketingHomeUrl: String,
    @SerializedName("InternetTicketingResetPasswordUrlFormat")
    var internetTicketingResetPasswordUrlFormat: String,
    @SerializedName("IsAltLang")
    var isAltLang: Boolean
)
