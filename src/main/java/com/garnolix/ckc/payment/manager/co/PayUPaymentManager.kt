package com.garnolix.ckc.payment.manager.co

import com.garnolix.ckc.domain.payment.Gateway
import com.garnolix.ckc.domain.payment.co.PAYU_COMMANDS
import com.garnolix.ckc.domain.payment.co.payu.PayUPayload
import com.garnolix.ckc.payment.manager.PaymentManager
import com.garnolix.ckc.payment.manager.PaymentManagerParams

class PayUPaymentManager(paymentManagerParams: PaymentManagerParams) : PaymentManager(paymentManagerParams) {
    override fun buildGateway() {
        // A card payment through PayU, in Colombia.
        val gateway = Gateway(
                command = PAYU_COMMANDS.SUBMIT_TRANSACTION.name,
                country = "CO",
                type = "payu",
                channel = "mobile")
        //SAVE GATEWAY
        paymentRequest.gateway = gateway
    }

    override fun buildPayloadPayment() {
        // The cast throws if the payload is missing or of another type.
        val payUPayload = paymentParams.payload as PayUPayload
        paymentRequest.payload = payUPayload
    }
}
