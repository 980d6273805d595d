/*
 * Gson fills this key/value string pair from JSON "key" and "value".
 */
package com.garnolix.ckc.domain.responses.city

import com.google.gson.annotations.SerializedName

data class CoverImageMobile(
    @SerializedName("key")
    var key: String,
    @SerializedName("value")
    var value: String
)
