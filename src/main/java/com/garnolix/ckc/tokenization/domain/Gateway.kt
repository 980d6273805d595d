package com.garnolix.ckc.tokenization.domain

import com.google.gson.annotations.SerializedName

/**
 * application_id (sent as contentClientId), credentialsGroup and type default to null, so the four
 * other values alone build a Gateway.
 */
data class Gateway(
    @SerializedName("client")
    var client_type: String,
    @SerializedName("command")
    var command: String,
    @SerializedName("country")
    var country: String,
    @SerializedName("name")
    var gateway: String,
    @SerializedName("contentClientId")
    var application_id: String? = null,
    @SerializedName("credentialsGroup")
    var credentialsGroup: String? = null,
    @SerializedName("type")
    var type: String? = null
)
