/*
 * Groups an email address, email data and a username, each under its annotated JSON key.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

data class UserRecoveryPasswordDTO(
    @SerializedName("EmailAddress")
    var emailAddress: String,
    @SerializedName("EmailData")
    var emailData: EmailData,
    @SerializedName("Username")
    var username: String
)
