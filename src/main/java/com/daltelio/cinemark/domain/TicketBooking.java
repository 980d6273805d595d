/*
 * Carries one booked ticket: movie name, session id and date-time, seat row and number, ticket
 * type, description, price in cents and a collected status, each held as a plain field with a
 * getter and setter. It implements Parcelable so it can travel in an Android Parcel. writeToParcel
 * and the Parcel constructor handle the same nine fields in the same order, and CREATOR rebuilds
 * instances.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketBooking implements Parcelable {

    private String CollectedStatus;
    private String Description;
    private String MovieName;
    /**
     * Whole cents in an int, unlike TicketType, which holds its price as a String.
     */
    private int PriceInCents;
    private int SessionId;
    private String SeatNumber;
    private String TicketTypeCode;
    private String SeatRowId;
    /**
     * Kept as a String; no parsing or format check happens in this class.
     */
    private String SessionDateTime;


    public String getCollectedStatus() {
        return CollectedStatus;
    }

    public void setCollectedStatus(String collectedStatus) {
        CollectedStatus = collectedStatus;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMovieName() {
        return MovieName;
    }

    public void setMovieName(String movieName) {
        MovieName = movieName;
    }

    public int getPriceInCents() {
        return PriceInCents;
    }

    public void setPriceInCents(int priceInCents) {
        PriceInCents = priceInCents;
    }

    public int getSessionId() {
        return SessionId;
    }

    public void setSessionId(int sessionId) {
        SessionId = sessionId;
    }

    public String getSeatNumber() {
        return SeatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        SeatNumber = seatNumber;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public String getSeatRowId() {
        return SeatRowId;
    }

    public void setSeatRowId(String seatRowId) {
        SeatRowId = seatRowId;
    }

    public String getSessionDateTime() {
        return SessionDateTime;
    }

    public void setSessionDateTime(String sessionDateTime) {
        SessionDateTime = sessionDateTime;
    }

    /**
     * 0 means no file descriptors are in the flattened form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings with writeString, which accepts null, and two ints with writeInt. This
     * order is the format the constructor reads, so any change here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(this.CollectedStatus);
        parcel.writeString(this.Description);
        parcel.writeString(this.MovieName);
        parcel.writeInt(this.PriceInCents);
        parcel.writeInt(this.SessionId);
        parcel.writeString(this.SeatNumber);
        parcel.writeString(this.TicketTypeCode);
        parcel.writeString(this.SeatRowId);
        parcel.writeString(this.SessionDateTime);
    }

    /**
     * Reads the fields back in the order writeToParcel writes them. A null string written there
     * comes back as null.
     */
    protected TicketBooking(Parcel parcel) {
        this.CollectedStatus = parcel.readString();
        this.Description = parcel.readString();
        this.MovieName = parcel.readString();
        this.PriceInCents = parcel.readInt();
        this.SessionId = parcel.readInt();
        this.SeatNumber = parcel.readString();
        this.TicketTypeCode = parcel.readString();
        this.SeatRowId = parcel.readString();
        this.SessionDateTime = parcel.readString();
    }

    /**
     * Android looks up this static field by name to create TicketBooking instances and arrays from
     * a Parcel.
     */
    public static final Creator<TicketBooking> CREATOR = new Creator<TicketBooking>() {
        @Override
        public TicketBooking createFromParcel(Parcel source) {
            return new TicketBooking(source);
        }

        @Override
        public TicketBooking[] newArray(int size) {
            return new TicketBooking[size];
        }
    };
}
