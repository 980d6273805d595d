/*
 * Parcelable holder for a single payer id, so the id can travel between Android components inside
 * a Parcel.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCardTokenInformation implements Parcelable {

    /**
     * Android looks up this static field by name to recreate instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CreditCardTokenInformation> CREATOR = new Creator<CreditCardTokenInformation>() {
        @Override
        public CreditCardTokenInformation createFromParcel(Parcel source) {
            return new CreditCardTokenInformation(source);
        }

        @Override
        public CreditCardTokenInformation[] newArray(int size) {
            return new CreditCardTokenInformation[size];
        }
    };
    private String payerId;

    public CreditCardTokenInformation(String payerId) {
        this.payerId = payerId;
    }

    /**
     * Reads back the one string written by writeToParcel, so a null payerId round-trips as null.
     */
    protected CreditCardTokenInformation(Parcel in) {
        this.payerId = in.readString();
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payerId);
    }



}
