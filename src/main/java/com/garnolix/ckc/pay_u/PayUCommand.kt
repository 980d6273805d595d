/*
 * Lists the PayU operations; each constant's name is sent as the gateway command.
 */
package com.garnolix.ckc.pay_u

enum class PayUCommand {
    GET_BANKS_LIST,
    CREATE_TOKEN,
    GET_TOKENS,
    REMOVE_TOKEN
}
