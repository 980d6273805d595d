/*
 * Builds one type-specific payment manager at construction and hands payments to it, while every
 * status call goes straight to the injected OrderStatusNotifier. The manager is picked by
 * PaymentManagerFactory from the payment type and the settings country code. All its parameters
 * (API, token, order, settings and session id) come from the PaymentData passed in.
 */
package com.garnolix.ckc.payment

import com.garnolix.ckc.domain.payment.PaymentParams
import com.garnolix.ckc.payment.manager.PaymentManager
import com.garnolix.ckc.payment.manager.PaymentManagerFactory
import com.garnolix.ckc.payment.manager.PaymentManagerParams
import com.garnolix.ckc.payment.status.OrderStatusNotifier
import com.garnolix.ckc.payment.status.response.ResponseOrderPayment

class PaymentControllerImp(paymentData: PaymentData,
                           paymentType: PaymentType,
                           private val orderStatusNotifier: OrderStatusNotifier) : PaymentController {

    /**
     * Assigned once in init and never replaced, so every startPayment on this controller goes
     * through the same manager instance.
     */
    private var paymentManager: PaymentManager

    init {
        // Params used for all the payment manager
        val paymentManagerParams = PaymentManagerParams(
                cmkCoreApi = paymentData.cmkCoreApi,
                oAuthToken = paymentData.token,
                order = paymentData.order,
                settings = paymentData.settings,
                userSessionId = paymentData.order.userSessionId
        )
        paymentManager = PaymentManagerFactory.create(
                paymentType = paymentType,
                paymentManagerParams = paymentManagerParams,
                countryCode = paymentData.settings.countryCode
        )

    }


    /**
     * The order matters here: sendPayment posts whatever paymentRequest currently holds, so the
     * body must be built first.
     */
    override fun startPayment(paymentParams: PaymentParams) {
        paymentManager.buildPaymentInformation(paymentParams)
        paymentManager.sendPayment()
    }

    override fun checkOrderStatus() {
        orderStatusNotifier.getStatus()
    }

    override fun requestOrderStatus(response: (ResponseOrderPayment) -> Unit) {
        orderStatusNotifier.getCurrentStatus(response)
    }

    override fun cancelRequestOrderStatus() {
        orderStatusNotifier.cancelNotifierStatus()
    }


}
