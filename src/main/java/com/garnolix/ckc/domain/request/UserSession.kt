/*
 * Carries a request's session identity for Gson; userSessionId is required and non-null, while the
 * client fields default to null.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class UserSession(
    @SerializedName("OptionalClientClass")
    var optionalClientClass: String? = null,
    @SerializedName("OptionalClientId")
    var optionalClientId: String? = null,
    @SerializedName("UserSessionId")
    var userSessionId: String
)
