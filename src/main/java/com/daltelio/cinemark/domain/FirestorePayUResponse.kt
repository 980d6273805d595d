/*
 * Groups an email, user id, code and transaction response as plain strings.
 */
package com.daltelio.cinemark.domain

class FirestorePayUResponse {
    lateinit var email: String
    lateinit var userId: String
    lateinit var transactionResponse: String
    lateinit var code: String
}
