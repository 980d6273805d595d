/*
 * Starts a payment and either triggers, requests via callback, or cancels order-status checks.
 */
package com.garnolix.ckc.payment

import com.garnolix.ckc.domain.payment.PaymentParams
import com.garnolix.ckc.payment.status.response.ResponseOrderPayment

interface PaymentController {

    fun startPayment(paymentParams: PaymentParams)

    fun checkOrderStatus()

    fun requestOrderStatus(response: (ResponseOrderPayment) ->Unit)

    fun cancelRequestOrderStatus()

}
