/*
 * Gson model of two pass-type flags. Its JSON keys start with a capital letter, unlike the Kotlin
 * property names.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

data class PassTypesRequestedForOrder(
    @SerializedName("IncludeApplePassBook")
    var includeApplePassBook: Boolean,
    @SerializedName("IncludeICal")
    var includeICal: Boolean
)
