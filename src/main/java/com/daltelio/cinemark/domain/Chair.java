package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of a Reserve's chair list. It carries no data of its own yet.
 */
public class Chair implements Parcelable {

    public Chair() {
    }

    protected Chair(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Chair> CREATOR = new Creator<Chair>() {
        @Override
        public Chair createFromParcel(Parcel in) {
            return new Chair(in);
        }

        @Override
        public Chair[] newArray(int size) {
            return new Chair[size];
        }
    };
}
