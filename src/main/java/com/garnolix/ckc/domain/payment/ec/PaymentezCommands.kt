package com.garnolix.ckc.domain.payment.ec

/**
 * Type of comands available foe paymentez gateway.
 */
enum class PaymentezCommands {

    /**
     * Only authorize payment.
     */
    AUTHORIZE,

    /**
     * Debit credit card to paymentez.
     */
    DEBIT_CREDIT_CARD,

    /**
     * Debit a card token.
     */
    DEBIT_TOKEN,

    /**
     * Debit token management.
     */
    DEBIT_TOKEN_MANAGEMENT
}
