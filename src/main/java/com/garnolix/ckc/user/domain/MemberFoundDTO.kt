/*
 * Gson-mapped member lookup result that nests a Member and a PasswordResetCode beside two boolean
 * flags.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

data class MemberFoundDTO(
    @SerializedName("Member")
    var member: Member,
    @SerializedName("MemberNotFound")
    var memberNotFound: Boolean,
    @SerializedName("PasswordResetCode")
    var passwordResetCode: PasswordResetCode,
    @SerializedName("UniqueMemberCannotBeIdentified")
    var uniqueMemberCannotBeIdentified: Boolean
)
