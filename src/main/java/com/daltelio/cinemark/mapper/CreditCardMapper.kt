/*
 * Copies tokenized card data from the payment library's CreditCardToken into the app's CreditCard,
 * field by field, and maps lists one element at a time.
 */
package com.daltelio.cinemark.mapper

import com.daltelio.cinemark.domain.CreditCard
import com.garnolix.ckc.pay_u.domain.CreditCardToken

import kotlin.jvm.JvmStatic

object CreditCardMapper {
    @JvmStatic
    fun mapperCreditCardToken(creditCardToken: CreditCardToken): CreditCard {

        val creditCard = CreditCard()
        creditCard.name = creditCardToken.name
        creditCard.payerId = creditCardToken.payerId
        creditCard.identificationNumber = creditCardToken.identificationNumber
        creditCard.paymentMethod = creditCardToken.paymentMethod
        // The number and the maskedNumber are copied as received; this mapper does no masking or
        // validation.
        creditCard.number = creditCardToken.number
        creditCard.creditCardTokenId = creditCardToken.creditCardTokenId
        creditCard.expirationDate = creditCardToken.expirationDate
        creditCard.maskedNumber = creditCardToken.maskedNumber
        return creditCard
    }

    @JvmStatic
    fun mapperCreditCardTokens(creditCardTokens: List<CreditCardToken>): List<CreditCard>{
        val cards = arrayListOf<CreditCard>()

        creditCardTokens.forEach {
            cards.add(mapperCreditCardToken(it))
        }

        return cards
    }
}
