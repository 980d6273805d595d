/*
 * Describes one seat in a seat map. The fields marked @Expose map to JSON through Gson, while the
 * others hold state kept on the client: links to other Seat objects, grid indices, flags for
 * selectable and restricted, and a style value. The codes in TypeStatus drive the two selection
 * checks, and isGrayTextColor combines the raw status with the selectable flag.
 */
package com.daltelio.cinemark.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Seat {

    @Expose
    private String Id;

    @Expose
    private String PhysicalName;

    @Expose
    private int OriginalStatus;

    @Expose
    private int Priority;

    @Expose
    private int Status;

    private ArrayList<Position> SeatsInGroup;

    @Expose
    private Position Position;

    @Expose
    private String AreaCategoryCode;

    /**
     * mNext and mPrev are set on their own, so setting one seat's mNext does not set mPrev on the
     * other seat.
     */
    private Seat mNext;

    private Seat mPrev;

    /**
     * Both default to 0 until a caller sets them.
     */
    private int rowPos;
    private int columpos;


    private boolean isSelectable;

    private boolean isSeatRestriction;

    public int getSeatStyle() {
        return SeatStyle;
    }

    public void setSeatStyle(int seatStyle) {
        SeatStyle = seatStyle;
    }

    private int SeatStyle;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getPhysicalName() {
        return PhysicalName;
    }

    public void setPhysicalName(String PhysicalName) {
        this.PhysicalName = PhysicalName;
    }

    public int getOriginalStatus() {
        return OriginalStatus;
    }

    public void setOriginalStatus(int OriginalStatus) {
        this.OriginalStatus = OriginalStatus;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int Priority) {
        this.Priority = Priority;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Check if state is valid for user selection.
     *
     * @return true if state is valid for user selection.
     */
    public boolean isValidSeatsSelection() {
        // Accepts the status codes 0, 3 and 7; any other value, such as 4 or 2, gives false.
        return (getStatus() == TypeStatus.AVAILBLE_ONE || getStatus() == TypeStatus.AVAILBLE_TWO
                || getStatus() == TypeStatus.AVAILBLE_THREE);
    }

    /**
     * check if state is available to be selected regardless of it being disabled
     *
     * @return true if the state is valid to select, regardless of it being disabled.
     */
    public boolean isValidSeatsSelectionRegardlessDisability() {
        // Accepts only 0 and 7, so a seat with status 3 passes isValidSeatsSelection but fails
        // here.
        return (getStatus() == TypeStatus.AVAILBLE_ONE || getStatus() == TypeStatus.AVAILBLE_THREE);
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public Position getPosition() {
        return Position;
    }

    public void setPosition(Position Position) {
        this.Position = Position;
    }

    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String AreaCategoryCode) {
        this.AreaCategoryCode = AreaCategoryCode;
    }

    public Seat getmNext() {
        return mNext;
    }

    public void setmNext(Seat mNext) {
        this.mNext = mNext;
    }

    public Seat getmPrev() {
        return mPrev;
    }

    public void setmPrev(Seat mPrev) {
        this.mPrev = mPrev;
    }

    public int getRowPos() {
        return rowPos;
    }

    public void setRowPos(int rowPos) {
        this.rowPos = rowPos;
    }

    public int getColumpos() {
        return columpos;
    }

    public void setColumpos(int columpos) {
        this.columpos = columpos;
    }

    public ArrayList<Position> getSeatsInGroup() {
        return SeatsInGroup;
    }

    public void setSeatsInGroup(ArrayList<Position> seatsInGroup) {
        SeatsInGroup = seatsInGroup;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    /**
     * Seat status codes.
     */
    public interface TypeStatus {
        /**
         * The codes are not consecutive, so checks must name each value rather than test a range.
         */
        int AVAILBLE_ONE = 0,
                AVAILBLE_TWO = 3,
                AVAILBLE_THREE = 7,
                BUSY_ONE = 4;
    }

    /**
     * Check if the seat is selectable and its status is not 2.
     *
     * @return true if seat text is drawn gray
     */
    public boolean isGrayTextColor() {
        // Status 2 is compared as a bare literal that is not in TypeStatus. For example, a
        // selectable seat with status 0 gives true, while status 2 gives false whatever
        // isSelectable holds.
        return getStatus() != 2 && isSelectable();
    }

    public boolean isSeatRestriction() {
        return isSeatRestriction;
    }

    public void setSeatRestriction(boolean seatRestriction) {
        isSeatRestriction = seatRestriction;
    }
}
