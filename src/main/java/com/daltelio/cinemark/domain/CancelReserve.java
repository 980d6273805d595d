/*
 * Holds the booking number, cinema id and client id that identify a booking for cancellation. The
 * values are set either all at once by the three-argument constructor or one by one after the
 * empty one.
 */
package com.daltelio.cinemark.domain;

public class CancelReserve {

    private int BookingNumber;
    private String CinemaId;
    private String ClientId;

    public CancelReserve(int bookingNumber, String cinemaId, String clientId) {
        BookingNumber = bookingNumber;
        CinemaId = cinemaId;
        ClientId = clientId;
    }

    public int getBookingNumber() {
        return BookingNumber;
    }

    public void setBookingNumber(int bookingNumber) {
        BookingNumber = bookingNumber;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    /**
     * Leaves BookingNumber at 0 and both ids null until the setters run.
     */
    public CancelReserve() {
    }
}
