/*
 * Error maps a JSON error object through Gson into two nullable strings, type and help.
 */
package com.garnolix.ckc.tokenization.domain

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("type")
    var type: String?,
    @SerializedName("help")
    var help: String?

){

}
