/*
 * Top-level request that pairs a Gateway with its Payload. Gson serializes them under the
 * "gateway" and "payload" keys.
 */
package com.garnolix.ckc.pay_u.domain.request

import com.google.gson.annotations.SerializedName
import com.garnolix.ckc.domain.payment.Gateway

data class RequestPayU(
  @field:SerializedName("gateway")
  var gateway: Gateway,
  @field:SerializedName("payload")
  var payload: Payload
)
