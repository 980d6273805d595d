/*
 * Reset code record nested in MemberFoundDTO, with the creation date kept as an unparsed String.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

data class PasswordResetCode(
    @SerializedName("DateCreated")
    var dateCreated: String,
    @SerializedName("MembershipId")
    var membershipId: String,
    @SerializedName("ResetCode")
    var resetCode: String
)
