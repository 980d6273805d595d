/*
 * Token record read from JSON, with its email request data, timestamps kept as raw strings, and an
 * id taken from the _id key.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

data class EmailResponseToken(
    @SerializedName("createdAt")
    var createdAt: String, 
    @SerializedName("data")
    var dataEmail: DataEmailToken, 
    @SerializedName("expiresAt")
    var expiresAt: String, 
    @SerializedName("_id")
    var id: String, 
    @SerializedName("updatedAt")
    var updatedAt: String
)
