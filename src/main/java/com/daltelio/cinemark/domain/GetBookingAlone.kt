/*
 * Carries a booking id and a cinema id, with the status-info flag defaulting to true.
 */
package com.daltelio.cinemark.domain

class GetBookingAlone (
        BookingId: String,
        CinemaId: String){

    var BookingId: String = BookingId
    var CinemaId: String = CinemaId
    var ReturnTransactionStatusInfoIfSingleBookingMatch: Boolean = true
}
