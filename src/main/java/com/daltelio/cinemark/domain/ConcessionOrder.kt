/*
 * Mutable concession order request. The four lateinit properties must be set before they are read,
 * or Kotlin throws, and the flags start with fixed defaults.
 */
package com.daltelio.cinemark.domain

class ConcessionOrder {
    lateinit var CinemaId: String

    lateinit var Concessions: ArrayList<ConcessionItemOrder>

    lateinit var OptionalClientId: String

    var ReturnSeatData = false

    var UserSelectedSeatingSupported = false

    var ReturnOrder = true

    lateinit var UserSessionId: String

    var ProcessOrderValue = true

    var SkipAutoAllocation = true

    var ReturnDiscountInfo: Boolean = true

    var OptionalClientClass = "WWW"


}
