/*
 * Request body giving a payment method and country, which Gson serializes under the
 * "paymentMethod" and "paymentCountry" keys.
 */
package com.garnolix.ckc.pay_u.domain.request

import com.google.gson.annotations.SerializedName

data class BankListInformation(
  @field:SerializedName("paymentMethod")
  var paymentMethod: String,
  @field:SerializedName("paymentCountry")
  var paymentCountry: String
)
