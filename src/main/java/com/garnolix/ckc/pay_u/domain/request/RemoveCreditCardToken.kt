/*
 * Names a stored card token by payer id and token id. Both are non-null strings, so both keys are
 * always serialized.
 */
package com.garnolix.ckc.pay_u.domain.request

import com.google.gson.annotations.SerializedName

data class RemoveCreditCardToken(
  @field:SerializedName("payerId")
  var payerId: String,
  @field:SerializedName("creditCardTokenId")
  var creditCardTokenId: String
)
