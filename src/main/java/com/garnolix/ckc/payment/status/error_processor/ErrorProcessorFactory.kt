/*
 * Picks the ErrorProcessor that interprets error responses for a given PaymentType, building a new
 * instance on every call.
 */
package com.garnolix.ckc.payment.status.error_processor

import com.garnolix.ckc.payment.PaymentType
import com.garnolix.ckc.payment.status.error_processor.co.PayUPaymentErrorProcessor
import com.garnolix.ckc.payment.status.error_processor.co.PayUTokenizationErrorProcessor
import com.garnolix.ckc.payment.status.error_processor.co.PseErrorProcessor
import com.garnolix.ckc.payment.status.error_processor.ec.PaymentezErrorProcessor

object ErrorProcessorFactory {

    fun create(paymentType: PaymentType): ErrorProcessor {
        // The when is used as the returned value and has no else branch, so it must cover every
        // PaymentType; a newly added type will not compile until it is mapped here.
        return when (paymentType) {
            PaymentType.PaymentPayU -> PayUPaymentErrorProcessor()
            PaymentType.PaymentPayUTokenization -> PayUTokenizationErrorProcessor()
            // Vista voucher payments reuse the PayU payment interpretation.
            PaymentType.PaymentVistaVoucher -> PayUPaymentErrorProcessor()
            PaymentType.PaymentPse -> PseErrorProcessor()
            // All three Paymentez types share one processor.
            PaymentType.PaymentPaymentez -> PaymentezErrorProcessor()
            PaymentType.PaymentTokenPaymentez -> PaymentezErrorProcessor()
            PaymentType.PaymentTokenizationPaymentez -> PaymentezErrorProcessor()
        }
    }
}
