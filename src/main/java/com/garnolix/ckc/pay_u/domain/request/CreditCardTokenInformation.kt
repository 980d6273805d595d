package com.garnolix.ckc.pay_u.domain.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the payer's card tokens created between startDate and endDate.
 */
data class CreditCardTokenInformation(
  @field:SerializedName("endDate")
  var endDate: String,
  @field:SerializedName("payerId")
  var payerId: String,
  @field:SerializedName("startDate")
  var startDate: String
)
