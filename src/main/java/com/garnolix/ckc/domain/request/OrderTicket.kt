/*
 * Holds the body of a ticket order request, which Gson writes under the capitalized keys given in
 * each SerializedName. The constructor is private, so the nested Builder is the only way to create
 * one. Callers chain its setters in any order and then call build. build copies the Builder's
 * current values into a new OrderTicket, so reassigning a Builder field afterwards does not change
 * an instance that was already built.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class OrderTicket private constructor(
        @SerializedName("BookingMode")
        var bookingMode: Int,
        @SerializedName("ProcessOrderValue")
        var processOrderValue: Boolean,
        @SerializedName("ReturnSeatData")
        var returnSeatData: Boolean,
        @SerializedName("SelectedSeats")
        var selectedSeats: List<SelectedSeat>?,
        @SerializedName("SessionId") var sessionId: Int,
        @SerializedName("SkipAutoAllocation")
        var skipAutoAllocation: Boolean,
        @SerializedName("TicketTypes") var ticketTypes: List<TicketType>,
        @SerializedName("UserSelectedSeatingSupported")
        var userSelectedSeatingSupported: Boolean
): BaseOrder() {
    class Builder {
        private var bookingMode: Int = 0
        /**
         * Stays null unless selectedSeats is called, and build passes it through unchanged, so an
         * order can be built with no seat list.
         */
        private var selectedSeats : List<SelectedSeat>? = null
        /**
         * Nullable so that build can tell whether the id was ever set. Any Int passed to sessionId
         * is accepted, including 0.
         */
        private var sessionId: Int? = null
        private var skipAutoAllocation: Boolean = false
        /**
         * Nullable for the same check in build. An empty list counts as set and passes.
         */
        private var ticketTypes: List<TicketType>? = null
        private var userSelectedSeatingSupported: Boolean = false
        // Default values below
        private var processOrderValue: Boolean = true
        /**
         * Both flags start as true, so an order built without calling their setters sends both as
         * true.
         */
        private var returnSeatData: Boolean = true

        /**
         * Each setter returns this same Builder through apply so that calls can be chained.
         * Calling a setter twice keeps the last value.
         */
        fun bookingMode(bookingMode: Int) = apply { this.bookingMode = bookingMode }
        fun processOrderValue(processOrderValue: Boolean) = apply { this.processOrderValue = processOrderValue }
        fun returnSeatData(returnSeatData: Boolean) = apply { this.returnSeatData = returnSeatData }
        fun selectedSeats(selectedSeats: List<SelectedSeat>) = apply { this.selectedSeats = selectedSeats }
        fun sessionId(sessionId: Int) = apply { this.sessionId = sessionId }
        fun skipAutoAllocation(skipAutoAllocation: Boolean) = apply { this.skipAutoAllocation = skipAutoAllocation }
        fun ticketTypes(ticketTypes: List<TicketType>) = apply { this.ticketTypes = ticketTypes }
        fun userSelectedSeatingSupported(userSelectedSeatingSupported: Boolean) = apply { this.userSelectedSeatingSupported = userSelectedSeatingSupported }

        /**
         * Throws IllegalStateException when sessionId or ticketTypes was never set. The arguments
         * are evaluated in order, so when both are missing the sessionId message is the one
         * thrown.
         */
        fun build(): OrderTicket = OrderTicket(
                bookingMode,
                this.processOrderValue,
                this.returnSeatData,
                selectedSeats,
                sessionId ?: throw IllegalStateException("sessionId is required"),
                skipAutoAllocation,
                ticketTypes ?: throw IllegalStateException("ticketTypes is required"),
                userSelectedSeatingSupported)
    }
}
