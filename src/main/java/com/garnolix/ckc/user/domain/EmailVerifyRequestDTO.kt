/*
 * Gson request body for email verification, with each JSON key set by @SerializedName.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

/**
 * Unlike EmailVerifyParam, every field here is non-null, so callers must supply all five values.
 */
data class EmailVerifyRequestDTO(
    @SerializedName("countryCode")
    var countryCode: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("memberId")
    var memberId: String,
    @SerializedName("optionalClientId")
    var optionalClientId: String,
    @SerializedName("token")
    var token: Long
)
