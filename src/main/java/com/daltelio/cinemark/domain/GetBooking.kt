package com.daltelio.cinemark.domain

/**
 * Body of the member's booking search; the constructor arguments become the properties of the
 * same names.
 */
class GetBooking (
        ReturnTransactionStatusInfoIfSingleBookingMatch: Boolean,
        MemberId: String?){

    var ReturnTransactionStatusInfoIfSingleBookingMatch: Boolean = ReturnTransactionStatusInfoIfSingleBookingMatch
    var MemberId: String? = MemberId
}
