/*
 * Callback-based contract for PayU card-token and bank-list operations; each method reports its
 * outcome through the passed function instead of a return value.
 */
package com.garnolix.ckc.pay_u

import com.garnolix.ckc.pay_u.domain.Bank
import com.garnolix.ckc.pay_u.domain.CreditCardToken

interface PayUHelper {

    fun getCardTokens(payerId: String, response: (List<CreditCardToken>) -> Unit)

    fun createCardToken(creditCardToken: CreditCardToken, result: (Boolean) -> Unit)

    fun removeToken(payerId: String, creditCardTokenId: String, result: (Boolean) -> Unit)

    fun getListBanks(banks: (List<Bank>) -> Unit)

}
