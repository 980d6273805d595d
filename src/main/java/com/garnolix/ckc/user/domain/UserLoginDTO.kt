/*
 * Carries a member login, a password, a return-member flag and a session id as one Gson-mapped
 * JSON body.
 */
package com.garnolix.ckc.user.domain

import com.google.gson.annotations.SerializedName

data class UserLoginDTO (

    @SerializedName("MemberLogin")
    var memberLogin: String,
    @SerializedName("MemberPassword")
    var memberPassword: String,
    @SerializedName("ReturnMember")
    var returnMember: Boolean,
    @SerializedName("UserSessionId")
    var userSessionId: String


)
