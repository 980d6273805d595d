/*
 * Wraps the order that Gson reads from the response's "order" key.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

data class StatusBaseResponse(
    @SerializedName("order")
    var order: ResponseOrderPayment
)
