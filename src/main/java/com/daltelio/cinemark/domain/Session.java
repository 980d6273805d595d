/*
 * Holds one showtime: seven fields read under Vista keys and two that the app sets. As a
 * Parcelable, a session can move between screens. writeToParcel and the Parcel constructor handle
 * all nine fields in the same order, writing the attribute list as typed Attribute parcels and
 * midnight as a single byte. isRoomFull works out fullness from the seat count alone.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A session (showtime) of a film. Field names are the Vista keys; showTimeOriginal and midnight
 * are set by the app when a late session is shown on the previous day.
 */
public class Session implements Parcelable {

    private String SessionId;
    private String Showtime;
    private String showTimeOriginal;
    private String ScheduledFilmId;
    private String CorporateFilmId;
    private int SeatsAvailable;
    private int ScreenNumber;
    private ArrayList<Attribute> Attributes;
    private boolean midnight;

    public Session() {
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public String getShowtime() {
        return Showtime;
    }

    public void setShowtime(String showtime) {
        Showtime = showtime;
    }

    public String getShowTimeOriginal() {
        return showTimeOriginal;
    }

    public void setShowTimeOriginal(String showTimeOriginal) {
        this.showTimeOriginal = showTimeOriginal;
    }

    /**
     * The setter name drops the "d" of the field ScheduledFilmId, and this class has no getter for
     * that field.
     */
    public void setScheduleFilmId(String scheduledFilmId) {
        ScheduledFilmId = scheduledFilmId;
    }

    public String getCorporateFilmId() {
        return CorporateFilmId;
    }

    public void setCorporateFilmId(String corporateFilmId) {
        CorporateFilmId = corporateFilmId;
    }

    public void setSeatsAvailable(int seatsAvailable) {
        SeatsAvailable = seatsAvailable;
    }

    public int getScreenNumber() {
        return ScreenNumber;
    }

    public void setScreenNumber(int screenNumber) {
        ScreenNumber = screenNumber;
    }

    public ArrayList<Attribute> getAttributes() {
        return Attributes;
    }

    public void setAttributes(ArrayList<Attribute> attributes) {
        Attributes = attributes;
    }

    public boolean isMidnight() {
        return midnight;
    }

    public void setMidnight(boolean midnight) {
        this.midnight = midnight;
    }

    /**
     * A session with no seats left is full.
     */
    public boolean isRoomFull() {
        // Uses <= rather than ==, so a negative count such as -2 also counts as full. A count of 0
        // gives true and 1 gives false.
        return SeatsAvailable <= 0;
    }

    protected Session(Parcel in) {
        SessionId = in.readString();
        Showtime = in.readString();
        showTimeOriginal = in.readString();
        ScheduledFilmId = in.readString();
        CorporateFilmId = in.readString();
        SeatsAvailable = in.readInt();
        ScreenNumber = in.readInt();
        // createTypedArrayList rebuilds each element through Attribute.CREATOR, pairing with
        // writeTypedList below. A null list written there reads back as null, not as an empty
        // list.
        Attributes = in.createTypedArrayList(Attribute.CREATOR);
        // The flag travels as a byte, and any non-zero byte reads as true.
        midnight = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SessionId);
        dest.writeString(Showtime);
        dest.writeString(showTimeOriginal);
        dest.writeString(ScheduledFilmId);
        dest.writeString(CorporateFilmId);
        dest.writeInt(SeatsAvailable);
        dest.writeInt(ScreenNumber);
        dest.writeTypedList(Attributes);
        // Writes 1 for true and 0 for false. It is the last value written, so the constructor
        // reads it last.
        dest.writeByte((byte) (midnight ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
}
