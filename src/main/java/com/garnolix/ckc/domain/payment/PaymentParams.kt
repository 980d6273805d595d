/*
 * Pairs an optional payment payload, which may be null, with a required Vista.
 */
package com.garnolix.ckc.domain.payment

import com.garnolix.ckc.domain.payment.vista.Vista

data class PaymentParams(
    var payload: PaymentPayload?,
    var vista: Vista
)
