/*
 * Mirrors CoverImageMobile: one key/value string pair that Gson reads from JSON.
 */
package com.garnolix.ckc.domain.responses.city

import com.google.gson.annotations.SerializedName

data class CoverImageResponsive(
    @SerializedName("key")
    var key: String,
    @SerializedName("value")
    var value: String
)
