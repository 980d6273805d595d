/*
 * Pairs a row's PhysicalName with its list of Seat objects. Only the name crosses a Parcel,
 * because writeToParcel and the Parcel constructor handle just that one field. A Row rebuilt
 * through CREATOR therefore has null Seats.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Row implements Parcelable {

    private String PhysicalName;

    /**
     * Seat does not implement Parcelable, so this list is left out of the Parcel.
     */
    private ArrayList<Seat> Seats;

    public Row(String PhysicalName) {
        this.PhysicalName = PhysicalName;
    }

    public Row() {
    }

    protected Row(Parcel in) {
        PhysicalName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PhysicalName);
    }

    public static final Creator<Row> CREATOR = new Creator<Row>() {
        @Override
        public Row createFromParcel(Parcel in) {
            return new Row(in);
        }

        @Override
        public Row[] newArray(int size) {
            return new Row[size];
        }
    };

    public String getPhysicalName() {
        return PhysicalName;
    }

    public void setPhysicalName(String PhysicalName) {
        this.PhysicalName = PhysicalName;
    }

    public ArrayList<Seat> getSeats() {
        return Seats;
    }

    public void setSeats(ArrayList<Seat> Seats) {
        this.Seats = Seats;
    }
}
