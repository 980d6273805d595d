/*
 * Combines the optional sections of a gateway request. Each defaults to null, so a caller builds a
 * Payload by setting only the sections it needs.
 */
package com.garnolix.ckc.pay_u.domain.request

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.pay_u.domain.CreditCardToken

/**
 * Gson leaves out null fields unless serializeNulls is turned on, so sections that are not set do
 * not appear in the JSON.
 */
data class Payload(
    @field:SerializedName("creditCardTokenInformation")
    var creditCardTokenInformation: CreditCardTokenInformation? = null,
    @field:SerializedName("creditCardToken")
    var creditCardToken: CreditCardToken? = null,
    @field:SerializedName("bankListInformation")
    var bankListInformation: BankListInformation? = null,
    @field:SerializedName("removeCreditCardToken")
    var removeCreditCardToken: RemoveCreditCardToken? = null
)
