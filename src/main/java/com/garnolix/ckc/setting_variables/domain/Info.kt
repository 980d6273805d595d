/*
 * Gson model for a key-value pair, read from a File's "file" object.
 */
package com.garnolix.ckc.setting_variables.domain

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("key")
    var key: String,
    @SerializedName("value")
    var value: String
)
