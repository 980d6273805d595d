/*
 * Holds a numeric result, a web-account activation flag, a loyalty member and two untyped fields.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

/**
 * Because errorDescription and member are typed Any, Gson fills them with generic values such as
 * maps, lists, strings or doubles rather than typed objects.
 */
data class UserloggedDTO (
    @SerializedName("ErrorDescription")
    var errorDescription: Any,
    @SerializedName("IsWebAccountActivated")
    var isWebAccountActivated: Boolean,
    @SerializedName("LoyaltyMember")
    var loyaltyMember: LoyaltyMember,
    @SerializedName("Member")
    var member: Any,
    @SerializedName("Result")
    var result: Int

)
