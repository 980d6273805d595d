package com.garnolix.ckc.domain.payment

import com.google.gson.annotations.SerializedName

data class Gateway(
    @SerializedName("command")
    var command: String,
    @SerializedName("country")
    var country: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("client")
    var client:String,
    @SerializedName("credentialsGroup")
    var credentialsGroup: String? = null
)
