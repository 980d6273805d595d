/*
 * Gson-mapped token response with its creation, update and expiry times. JSON keys differ from the
 * property names: for example "_id" binds to id and "ResultCode" to resultCode.
 */
package com.daltelio.cinemark.loyalty.response

import com.brisalin.cinemarkecuador.loyalty.response.Data
import com.google.gson.annotations.SerializedName

data class ResponseToken(
    @SerializedName("created_at")
    var createdAt: String,
    @SerializedName("data")
    var data: Data,
    @SerializedName("expireAt")
    var expireAt: String,
    @SerializedName("_id")
    var id: String?,
    @SerializedName("token")
    var token: Long?,
    @SerializedName("updated_at")
    var updatedAt: String,
    @SerializedName("ResultCode")
    var resultCode: Int ?= null
)
