/*
 * Holds one session attribute's description and short name and passes it between Android
 * components as a Parcelable. The parcel constructor reads the two strings in the order
 * writeToParcel writes them.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A session attribute (format, language...). Field names are the Vista keys.
 */
public class Attribute implements Parcelable {

    private String Description;
    private String ShortName;

    public Attribute(String description, String shortName) {
        Description = description;
        ShortName = shortName;
    }

    public String getDescription() {
        return Description;
    }

    public String getShortName() {
        return ShortName;
    }

    /**
     * Reads Description, then ShortName. Changing this order without the same change in
     * writeToParcel swaps the two values.
     */
    protected Attribute(Parcel in) {
        Description = in.readString();
        ShortName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Description);
        dest.writeString(ShortName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };
}
