/*
 * Carries a booking id and a Boolean flag, with their Gson keys set explicitly so the Java field
 * names can differ from the JSON names.
 */
package com.daltelio.cinemark.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Booking {

    /**
     * Boxed Boolean rather than boolean, so it can be null, and Gson omits null fields when
     * writing by default.
     */
    @SerializedName("ReturnTransactionStatusInfoIfSingleBookingMatch")
    @Expose
    private Boolean returnTransactionStatusInfoIfSingleBookingMatch;
    @SerializedName("BookingId")
    @Expose
    private String bookingId;

    public Booking(Boolean returnTransactionStatusInfoIfSingleBookingMatch, String bookingId) {
        this.returnTransactionStatusInfoIfSingleBookingMatch = returnTransactionStatusInfoIfSingleBookingMatch;
        this.bookingId = bookingId;
    }

    public Boolean getReturnTransactionStatusInfoIfSingleBookingMatch() {
        return returnTransactionStatusInfoIfSingleBookingMatch;
    }

    public void setReturnTransactionStatusInfoIfSingleBookingMatch(Boolean returnTransactionStatusInfoIfSingleBookingMatch) {
        this.returnTransactionStatusInfoIfSingleBookingMatch = returnTransactionStatusInfoIfSingleBookingMatch;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

}
