/*
 * Declares three command constants, matchable by name through valueOf or name.
 */
package com.garnolix.ckc.domain.payment.co

enum class PAYU_COMMANDS{
    AUTHORIZATION_AND_CAPTURE,
    SUBMIT_TRANSACTION,
    SUBMIT_TRANSACTION_TOKEN
}
