package com.garnolix.ckc.payment.manager.ec

import com.garnolix.ckc.domain.payment.Gateway
import com.garnolix.ckc.domain.payment.ec.PaymentezCommands
import com.garnolix.ckc.domain.payment.ec.paymentez.PaymentezPayload
import com.garnolix.ckc.payment.manager.PaymentManager
import com.garnolix.ckc.payment.manager.PaymentManagerParams

class PaymentezManager(paymentManagerParams: PaymentManagerParams) : PaymentManager(paymentManagerParams) {
    override fun buildGateway() {
        // A card debited directly, not through a token; the country is fixed to "EC".
        val gateway = Gateway(
                command = PaymentezCommands.DEBIT_CREDIT_CARD.name,
                country = "EC",
                type = "paymentez",
                channel = "mobile",
                brand = PaymentezCommands.DEBIT_CREDIT_CARD.name)
        //SAVE GATEWAY
        paymentRequest.gateway = gateway
    }

    override fun buildPayloadPayment() {
        // The cast throws if the payload is missing or is a tokenization payload.
        val paymentezPayload = paymentParams.payload as PaymentezPayload
        paymentRequest.payload = paymentezPayload
    }
}
