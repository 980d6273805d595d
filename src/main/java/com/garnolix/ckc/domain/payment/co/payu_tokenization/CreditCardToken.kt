/*
 * Gson-serialized card data, sent under the payload's creditCard key: a flag for processing
 * without CVV2, and a security code.
 */
package com.garnolix.ckc.domain.payment.co.payu_tokenization

import com.google.gson.annotations.SerializedName

data class CreditCardToken(
    @SerializedName("processWithoutCvv2")
    var processWithoutCvv2: String,
    @SerializedName("securityCode")
    var securityCode: String
)
