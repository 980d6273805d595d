/*
 * Wraps the list of Area objects in a seat layout so it can travel through a Parcel. The list is
 * written with writeTypedList and read back through Area.CREATOR, so Area's own read and write
 * order must agree for the round trip to work.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SeatLayoutData implements Parcelable {

    private ArrayList<Area> Areas;

    /**
     * The only constructor declared takes a Parcel, so there is no no-argument constructor for
     * other code to call.
     */
    protected SeatLayoutData(Parcel in) {
        Areas = in.createTypedArrayList(Area.CREATOR);
    }

    public ArrayList<Area> getAreas() {
        return Areas;
    }

    public void setAreas(ArrayList<Area> Areas) {
        this.Areas = Areas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Areas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SeatLayoutData> CREATOR = new Creator<SeatLayoutData>() {
        @Override
        public SeatLayoutData createFromParcel(Parcel in) {
            return new SeatLayoutData(in);
        }

        @Override
        public SeatLayoutData[] newArray(int size) {
            return new SeatLayoutData[size];
        }
    };
}
