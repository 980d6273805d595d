/*
 * Gson request body whose four keys come from SerializedName. Only optionalClientClass may be
 * null; the constructor requires the other three.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class OrderCancel(
    @SerializedName("InternalOrderId")
    var internalOrderId: String,

    @SerializedName("OptionalClientClass")
    var optionalClientClass: String?,

    @SerializedName("OptionalClientId")
    var optionalClientId: String,

    @SerializedName("UserSessionId")
    var userSessionId: String
)
