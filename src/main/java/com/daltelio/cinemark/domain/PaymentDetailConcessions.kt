/*
 * Stores a concessions payment's purchase, method, card number and codes as strings.
 */
package com.daltelio.cinemark.domain

class PaymentDetailConcessions {
    lateinit var purchase: String
    lateinit var payment_method: String
    lateinit var card_number: String
    lateinit var transaction_code: String
    lateinit var reference_code: String

}
