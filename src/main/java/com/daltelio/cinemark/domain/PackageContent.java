/*
 * Wraps a list of Ticket objects so the whole list can travel in an Android Parcel, writing and
 * reading it with the typed-list calls that delegate each element to Ticket's own parcel code.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PackageContent implements Parcelable {
    ArrayList<Ticket> Tickets;


    protected PackageContent(Parcel in) {
        // Rebuilds each element through Ticket.CREATOR; a list written as null comes back null
        // rather than empty.
        Tickets = in.createTypedArrayList(Ticket.CREATOR);
    }

    /**
     * Keeps the caller's list itself, so later edits to that list are seen here.
     */
    public PackageContent(ArrayList<Ticket> tickets) {
        Tickets = tickets;
    }

    public static final Creator<PackageContent> CREATOR = new Creator<PackageContent>() {
        @Override
        public PackageContent createFromParcel(Parcel in) {
            return new PackageContent(in);
        }

        @Override
        public PackageContent[] newArray(int size) {
            return new PackageContent[size];
        }
    };

    public ArrayList<Ticket> getTickets() {
        return Tickets;
    }

    public void setTickets(ArrayList<Ticket> tickets) {
        Tickets = tickets;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay paired with createTypedArrayList in the Parcel constructor, or reading will
        // fail to line up.
        dest.writeTypedList(Tickets);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
