/*
 * Gson binds app name, OS and version to lowercase JSON keys with the same names.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

data class Platform(
    @SerializedName("appName")
    var appName: String,
    @SerializedName("os")
    var os: String,
    @SerializedName("version")
    var version: String
)
