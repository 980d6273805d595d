/*
 * Gson-mapped email verification response whose keys mix snake_case, an underscore id and a
 * capitalized ResultCode.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a key missing from the JSON can leave a non-null String null
 * at runtime.
 */
data class EmailVerifyResponseDTO(
    @SerializedName("countryCode")
    var countryCode: String,
    @SerializedName("created_at")
    var createdAt: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("_id")
    var id: String,
    @SerializedName("message")
    var message: String,
    @SerializedName("ResultCode")
    var resultCode: Int,
    @SerializedName("status")
    var status: Int,
    @SerializedName("updated_at")
    var updatedAt: String
)
