/*
 * Open base class with one nullable string bound to the JSON key temp.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

open class ResponseActivityLog {
    @SerializedName("temp")
    var temp: String? = null
}
