/*
 * Carries four request values, each mapped by Gson to its @SerializedName key, with no defaults or
 * builder.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class OrderDetail(
    @SerializedName("BookingMode") var bookingMode: Int,
    @SerializedName("OptionalClientId") var optionalClientId: String,
    @SerializedName("ProcessOrderValue") var processOrderValue: Boolean,
    @SerializedName("UserSessionId") var userSessionId: String
)
