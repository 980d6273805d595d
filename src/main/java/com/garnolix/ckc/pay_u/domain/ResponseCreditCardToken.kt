/*
 * Holds a response that Gson fills from JSON: a code, an error text, a list of tokens, a single
 * token and a list of banks.
 */
package com.garnolix.ckc.pay_u.domain

import com.google.gson.annotations.SerializedName

data class ResponseCreditCardToken(
    @SerializedName("code")
    var code: String,
    @SerializedName("creditCardTokenList")
    var creditCardTokenList: List<CreditCardToken>,
    @SerializedName("creditCardToken")
    var CreditCardToken: CreditCardToken,
    @SerializedName("banks")
    var banks: List<Bank>,
    @SerializedName("error")
    var error: String

)
