/*
 * Fills the inherited payment request for Paymentez under country "EC". The gateway fields are
 * identical to those built by PaymentezTokenManager, so the two managers differ only in the
 * payload type they accept and store.
 */
package com.garnolix.ckc.payment.manager.ec

import com.garnolix.ckc.domain.payment.Gateway
import com.garnolix.ckc.domain.payment.ec.PaymentezCommands
import com.garnolix.ckc.domain.payment.ec.paymentez.PaymentezTokenizationPayload
import com.garnolix.ckc.payment.manager.PaymentManager
import com.garnolix.ckc.payment.manager.PaymentManagerParams

class PaymentezTokenizationManager(paymentManagerParams: PaymentManagerParams) : PaymentManager(paymentManagerParams) {
    override fun buildGateway() {
        // Command and brand both carry the DEBIT_TOKEN enum name, just as in
        // PaymentezTokenManager.
        val gateway = Gateway(
                command = PaymentezCommands.DEBIT_TOKEN.name,
                country = "EC",
                type = "paymentez",
                channel = "mobile",
                brand = PaymentezCommands.DEBIT_TOKEN.name)
        //SAVE GATEWAY
        paymentRequest.gateway = gateway
    }

    override fun buildPayloadPayment() {
        // Requires a PaymentezTokenizationPayload; any other payload type makes this cast throw
        // ClassCastException.
        val paymentezPayload = paymentParams.payload as PaymentezTokenizationPayload
        buildPayUPayload(paymentezPayload)
    }


    private fun buildPayUPayload(paymentezPayload: PaymentezTokenizationPayload) {
        paymentRequest.payload = paymentezPayload
    }
}
