/*
 * A Gson-mapped payload that pairs a required country code and email with an optional token,
 * member id and client id, all of which default to null.
 */
package com.daltelio.cinemark.domain

import com.google.gson.annotations.SerializedName

data class UserEmail (
    @SerializedName("countryCode")
    var countryCode: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("token")
    var token: Long?=null,
    @SerializedName("memberId")
    var memberId: String?=null,
    @SerializedName("optionalClientId")
    var optionalClientId: String? =null
)
