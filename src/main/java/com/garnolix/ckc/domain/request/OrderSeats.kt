/*
 * Describes a seat selection order request as a data class whose properties Gson writes under
 * their @SerializedName keys. The nested Builder chains setters through apply and checks required
 * values in build(). selectedSeats and sessionId must be set first, and the other fields fall back
 * to defaults.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class OrderSeats(
    @SerializedName("BookingMode") var bookingMode: Int,
    @SerializedName("ProcessOrderValue") var processOrderValue: Boolean,
    @SerializedName("ReturnSeatData") var returnSeatData: Boolean,
    @SerializedName("SelectedSeats") var selectedSeats: List<SelectedSeat>,
    @SerializedName("SessionId") var sessionId: Int,
    @SerializedName("SkipAutoAllocation") var skipAutoAllocation: Boolean,
    @SerializedName("UserSelectedSeatingSupported") var userSelectedSeatingSupported: Boolean
) : BaseOrder() {
    class Builder() {
        private var bookingMode: Int = 0
        /**
         * These defaults differ from OrderConcession.Builder: processOrderValue and
         * skipAutoAllocation start false here, while userSelectedSeatingSupported starts true.
         */
        private var processOrderValue: Boolean = false
        private var returnSeatData: Boolean = false
        /**
         * selectedSeats and sessionId start null so build() can tell they were never set;
         * sessionId is an Int? only for that check and becomes an Int in the built order.
         */
        private var selectedSeats: List<SelectedSeat>? = null
        private var sessionId: Int? = null
        private var skipAutoAllocation: Boolean = false
        private var userSelectedSeatingSupported: Boolean = true

        fun bookingMode(bookingMode: Int) = apply { this.bookingMode = bookingMode }

        fun processOrderValue(processOrderValue: Boolean) =
            apply { this.processOrderValue = processOrderValue }

        fun returnSeatData(returnSeatData: Boolean) =
            apply { this.returnSeatData = returnSeatData }

        fun selectedSeats(selectedSeats: List<SelectedSeat>) =
            apply { this.selectedSeats = selectedSeats }

        fun sessionId(sessionId: Int) = apply { this.sessionId = sessionId }

        fun skipAutoAllocation(skipAutoAllocation: Boolean) =
            apply { this.skipAutoAllocation = skipAutoAllocation }

        fun userSelectedSeatingSupported(userSelectedSeatingSupported: Boolean) =
            apply { this.userSelectedSeatingSupported = userSelectedSeatingSupported }

        /**
         * An empty seat list passes the null check and is accepted; only a list that was never set
         * makes build() throw.
         */
        fun build() =
            OrderSeats(
                bookingMode,
                processOrderValue,
                returnSeatData,
                selectedSeats ?: throw IllegalStateException("selectedSeats is required"),
                sessionId ?: throw IllegalStateException("sessionId is required"),
                skipAutoAllocation,
                userSelectedSeatingSupported
            )
    }

}
