/*
 * Pairs a loyalty member with a session id, each under the JSON key named in its Gson annotation.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

data class UserDTO(
    @SerializedName("LoyaltyMember")
    var loyaltyMember: LoyaltyMember,
    @SerializedName("UserSessionId")
    var userSessionId: String
)
