package com.garnolix.ckc.tokenization.domain

import com.google.gson.annotations.SerializedName

/**
 * contentClientId and credentialsGroup default to null, so the four other values alone build a
 * Gateway.
 */
data class Gateway(
    @SerializedName("client")
    var client: String,
    @SerializedName("command")
    var command: String,
    @SerializedName("country")
    var country: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("contentClientId")
    var contentClientId: String? = null,
    @SerializedName("credentialsGroup")
    var credentialsGroup: String? = null
)
