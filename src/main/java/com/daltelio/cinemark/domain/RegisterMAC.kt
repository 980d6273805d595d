/*
 * Gson-mapped pair of a MAC string and an installation ID.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.SerializedName

data class RegisterMAC(
    @SerializedName("mac")
    var mac: String,
    @SerializedName("installation_id")
    var installationId: String
)
