/*
 * Carries a cast member's id, first and last name and person type. It is built through the
 * no-argument constructor and setters, and it is written to and read from a Parcel in a fixed
 * order.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cast member of a film. Field names are the Vista keys.
 */
public class Cast implements Parcelable {

    private String ID;
    private String FirstName;
    private String LastName;
    private String PersonType;

    public Cast() {
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setPersonType(String personType) {
        PersonType = personType;
    }

    /**
     * Field order must match writeToParcel: ID, FirstName, LastName, PersonType. A null string is
     * written and read back as null.
     */
    protected Cast(Parcel in) {
        ID = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        PersonType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(PersonType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cast> CREATOR = new Creator<Cast>() {
        @Override
        public Cast createFromParcel(Parcel in) {
            return new Cast(in);
        }

        @Override
        public Cast[] newArray(int size) {
            return new Cast[size];
        }
    };
}
