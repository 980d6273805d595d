package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the default city list (read with Gson from a string resource) and of the city picker,
 * whose rows show its name.
 */
public class City implements Parcelable {

    public String id;
    public String name;

    public City() {
    }

    @Override
    public String toString() {
        return name;
    }

    protected City(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
