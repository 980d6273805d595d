/*
 * Describes one seating area of a layout: category code, display texts, grid size, seat count and
 * its rows. It moves between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, because a Parcel carries
 * values by position, not by name.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Area implements Parcelable {

    /**
     * Android calls this to rebuild instances; newArray only allocates an array of nulls.
     */
    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
    private String AreaCategoryCode;
    private int ColumnCount;
    private String Description;
    private String DescriptionAlt;
    private boolean IsAllocatedSeating;
    private int Number;
    private int NumberOfSeats;
    private int RowCount;
    /**
     * Rows is left out of the parcel in both directions, so an Area rebuilt from a Parcel has null
     * Rows until setRows is called.
     */
    private ArrayList<Row> Rows;

    /**
     * This is the only constructor, and it reads in the exact order writeToParcel writes, so a new
     * field must be added at the same position in both.
     */
    protected Area(Parcel in) {
        AreaCategoryCode = in.readString();
        ColumnCount = in.readInt();
        Description = in.readString();
        DescriptionAlt = in.readString();
        // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        IsAllocatedSeating = in.readByte() != 0;
        Number = in.readInt();
        NumberOfSeats = in.readInt();
        RowCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AreaCategoryCode);
        dest.writeInt(ColumnCount);
        dest.writeString(Description);
        dest.writeString(DescriptionAlt);
        dest.writeByte((byte) (IsAllocatedSeating ? 1 : 0));
        dest.writeInt(Number);
        dest.writeInt(NumberOfSeats);
        dest.writeInt(RowCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String areaCategoryCode) {
        AreaCategoryCode = areaCategoryCode;
    }

    public int getColumnCount() {
        return ColumnCount;
    }

    public void setColumnCount(int columnCount) {
        ColumnCount = columnCount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescriptionAlt() {
        return DescriptionAlt;
    }

    public void setDescriptionAlt(String descriptionAlt) {
        DescriptionAlt = descriptionAlt;
    }

    public boolean isAllocatedSeating() {
        return IsAllocatedSeating;
    }

    public void setAllocatedSeating(boolean allocatedSeating) {
        IsAllocatedSeating = allocatedSeating;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public int getNumberOfSeats() {
        return NumberOfSeats;
    }

    public void setNumberOfSeats(int numberOfSeats) {
        NumberOfSeats = numberOfSeats;
    }

    public int getRowCount() {
        return RowCount;
    }

    public void setRowCount(int rowCount) {
        RowCount = rowCount;
    }

    public ArrayList<Row> getRows() {
        return Rows;
    }

    public void setRows(ArrayList<Row> rows) {
        Rows = rows;
    }
}
