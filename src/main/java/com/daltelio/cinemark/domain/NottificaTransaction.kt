/*
 * Holds a transaction's numeric ids, each zero by default, and its state string.
 */
package com.daltelio.cinemark.domain

class NottificaTransaction {
    var id: Int = 0
    var customer_id: Int = 0
    var service_id: Int = 0
    lateinit var state: String
}
