/*
 * Defines the JSON request body for a Vista order, whose properties Gson writes under the
 * PascalCase keys given by each SerializedName. The constructor is private, so instances come only
 * from the nested Builder. Callers chain its setters, each of which stores one value and returns
 * the same Builder, then call build, which copies the stored values positionally into the
 * constructor. Every property is a var, so a built body can still be changed before it is
 * serialized.
 */
package com.garnolix.ckc.domain.payment.vista

import com.google.gson.annotations.SerializedName

/**
 * Gson drops null properties from its output unless configured otherwise, so any optional field
 * left null is absent from the request rather than sent as null.
 */
data class VistaBody private constructor(
    @SerializedName("AllowCompleteOrderWithoutPerformingPayment")
    var allowCompleteOrderWithoutPerformingPayment: Boolean,

    @SerializedName("BookingMode")
    var bookingMode: Int,

    @SerializedName("CustomerType")
    var customerType: Int,

    @SerializedName("GenerateConcessionVoucherPrintStream")
    var generateConcessionVoucherPrintStream: Boolean,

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

    @SerializedName("UseAlternateLanguage")
    var useAlternateLanguage: Boolean? = null,

    @SerializedName("UserSessionId")
    var userSessionId: String,

    @SerializedName("OptionalClientId")
    var optionalClientId: String,

    @SerializedName("InternalOrderId")
    var internalOrderId: String,

    @SerializedName("OptionalClientClass")
    var optionalClientClass: String? = null,

    @SerializedName("CustomerDNI")
    var customerDNI: String? = null,

    @SerializedName("CustomerEmail")
    var customerEmail: String? = null,

    @SerializedName("CustomerName")
    var customerName: String? = null,

    @SerializedName("CustomerPhone")
    var customerPhone: String? = null,

    @SerializedName("CustomerZipCode")
    var customerZipCode: String? = null,

    @SerializedName("UnpaidBooking")
    var unpaidBooking: Boolean? = null


){
    // Holds one pending value for each constructor property except customerZipCode and
    // unpaidBooking, which build leaves at their null defaults. Each build call reads the
    // Builder's current state, so one Builder can produce several bodies.
    class Builder{
        private var allowCompleteOrderWithoutPerformingPayment = false
        private var bookingMode = 0
        private var customerType = 0
        private var generateConcessionVoucherPrintStream = false
        private var optionalReturnMemberBalances = false
        /**
         * Default pass-type request used when passTypesRequestedForOrder is never called; both of
         * its constructor arguments are true.
         */
        private var passTypesRequestedForOrder = PassTypesRequestedForOrder(true, true)
        /**
         * Default payment info passed to build unless paymentInfo replaces it.
         */
        private var paymentInfo = PaymentInfo(true)
        private var performPayment = false
        private var printStreamType = 0
        /**
         * Held as a non-null false, so build always sends UseAlternateLanguage instead of falling
         * back to the constructor's null default.
         */
        private var useAlternateLanguage = false
        /**
         * No Builder method assigns userSessionId, internalOrderId or optionalClientId, so build
         * always passes the empty strings set here.
         */
        private var userSessionId = ""
        private var internalOrderId = ""
        private var optionalClientId = ""
        /**
         * No setter assigns optionalClientClass, so it stays null and is left out of the
         * serialized body.
         */
        private var optionalClientClass: String? = null
        private var customerDNI: String? = null
        private var customerEmail: String? = null
        private var customerName: String? = null
        private var customerPhone: String? = null

        fun allowCompleteOrderWithoutPerformingPayment(allowCompleteOrderWithoutPerformingPayment: Boolean): Builder {
            this.allowCompleteOrderWithoutPerformingPayment = allowCompleteOrderWithoutPerformingPayment
            return this
        }

        fun bookingMode(bookingMode: Int): Builder {
            this.bookingMode = bookingMode
            return this
        }

        fun customerType(customerType: Int): Builder {
            this.customerType = customerType
            return this
        }

        fun generateConcessionVoucherPrintStream(generateConcessionVoucherPrintStream: Boolean): Builder {
            this.generateConcessionVoucherPrintStream = generateConcessionVoucherPrintStream
            return this
        }

        fun optionalReturnMemberBalances(optionalReturnMemberBalances: Boolean): Builder {
            this.optionalReturnMemberBalances = optionalReturnMemberBalances
            return this
        }


        fun passTypesRequestedForOrder(passTypesRequestedForOrder: PassTypesRequestedForOrder): Builder {
            this.passTypesRequestedForOrder = passTypesRequestedForOrder
            return this
        }

        fun paymentInfo(paymentInfo: PaymentInfo): Builder {
            this.paymentInfo = paymentInfo
            return this
        }

        // Sets performPayment; printStreamType keeps its default.
        fun printStreamType(performPayment: Boolean): Builder {
            this.performPayment = performPayment
            return this
        }

        fun useAlternateLanguage(useAlternateLanguage: Boolean): Builder {
            this.useAlternateLanguage = useAlternateLanguage
            return this
        }

        /**
         * The customer setters take only non-null strings; a customer field that is never set
         * stays null and is omitted from the JSON.
         */
        fun customerDNI(customerDNI: String): Builder {
            this.customerDNI = customerDNI
            return this
        }

        fun customerEmail(customerEmail: String): Builder {
            this.customerEmail = customerEmail
            return this
        }

        fun customerName(customerName: String): Builder {
            this.customerName = customerName
            return this
        }

        fun customerPhone(customerPhone: String): Builder {
            this.customerPhone = customerPhone
            return this
        }

        /**
         * Arguments are positional and must follow the constructor's order. For example,
         * userSessionId, optionalClientId and internalOrderId are all strings, so swapping two of
         * them would still compile but would send each value under the wrong key.
         */
        fun build() = VistaBody(allowCompleteOrderWithoutPerformingPayment,bookingMode, customerType,
            generateConcessionVoucherPrintStream, optionalReturnMemberBalances, passTypesRequestedForOrder, paymentInfo, performPayment, printStreamType, useAlternateLanguage, userSessionId,
            optionalClientId, internalOrderId, optionalClientClass, customerDNI, customerEmail, customerName, customerPhone)

    }
}
