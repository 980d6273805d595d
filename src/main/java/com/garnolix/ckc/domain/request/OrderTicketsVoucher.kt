/*
 * Holds the body of a ticket order request with the same fields as OrderTicket plus an optional
 * ScreenDescription, but gives the Builder no way to choose seats. Gson writes it under the keys
 * given in each SerializedName. The private constructor leaves the nested Builder as the only way
 * to create one: callers chain its setters, each of which returns the same Builder, and then call
 * build. build always passes null for selectedSeats, so every instance it creates starts with no
 * seat list, although the property is a var and can be reassigned later.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class OrderTicketsVoucher private constructor(
        @SerializedName("BookingMode")
        var bookingMode: Int,
        @SerializedName("ProcessOrderValue")
        var processOrderValue: Boolean,
        @SerializedName("ReturnSeatData")
        var returnSeatData: Boolean,
        @SerializedName("SelectedSeats")
        var selectedSeats: List<SelectedSeat>? = null,
        @SerializedName("SessionId") var sessionId: Int,
        @SerializedName("SkipAutoAllocation")
        var skipAutoAllocation: Boolean,
        @SerializedName("TicketTypes") var ticketTypes: List<TicketType>,
        @SerializedName("UserSelectedSeatingSupported")
        var userSelectedSeatingSupported: Boolean,
        @SerializedName("ScreenDescription")
        var screenDescription: String?
): BaseOrder() {
    class Builder {
        private var bookingMode: Int = 0
        /**
         * Nullable so that build can detect an id that was never set. Any Int passed in, including
         * 0, is accepted.
         */
        private var sessionId: Int? = null
        private var skipAutoAllocation: Boolean = false
        /**
         * Nullable for the required check in build. An empty list counts as set.
         */
        private var ticketTypes: List<TicketType>? = null
        private var userSelectedSeatingSupported: Boolean = false
        // Default values below
        private var processOrderValue: Boolean = true
        /**
         * Like processOrderValue, this starts as true and is sent as true unless its setter is
         * called.
         */
        private var returnSeatData: Boolean = true
        /**
         * Stays null unless screenDescription is called. The setter takes a non-null String, so
         * once set, the value cannot be cleared back to null through this Builder.
         */
        private var screenDescription: String? = null

        /**
         * Each setter returns this Builder through apply so that calls chain. A repeated call
         * keeps the last value.
         */
        fun bookingMode(bookingMode: Int) = apply { this.bookingMode = bookingMode }
        fun processOrderValue(processOrderValue: Boolean) = apply { this.processOrderValue = processOrderValue }
        fun returnSeatData(returnSeatData: Boolean) = apply { this.returnSeatData = returnSeatData }
        fun sessionId(sessionId: Int) = apply { this.sessionId = sessionId }
        fun skipAutoAllocation(skipAutoAllocation: Boolean) = apply { this.skipAutoAllocation = skipAutoAllocation }
        fun ticketTypes(ticketTypes: List<TicketType>) = apply { this.ticketTypes = ticketTypes }
        fun userSelectedSeatingSupported(userSelectedSeatingSupported: Boolean) = apply { this.userSelectedSeatingSupported = userSelectedSeatingSupported }
        fun screenDescription(screenDescription: String) = apply { this.screenDescription = screenDescription }

        /**
         * Throws IllegalStateException when sessionId or ticketTypes is missing, and sessionId is
         * checked first. The fourth argument is fixed to null because this Builder keeps no seat
         * list.
         */
        fun build(): OrderTicketsVoucher = OrderTicketsVoucher(
                bookingMode,
                this.processOrderValue,
                this.returnSeatData,
                null,
                sessionId ?: throw IllegalStateException("sessionId is required"),
                skipAutoAllocation,
                ticketTypes ?: throw IllegalStateException("ticketTypes is required"),
                userSelectedSeatingSupported,
                screenDescription)
    }
}
