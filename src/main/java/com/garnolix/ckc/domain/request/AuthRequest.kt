/*
 * Holds a client-credentials request body for Gson, mapping each property to its snake_case JSON
 * key.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class AuthRequest(
    @SerializedName("client_id")
    var clientId : String,
    @SerializedName("client_secret")
    var clientSecret : String,
    @SerializedName("grant_type")
    var grantType : String
) {
    companion object {
        const val GRANT_TYPE = "client_credentials";
    }
}
