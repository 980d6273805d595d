/*
 * Gson model that holds only the payment state string, read from the JSON key "state".
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("state")
    var state: String
)
