/*
 * Holds an OAuth token reply mapped from snake_case JSON keys, keeping expiresIn as a String.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class OAuthToken(
    @SerializedName("access_token")
    var accessToken: String,
    @SerializedName("expires_in")
    var expiresIn: String,
    @SerializedName("refresh_token")
    var refreshToken: String,
    @SerializedName("token_type")
    var tokenType: String
){
    /**
     * Joins type and token with one space, e.g. "Bearer abc".
     */
    val outTokenComplete: String
        get() = "$tokenType $accessToken"
}
