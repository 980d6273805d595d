/*
 * Gson maps this gateway description so that the JSON key name fills type and client fills
 * channel, while credentialsGroup and brand are optional.
 */
package com.garnolix.ckc.domain.payment

import com.google.gson.annotations.SerializedName

data class Gateway(
    @SerializedName("command")
    var command: String,
    @SerializedName("country")
    var country: String,
    @SerializedName("name")
    var type: String,
    @SerializedName("client")
    var channel:String,
    @SerializedName("credentialsGroup")
    var credentialsGroup: String? = null,
    @SerializedName("brand")
    var brand: String? = null
)
