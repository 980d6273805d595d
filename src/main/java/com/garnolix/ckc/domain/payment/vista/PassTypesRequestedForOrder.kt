/*
 * Gson model of two flags, IncludeApplePassBook and IncludeICal, which choose the pass formats
 * requested for an order.
 */
package com.garnolix.ckc.domain.payment.vista

import com.google.gson.annotations.SerializedName

data class PassTypesRequestedForOrder(
        @SerializedName("IncludeApplePassBook")
        var includeApplePassBook: Boolean,
        @SerializedName("IncludeICal")
        var includeICal: Boolean
)
