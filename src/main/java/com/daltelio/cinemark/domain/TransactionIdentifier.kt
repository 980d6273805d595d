/*
 * Holds the identifying fields for a transaction; its four lateinit properties throw if read
 * before they are assigned.
 */
package com.daltelio.cinemark.domain

class TransactionIdentifier {
    var app_identifier: String = "YOUR_APP_IDENTIFIER"

    var platform: String = "android"
    lateinit var service: String
    lateinit var token: String
    lateinit var email: String
    lateinit var firebase_identifier: String
}
