/*
 * Gson-mapped user with an optional email and a required, non-null id.
 */
package com.garnolix.ckc.tokenization.domain

import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("id")
        var id: String
)
