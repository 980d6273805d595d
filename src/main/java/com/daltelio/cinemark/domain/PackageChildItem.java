/*
 * Carries one item ID and a quantity, and can be flattened to an Android Parcel and rebuilt from
 * one so it can pass between components.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageChildItem implements Parcelable {
    private String ID;
    private int quantity;

    public PackageChildItem() {
    }

    /**
     * Reads the string and then the int, the same order writeToParcel writes them; swapping either
     * side would mix up the two values.
     */
    protected PackageChildItem(Parcel in) {
        ID = in.readString();
        quantity = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild the item on the receiving side.
     */
    public static final Creator<PackageChildItem> CREATOR = new Creator<PackageChildItem>() {
        @Override
        public PackageChildItem createFromParcel(Parcel in) {
            return new PackageChildItem(in);
        }

        @Override
        public PackageChildItem[] newArray(int size) {
            return new PackageChildItem[size];
        }
    };

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeInt(quantity);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the written data holds no file descriptors.
        return 0;
    }
}
