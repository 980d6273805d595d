/*
 * Maps each PaymentType to its concrete PaymentManager subclass and hands every one of them the
 * same shared params. The when is an exhaustive expression over the enum, so adding a PaymentType
 * without a branch fails to compile. Only the Vista voucher manager also receives the country
 * code.
 */
package com.garnolix.ckc.payment.manager

import com.garnolix.ckc.payment.PaymentType
import com.garnolix.ckc.payment.manager.co.PayUPaymentManager
import com.garnolix.ckc.payment.manager.co.PayUTokenizationPaymentManager
import com.garnolix.ckc.payment.manager.co.PsePaymentManager
import com.garnolix.ckc.payment.manager.ec.PaymentezManager
import com.garnolix.ckc.payment.manager.ec.PaymentezTokenManager
import com.garnolix.ckc.payment.manager.ec.PaymentezTokenizationManager
import com.garnolix.ckc.setting.CountryCode

object PaymentManagerFactory {

    /**
     * countryCode is used only for PaymentVistaVoucher; PaymentControllerImp passes the settings
     * country code here.
     */
    fun create(paymentType: PaymentType,
               paymentManagerParams: PaymentManagerParams,
               countryCode: CountryCode): PaymentManager {
        var paymentManager: PaymentManager
        // Each call builds a new manager and caches none; PaymentControllerImp calls this once per
        // controller.
        paymentManager = when (paymentType) {
            PaymentType.PaymentPayU ->
                PayUPaymentManager(paymentManagerParams = paymentManagerParams)
            PaymentType.PaymentPayUTokenization ->
                PayUTokenizationPaymentManager(paymentManagerParams = paymentManagerParams)
            PaymentType.PaymentVistaVoucher ->
                VistaVoucherPaymentManager(paymentManagerParams = paymentManagerParams,
                        countryCode = countryCode)
            PaymentType.PaymentPse ->
                PsePaymentManager(paymentManagerParams = paymentManagerParams)
            PaymentType.PaymentTokenPaymentez ->
                PaymentezTokenManager(paymentManagerParams = paymentManagerParams)
            PaymentType.PaymentTokenizationPaymentez ->
                PaymentezTokenizationManager(paymentManagerParams = paymentManagerParams)
            PaymentType.PaymentPaymentez ->
                PaymentezManager(paymentManagerParams = paymentManagerParams)
        }

        return paymentManager
    }

}
