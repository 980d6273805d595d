/*
 * Holds a combo's id, name and two prices, all as strings, and moves between Android components as
 * a Parcelable. The Parcel constructor reads the four strings in the same order writeToParcel
 * writes them.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Combo implements Parcelable {

    public static final Creator<Combo> CREATOR = new Creator<Combo>() {
        @Override
        public Combo createFromParcel(Parcel in) {
            return new Combo(in);
        }

        @Override
        public Combo[] newArray(int size) {
            return new Combo[size];
        }
    };
    private String comboId;
    /**
     * Prices are kept as strings, so no arithmetic or formatting happens in this class; callers
     * must parse them before computing with them.
     */
    private String normalPrice;
    private String goldPrice;
    private String name;

    public Combo(String comboId, String normalPrice, String goldPrice, String name) {
        this.comboId = comboId;
        this.normalPrice = normalPrice;
        this.goldPrice = goldPrice;
        this.name = name;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public String getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(String normalPrice) {
        this.normalPrice = normalPrice;
    }

    public String getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(String goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the id, normal price, gold price, then name. Since all four are strings, a change in
     * order would not fail but would silently swap values.
     */
    protected Combo(Parcel in) {
        comboId = in.readString();
        normalPrice = in.readString();
        goldPrice = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comboId);
        dest.writeString(normalPrice);
        dest.writeString(goldPrice);
        dest.writeString(name);
    }
}
