/*
 * Describes one concession item: price in cents, texts, picture URL, selected quantity, class
 * code, gold flag and package child items. It travels between Android components as a Parcelable.
 * getPrice turns the stored cents into a decimal amount, while the Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Concession implements Parcelable {
    public static final Creator<Concession> CREATOR = new Creator<Concession>() {
        @Override
        public Concession createFromParcel(Parcel in) {
            return new Concession(in);
        }

        @Override
        public Concession[] newArray(int size) {
            return new Concession[size];
        }
    };
    private int PriceInCents;
    private String Id;
    private String Description;
    private String picUrl;
    private String ExtendedDescription;
    private String ExtendedDescriptionAlt;
    /**
     * The quantity is kept on the item itself and carried in the parcel, so a copy passed to
     * another component keeps the chosen count.
     */
    private int qtySelected;
    private String ItemClassCode;
    /**
     * isGold is not written to the parcel, so a Concession rebuilt from a Parcel always has isGold
     * false until setGold is called.
     */
    private boolean isGold;
    private ArrayList<PackageChildItem> packageChildItems;

    /**
     * The no-arg constructor leaves price and quantity at 0 and every reference field null.
     */
    public Concession() {

    }

    protected Concession(Parcel in) {
        PriceInCents = in.readInt();
        Id = in.readString();
        Description = in.readString();
        picUrl = in.readString();
        ExtendedDescription = in.readString();
        ExtendedDescriptionAlt = in.readString();
        qtySelected = in.readInt();
        ItemClassCode = in.readString();
        // Child items are rebuilt through PackageChildItem.CREATOR, and a list written as null
        // comes back null, not empty.
        packageChildItems = in.createTypedArrayList(PackageChildItem.CREATOR);
    }

    public boolean isGold() {
        return isGold;
    }

    public void setGold(boolean gold) {
        isGold = gold;
    }

    public int getPriceInCents() {
        return PriceInCents;
    }

    /**
     * The cast binds to PriceInCents before dividing, so the division is floating point: 1250
     * gives 12.5, whereas int division would give 12.
     */
    public double getPrice(){
       return (double) PriceInCents/100;
    }

    public void setPriceInCents(int priceInCents) {
        PriceInCents = priceInCents;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getQtySelected() {
        return qtySelected;
    }

    public void setQtySelected(int qtySelected) {
        this.qtySelected = qtySelected;
    }

    public String getExtendedDescription() {
        return ExtendedDescription;
    }

    public void setExtendedDescription(String extendedDescription) {
        ExtendedDescription = extendedDescription;
    }

    public String getExtendedDescriptionAlt() {
        return ExtendedDescriptionAlt;
    }

    public void setExtendedDescriptionAlt(String extendedDescriptionAlt) {
        ExtendedDescriptionAlt = extendedDescriptionAlt;
    }

    public String getItemClassCode() {
        return ItemClassCode;
    }

    public void setItemClassCode(String itemClassCode) {
        ItemClassCode = itemClassCode;
    }

    public ArrayList<PackageChildItem> getPackageChildItems() {
        return packageChildItems;
    }

    public void setPackageChildItems(ArrayList<PackageChildItem> packageChildItems) {
        this.packageChildItems = packageChildItems;
    }

    /**
     * The order must mirror the Parcel constructor: an int, five strings, an int, a string, then
     * the child list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(PriceInCents);
        dest.writeString(Id);
        dest.writeString(Description);
        dest.writeString(picUrl);
        dest.writeString(ExtendedDescription);
        dest.writeString(ExtendedDescriptionAlt);
        dest.writeInt(qtySelected);
        dest.writeString(ItemClassCode);
        dest.writeTypedList(packageChildItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
