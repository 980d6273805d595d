/*
 * Holds the four values that identify one chosen seat: area category code, area number, column
 * index and row index. The constructor sets all four together, and plain setters can change each
 * one later. No range or null checks are made, so callers must pass indices that fit the layout
 * they refer to.
 */
package com.daltelio.cinemark.domain;

public class SelectedSeat {
    private String AreaCategoryCode;

    private int AreaNumber;

    private int ColumnIndex;

    private int RowIndex;

    public SelectedSeat(String AreaCategoryCode, int AreaNumber, int ColumnIndex, int RowIndex) {
        this.AreaCategoryCode = AreaCategoryCode;
        this.AreaNumber = AreaNumber;
        this.ColumnIndex = ColumnIndex;
        this.RowIndex = RowIndex;
    }

    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String AreaCategoryCode) {
        this.AreaCategoryCode = AreaCategoryCode;
    }

    public int getAreaNumber() {
        return AreaNumber;
    }

    public void setAreaNumber(int AreaNumber) {
        this.AreaNumber = AreaNumber;
    }

    public int getColumnIndex() {
        return ColumnIndex;
    }

    public void setColumnIndex(int ColumnIndex) {
        this.ColumnIndex = ColumnIndex;
    }

    public int getRowIndex() {
        return RowIndex;
    }

    public void setRowIndex(int RowIndex) {
        this.RowIndex = RowIndex;
    }

}
