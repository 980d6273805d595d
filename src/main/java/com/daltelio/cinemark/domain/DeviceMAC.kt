/*
 * Gson maps the two fields to the JSON keys mac and platform.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.SerializedName

data class DeviceMAC (

        @SerializedName("mac")
        var mac: String,

        @SerializedName("platform")
        var platform: String

)
