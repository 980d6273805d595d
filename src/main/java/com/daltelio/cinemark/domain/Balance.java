/*
 * Holds one points balance, made up of a type id, a lifetime display value and the remaining
 * points. It passes between Android components as a Parcelable whose constructor reads the three
 * fields in the same order writeToParcel writes them.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Balance implements Parcelable {
    /**
     * Android calls this to rebuild a Balance after transport, so it must keep delegating to the
     * Parcel constructor.
     */
    public static final Creator<Balance> CREATOR = new Creator<Balance>() {
        @Override
        public Balance createFromParcel(Parcel in) {
            return new Balance(in);
        }

        @Override
        public Balance[] newArray(int size) {
            return new Balance[size];
        }
    };
    private String BalanceTypeID;
    private int LifetimePointsBalanceDisplay;
    private int PointsRemaining;

    /**
     * Reads a string, an int, then an int; swapping the order here or in writeToParcel would put
     * the wrong values in the int fields without any error.
     */
    protected Balance(Parcel in) {
        BalanceTypeID = in.readString();
        LifetimePointsBalanceDisplay = in.readInt();
        PointsRemaining = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BalanceTypeID);
        dest.writeInt(LifetimePointsBalanceDisplay);
        dest.writeInt(PointsRemaining);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBalanceTypeID() {
        return BalanceTypeID;
    }

    public void setBalanceTypeID(String balanceTypeID) {
        BalanceTypeID = balanceTypeID;
    }

    public int getLifetimePointsBalanceDisplay() {
        return LifetimePointsBalanceDisplay;
    }

    public void setLifetimePointsBalanceDisplay(int lifetimePointsBalanceDisplay) {
        LifetimePointsBalanceDisplay = lifetimePointsBalanceDisplay;
    }

    public int getPointsRemaining() {
        return PointsRemaining;
    }

    public void setPointsRemaining(int pointsRemaining) {
        PointsRemaining = pointsRemaining;
    }
}
