/*
 * Holds five strings about a reversed payment: the transaction code, date, state, theater and
 * value. Setters fill them and getters read them back. As a Parcelable it can travel between
 * Android components: writeToParcel writes the five strings in a fixed order, and CREATOR reads
 * them back in that same order through the Parcel constructor.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the refund screen shows after a payment that had to be reversed.
 */
public class Refund implements Parcelable {

    private String codeTransaction;
    private String dateTransaction;
    private String state;
    private String theater;
    private String value;

    public Refund() {
    }

    public String getCodeTransaction() {
        return codeTransaction;
    }

    public void setCodeTransaction(String codeTransaction) {
        this.codeTransaction = codeTransaction;
    }

    public String getDateTransaction() {
        return dateTransaction;
    }

    public void setDateTransaction(String dateTransaction) {
        this.dateTransaction = dateTransaction;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTheater() {
        return theater;
    }

    public void setTheater(String theater) {
        this.theater = theater;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so reordering only one side would, for example, put the date into codeTransaction.
     */
    protected Refund(Parcel in) {
        codeTransaction = in.readString();
        dateTransaction = in.readString();
        state = in.readString();
        theater = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null. Parcel writes and reads null strings, so an unset
        // field comes back as null.
        dest.writeString(codeTransaction);
        dest.writeString(dateTransaction);
        dest.writeString(state);
        dest.writeString(theater);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<Refund> CREATOR = new Creator<Refund>() {
        @Override
        public Refund createFromParcel(Parcel in) {
            return new Refund(in);
        }

        @Override
        public Refund[] newArray(int size) {
            return new Refund[size];
        }
    };
}
