/*
 * MoreInfo wraps a nullable Error that Gson reads from the JSON "error" key.
 */
package com.garnolix.ckc.tokenization.domain

import com.google.gson.annotations.SerializedName

data class MoreInfo(
    @SerializedName("error")
    var error: Error?
) {

}
