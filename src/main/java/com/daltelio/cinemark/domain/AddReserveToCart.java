/*
 * Mutable request holder for adding a seat reservation to a cart. It bundles a user session,
 * cinema and session ids, the chosen ticket types and seats, and flags about what data should come
 * back. It has no constructor or logic: callers fill it through setters, and any field never set
 * keeps the Java default of null, 0 or false.
 */
package com.daltelio.cinemark.domain;

import java.util.ArrayList;
import java.util.List;

public class AddReserveToCart {

    /**
     * Field names start with capitals and carry no serialization annotations, so a serializer that
     * maps by field name would emit exactly these names; renaming a field would change that key.
     */
    private String UserSessionId;
    private int CinemaId;
    private int SessionId;
    /**
     * Typed as List, but SelectedSeats below requires an ArrayList, so a caller that builds both
     * must supply an ArrayList for the seats.
     */
    private List<TicketType> TicketTypes;
    private ArrayList<SelectedSeat> SelectedSeats;
    private boolean ReturnOrder; // Set to 'true' if you want the shopping cart
    // data to be returned.
    private boolean ReturnSeatData; // Set to 'true' if you want seat data to be
    // returned.
    private boolean ProcessOrderValue;
    /**
     * Plain int with no range check, and it stays 0 when never set.
     */
    private int BookingMode;
    private boolean SkipAutoAllocation;
    private String OptionalClientClass;
    private String OptionalClientId;
    private boolean UserSelectedSeatingSupported;


    public boolean isUserSelectedSeatingSupported() {
        return UserSelectedSeatingSupported;
    }

    public void setUserSelectedSeatingSupported(boolean userSelectedSeatingSupported) {
        UserSelectedSeatingSupported = userSelectedSeatingSupported;
    }

    public boolean isSkipAutoAllocation() {
        return SkipAutoAllocation;
    }

    public void setSkipAutoAllocation(boolean skipAutoAllocation) {
        SkipAutoAllocation = skipAutoAllocation;
    }

    public String getOptionalClientId() {
        return OptionalClientId;
    }

    public void setOptionalClientId(String optionalClientId) {
        OptionalClientId = optionalClientId;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public int getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(int cinemaId) {
        CinemaId = cinemaId;
    }

    public int getSessionId() {
        return SessionId;
    }

    public void setSessionId(int sessionId) {
        SessionId = sessionId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * request.
     */
    public List<TicketType> getTicketTypes() {
        return TicketTypes;
    }

    public void setTicketTypes(List<TicketType> ticketTypes) {
        TicketTypes = ticketTypes;
    }

    public ArrayList<SelectedSeat> getSelectedSeats() {
        return SelectedSeats;
    }

    /**
     * Stores the given reference as is, so a null argument leaves the seat list null rather than
     * empty.
     */
    public void setSelectedSeats(ArrayList<SelectedSeat> selectedSeats) {
        SelectedSeats = selectedSeats;
    }

    public boolean isReturnOrder() {
        return ReturnOrder;
    }

    public void setReturnOrder(boolean returnOrder) {
        ReturnOrder = returnOrder;
    }

    public boolean isReturnSeatData() {
        return ReturnSeatData;
    }

    public void setReturnSeatData(boolean returnSeatData) {
        ReturnSeatData = returnSeatData;
    }

    public boolean isProcessOrderValue() {
        return ProcessOrderValue;
    }

    public void setProcessOrderValue(boolean processOrderValue) {
        ProcessOrderValue = processOrderValue;
    }

    public int getBookingMode() {
        return BookingMode;
    }

    public void setBookingMode(int bookingMode) {
        BookingMode = bookingMode;
    }

    public String getOptionalClientClass() {
        return OptionalClientClass;
    }

    public void setOptionalClientClass(String optionalClientClass) {
        OptionalClientClass = optionalClientClass;
    }
}
