/*
 * Fills the payment request inherited from PaymentManager for PayU under country "CO".
 * buildGateway writes fixed routing fields, and buildPayloadPayment hands the caller's payload to
 * buildPayUPayload, which stores it in the request unchanged. Both methods only write to
 * paymentRequest.
 */
package com.garnolix.ckc.payment.manager.co

import com.garnolix.ckc.domain.payment.Gateway
import com.garnolix.ckc.domain.payment.co.PAYU_COMMANDS
import com.garnolix.ckc.domain.payment.co.payu_tokenization.PayUTokenizationPayload
import com.garnolix.ckc.payment.manager.PaymentManager
import com.garnolix.ckc.payment.manager.PaymentManagerParams

class PayUTokenizationPaymentManager(paymentManagerParams: PaymentManagerParams) : PaymentManager(paymentManagerParams) {
    override fun buildGateway() {
        val gateway = Gateway(
                command = PAYU_COMMANDS.SUBMIT_TRANSACTION_TOKEN.name,
                country = "CO",
                type = "payu",
                channel = "mobile")
        //SAVE GATEWAY
        paymentRequest.gateway = gateway
    }

    override fun buildPayloadPayment() {
        // The cast throws ClassCastException unless paymentParams.payload is a
        // PayUTokenizationPayload, so callers must supply that type.
        val payUTokenizationPayload = paymentParams.payload as PayUTokenizationPayload
        buildPayUPayload(payUTokenizationPayload)
    }


    private fun buildPayUPayload(payUTokenizationPayload: PayUTokenizationPayload) {
        paymentRequest.payload = payUTokenizationPayload
    }
}
