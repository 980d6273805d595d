/*
 * Gson-serialized integer amount with a currency code that defaults to COP.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName

data class TXVALUE(
    @SerializedName("currency")
    var currency: String = "COP",
    @SerializedName("value")
    var value: Int
)
