/*
 * Holds a request string, its response string and an optional date.
 */
package com.daltelio.cinemark.domain

class FirestoreOrderPayment {
    lateinit var request: String
    lateinit var response: String
    var date: String? = null
}
