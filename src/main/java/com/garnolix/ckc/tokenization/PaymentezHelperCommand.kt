/*
 * Request types whose names are sent as the gateway type.
 */
package com.garnolix.ckc.tokenization

enum class PaymentezHelperCommand {
    GET_CARDS,
    ADD_CARD,
    DELETE_CARD,
    VERIFY
}
