/*
 * Gson-mapped integer value with a currency that defaults to "COP". It has the same shape as
 * TXTAX.
 */
package com.garnolix.ckc.domain.payment.co.payu

import com.google.gson.annotations.SerializedName

data class TXTAXRETURNBASE(
        @SerializedName("currency") var currency: String = "COP",
        @SerializedName("value") var value: Int
    )
