/*
 * Wraps an order reply: the VistaOrder plus a result code and an extended result code.
 */
package com.garnolix.ckc.domain.responses

import com.google.gson.annotations.SerializedName

data class OrderResponse(
    @SerializedName("ExtendedResultCode")
    var extendedResultCode: Int,
    @SerializedName("Order")
    var order: VistaOrder,
    @SerializedName("Result")
    var result: Int
)
