/*
 * Pairs a typed request with a response of type Any. The JSON key "response" fills
 * responseActivityLog.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("request")
    var request: Request,
    @SerializedName("response")
    var responseActivityLog: Any
)
