/*
 * Holds one cinema as Gson fills it. SerializedName maps the keys ID, Name, Address1, City,
 * PhoneNumber, LoyaltyCode, Latitude and Longitude onto fields. Address2, tel, picture, prices,
 * select and kms have no annotation, so Gson matches them by field name. As a Parcelable,
 * writeToParcel and the Parcel constructor move all fourteen fields in one order: twelve strings,
 * then select as a byte and kms as an int.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A theater (Vista cinema). Gson reads it from the cinemas list, so the fields carry the Vista
 * keys; CityMapper fills it from the core client's models. name, address, Address2 and picture are
 * read as fields by callers.
 */
public class Theater implements Parcelable {

    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    public String name;
    @SerializedName("Address1")
    public String address;
    /**
     * Has no SerializedName, so Gson fills it only from a key spelled exactly Address2. It has a
     * getter but no setter.
     */
    public String Address2;
    @SerializedName("City")
    private String cityname;
    @SerializedName("PhoneNumber")
    private String telephone;
    /**
     * Phone shown in the theaters list; never null.
     */
    private String tel = "";
    @SerializedName("LoyaltyCode")
    private String loyaltyCode;
    @SerializedName("Latitude")
    private String latitude;
    /**
     * Latitude and longitude are kept as the text Gson reads, and nothing in this class parses
     * them.
     */
    @SerializedName("Longitude")
    private String longitude;
    public String picture;
    private String prices;
    /**
     * Defaults to false and is parcelled as a single byte.
     */
    private boolean select;
    /**
     * Distance to the user in km, set before sorting by it.
     */
    private int kms;

    public Theater() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLoyaltyCode() {
        return loyaltyCode;
    }

    public void setLoyaltyCode(String loyaltyCode) {
        this.loyaltyCode = loyaltyCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getKms() {
        return kms;
    }

    public void setKms(int kms) {
        this.kms = kms;
    }

    protected Theater(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        Address2 = in.readString();
        cityname = in.readString();
        telephone = in.readString();
        // Field initializers run before this body, so tel starts empty here but is then replaced
        // by whatever was parcelled, null included.
        tel = in.readString();
        loyaltyCode = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        picture = in.readString();
        prices = in.readString();
        // Reads select only after the twelve strings, matching writeToParcel. Any non-zero byte
        // reads as true.
        select = in.readByte() != 0;
        // kms comes last on both sides, read as a plain int.
        kms = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor field by field. For example, inserting a
        // string between name and address on only one side would shift every later string into the
        // wrong field.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(Address2);
        dest.writeString(cityname);
        dest.writeString(telephone);
        dest.writeString(tel);
        dest.writeString(loyaltyCode);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(picture);
        dest.writeString(prices);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeInt(kms);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<Theater> CREATOR = new Creator<Theater>() {
        @Override
        public Theater createFromParcel(Parcel in) {
            return new Theater(in);
        }

        @Override
        public Theater[] newArray(int size) {
            return new Theater[size];
        }
    };
}
