/*
 * Matches UserDTO's two fields and JSON keys, but as a distinct data class it never equals a
 * UserDTO.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

data class UserUpdateDTO(
    @SerializedName("LoyaltyMember")
    var loyaltyMember: LoyaltyMember,
    @SerializedName("UserSessionId")
    var userSessionId: String
)
