/*
 * Holds one booking returned by a search: ids and number, date and hour, status, notes, paid flag,
 * cinema and client contact data, tickets, concessions and a total in cents. It is a Parcelable,
 * so the Parcel constructor and writeToParcel keep the same field order. The nested ticket and
 * concession lists are rebuilt through their own CREATOR objects. getDateWhitHour joins the date
 * and hour fields into one string.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BookingSearchResults implements Parcelable {
    /**
     * Android uses this to rebuild instances; one method delegates to the constructor and the
     * other only allocates an array.
     */
    public static final Creator<BookingSearchResults> CREATOR = new Creator<BookingSearchResults>() {
        @Override
        public BookingSearchResults createFromParcel(Parcel in) {
            return new BookingSearchResults(in);
        }

        @Override
        public BookingSearchResults[] newArray(int size) {
            return new BookingSearchResults[size];
        }
    };
    private String BookingDate;
    private String BookingId;
    private int BookingNumber;
    private String CancelledStatus;
    private String BookingNotes;
    private boolean IsPaid;
    private String CinemaId;
    private String ClientId;
    private String Phone;
    private String Email;
    private String CinemaName;
    /**
     * Set through setHour, and it is written and read last in the parcel, after
     * VistaTransactionId.
     */
    private String hour;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace the
     * list directly without calling getTickets.
     */
    ArrayList<TicketBooking> Tickets;

    private ArrayList<Concession> Concessions;
    private int TotalValueCents;
    private int VistaTransactionId;

    /**
     * Reads in exactly the order writeToParcel writes: the two lists come before TotalValueCents,
     * and hour comes last. Moving a write without the matching read shifts every later value.
     */
    protected BookingSearchResults(Parcel in) {
        BookingDate = in.readString();
        BookingId = in.readString();
        BookingNumber = in.readInt();
        CancelledStatus = in.readString();
        BookingNotes = in.readString();
        IsPaid = in.readByte() != 0;
        CinemaId = in.readString();
        ClientId = in.readString();
        Phone = in.readString();
        Email = in.readString();
        CinemaName = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a
        // booking without tickets or concessions keeps null lists rather than empty ones.
        Tickets = in.createTypedArrayList(TicketBooking.CREATOR);
        Concessions = in.createTypedArrayList(Concession.CREATOR);
        TotalValueCents = in.readInt();
        VistaTransactionId = in.readInt();
        hour = in.readString();
    }

    public String getBookingDate() {
        return BookingDate;
    }

    /**
     * Joins date and hour with one space. Java string concatenation turns a null part into the
     * text null, so with BookingDate "D" and no hour set, the result is "D null".
     */
    public String getDateWhitHour() {
        return getBookingDate() + " " + getHour();
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public String getBookingId() {
        return BookingId;
    }

    public void setCancelledStatus(String cancelledStatus) {
        CancelledStatus = cancelledStatus;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public int getBookingNumber() {
        return BookingNumber;
    }

    public void setBookingNumber(int bookingNumber) {
        BookingNumber = bookingNumber;
    }

    public String getBookingNotes() {
        return BookingNotes;
    }

    public void setBookingNotes(String bookingNotes) {
        BookingNotes = bookingNotes;
    }

    public boolean isPaid() {
        return IsPaid;
    }

    public void setPaid(boolean paid) {
        IsPaid = paid;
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public ArrayList<TicketBooking> getTickets() {
        return Tickets;
    }

    public String getCancelledStatus() {
        return CancelledStatus;
    }

    public void setTickets(ArrayList<TicketBooking> tickets) {
        Tickets = tickets;
    }

    public int getTotalValueCents() {
        return TotalValueCents;
    }

    public void setTotalValueCents(int totalValueCents) {
        TotalValueCents = totalValueCents;
    }

    public int getVistaTransactionId() {
        return VistaTransactionId;
    }

    public void setVistaTransactionId(int vistaTransactionId) {
        VistaTransactionId = vistaTransactionId;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getHour() {
        return hour;
    }

    public ArrayList<Concession> getConcessions() {
        return Concessions;
    }

    public void setConcessions(ArrayList<Concession> concessions) {
        Concessions = concessions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format for the Parcel constructor, so a new field must be
     * added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BookingDate);
        dest.writeString(BookingId);
        dest.writeInt(BookingNumber);
        dest.writeString(CancelledStatus);
        dest.writeString(BookingNotes);
        dest.writeByte((byte) (IsPaid ? 1 : 0));
        dest.writeString(CinemaId);
        dest.writeString(ClientId);
        dest.writeString(Phone);
        dest.writeString(Email);
        dest.writeString(CinemaName);
        // Each ticket and concession is written with its own writeToParcel, so those classes must
        // stay Parcelable for this to work.
        dest.writeTypedList(Tickets);
        dest.writeTypedList(Concessions);
        dest.writeInt(TotalValueCents);
        dest.writeInt(VistaTransactionId);
        dest.writeString(hour);
    }
}
