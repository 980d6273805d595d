/*
 * Lists the supported payment methods, and each constant states whether refunds are available:
 * true for the PayU and Paymentez variants, false for PaymentPse and PaymentVistaVoucher.
 */
package com.garnolix.ckc.payment

enum class PaymentType {

    PaymentPayU {
        override fun isRefundAvailable(): Boolean {
            return true
        }
    },
    PaymentPse {
        override fun isRefundAvailable(): Boolean {
            return false
        }
    },
    PaymentPayUTokenization {
        override fun isRefundAvailable(): Boolean {
            return true
        }
    },
    PaymentVistaVoucher {
        override fun isRefundAvailable(): Boolean {
            return false
        }
    },
    PaymentTokenPaymentez {
        override fun isRefundAvailable(): Boolean {
            return true
        }
    },
    PaymentTokenizationPaymentez {
        override fun isRefundAvailable(): Boolean {
            return true
        }
    },
    PaymentPaymentez {
        override fun isRefundAvailable(): Boolean {
            return true
        }
    };

    /**
     * Abstract, so every new constant must declare its refund rule; PaymentManagerFactory's
     * exhaustive when also needs a branch for it.
     */
    abstract fun isRefundAvailable(): Boolean
}
