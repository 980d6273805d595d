/*
 * Gson-mapped outcome: a result string and its error description text.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class ResponseBase(

    @field:SerializedName("Result")
    var result: String,

    @field:SerializedName("ErrorDescription")
    var errorDescription: String
)
