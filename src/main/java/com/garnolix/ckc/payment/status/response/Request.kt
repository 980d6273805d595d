/*
 * Holds an order request that Gson maps from PascalCase JSON keys, with a nested PaymentInfo and
 * PassTypesRequestedForOrder. Booking mode and print stream type come through as raw integers
 * whose meanings aren't defined here. Flags such as performPayment and unpaidBooking are separate
 * booleans, and nothing here checks them against each other.
 */
package com.garnolix.ckc.payment.status.response

import com.google.gson.annotations.SerializedName

/**
 * Every property has a non-null type, but Gson fills them by reflection, so a missing JSON key can
 * still leave a null.
 */
data class Request(
    @SerializedName("AllowCompleteOrderWithoutPerformingPayment")
    var allowCompleteOrderWithoutPerformingPayment: Boolean,
    @SerializedName("BookingMode")
    var bookingMode: Int,
    @SerializedName("CustomerEmail")
    var customerEmail: String,
    @SerializedName("CustomerName")
    var customerName: String,
    @SerializedName("CustomerPhone")
    var customerPhone: String,
    @SerializedName("CustomerZipCode")
    var customerZipCode: String,
    @SerializedName("GenerateConcessionVoucherPrintStream")
    var generateConcessionVoucherPrintStream: Boolean,
    @SerializedName("InternalOrderId")
    var internalOrderId: String,
    @SerializedName("OptionalClientId")
    var optionalClientId: String,
    @SerializedName("OptionalReturnMemberBalances")
    var optionalReturnMemberBalances: Boolean,
    @SerializedName("PassTypesRequestedForOrder")
    var passTypesRequestedForOrder: PassTypesRequestedForOrder,
    @SerializedName("PaymentInfo")
    var paymentInfo: PaymentInfo,
    @SerializedName("PerformPayment")
    var performPayment: Boolean,
    @SerializedName("PrintStreamType")
    var printStreamType: Int,
    @SerializedName("UnpaidBooking")
    var unpaidBooking: Boolean,
    @SerializedName("UserSessionId")
    var userSessionId: String
)
