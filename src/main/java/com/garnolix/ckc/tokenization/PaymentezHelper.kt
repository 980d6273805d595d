/*
 * Declares the card-token operations: verifying a Diners card or a tokenized card, listing a
 * payer's cards, adding a card and deleting one by token. Every operation answers through a
 * callback instead of a return value.
 */
package com.garnolix.ckc.tokenization

import com.garnolix.ckc.tokenization.domain.Card
import com.garnolix.ckc.tokenization.domain.MoreInfo
import com.garnolix.ckc.tokenization.domain.User

interface PaymentezHelper {
    fun verifyDinersCard(
        transactionId: String,
        value: String,
        userId: String,
        result: (Boolean) -> Unit
    )

    fun verifyCard(
        amount: Double,
        token: String,
        userId: String,
        result: (Boolean) -> Unit
    )

    fun getCards(
        payerId: String,
        isFilterCards: Boolean,
        response: (List<Card>) -> Unit
    )

    fun addCard(card: Card, user: User, result: (Boolean, String, String, MoreInfo?) -> Unit)

    fun deleteCard(payerId: String, creditCardTokenId: String, result: (Boolean) -> Unit)
}
