/*
 * Declares a Diners card verification that reports its outcome through a Boolean callback.
 */
package com.garnolix.ckc.tokenization

interface PaymentezDiners {
    fun verifyDinersCard(
        transactionId: String,
        value: String,
        userId: String,
        isTokenizedCard: Boolean,
        result: (Boolean) -> Unit
    )
}
