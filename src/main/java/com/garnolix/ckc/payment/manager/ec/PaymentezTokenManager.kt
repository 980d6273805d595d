/*
 * Fills the inherited payment request for Paymentez under country "EC". buildGateway writes fixed
 * routing fields, and buildPayloadPayment passes the caller's PaymentezPayload through
 * buildPayUPayload into paymentRequest as is.
 */
package com.garnolix.ckc.payment.manager.ec

import com.garnolix.ckc.domain.payment.Gateway
import com.garnolix.ckc.domain.payment.ec.PaymentezCommands
import com.garnolix.ckc.domain.payment.ec.paymentez.PaymentezPayload
import com.garnolix.ckc.payment.manager.PaymentManager
import com.garnolix.ckc.payment.manager.PaymentManagerParams

class PaymentezTokenManager (paymentManagerParams: PaymentManagerParams) : PaymentManager(paymentManagerParams) {
    override fun buildGateway() {
        // The DEBIT_TOKEN enum name is sent twice, as both command and brand.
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
        // Any payload of another type makes this cast throw ClassCastException.
        val paymentezPayload = paymentParams.payload as PaymentezPayload
        buildPayUPayload(paymentezPayload)
    }


    private fun buildPayUPayload(paymentezPayload: PaymentezPayload) {
        paymentRequest.payload = paymentezPayload
    }
}
