/*
 * Mutable data holder for three string identifiers: booking id, booking number and transaction id.
 */
package com.garnolix.ckc.payment.status.result

data class SuccessfulPaymentResponse(var vistaBookingId: String,
                                     var vistaBookingNumber: String,
                                     var vistaTransactionId: String)
