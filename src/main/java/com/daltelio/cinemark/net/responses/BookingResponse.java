/*
 * Wraps a booking lookup reply. Gson binds each field to the capitalized JSON key named in its
 * @SerializedName, and the getters and setters only pass the stored values through.
 */
package com.daltelio.cinemark.net.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingResponse {

    @Expose
    @SerializedName("SingleBookingMatch")
    private SingleBookingMatch singleBookingMatch;
    /**
     * Boxed Integer, so it stays null when the key is absent instead of defaulting to 0.
     */
    @Expose
    @SerializedName("ResultCode")
    private Integer resultCode;
    /**
     * Declared as Object, so Gson fills it with whatever generic structure the JSON holds, such as
     * maps or lists, and callers must cast it.
     */
    @Expose
    @SerializedName("BookingSearchResults")
    private Object bookingSearchResults;

    /**
     * @return The singleBookingMatch
     */
    public SingleBookingMatch getSingleBookingMatch() {
        return singleBookingMatch;
    }

    /**
     * @param singleBookingMatch The SingleBookingMatch
     */
    public void setSingleBookingMatch(SingleBookingMatch singleBookingMatch) {
        this.singleBookingMatch = singleBookingMatch;
    }

    /**
     * @return The resultCode
     */
    public Integer getResultCode() {
        return resultCode;
    }

    /**
     * @param resultCode The ResultCode
     */
    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * @return The bookingSearchResults
     */
    public Object getBookingSearchResults() {
        return bookingSearchResults;
    }

    /**
     * @param bookingSearchResults The BookingSearchResults
     */
    public void setBookingSearchResults(Object bookingSearchResults) {
        this.bookingSearchResults = bookingSearchResults;
    }

}
