/*
 * Collects what the completion screen shows after a purchase or a reserve, and carries it between
 * Android components as a Parcelable. Many fields have only setters, so the screen gets them back
 * through parceling; the total and surcharge arrive already as Strings. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, from type through concessions,
 * so adding a field means editing both in the same position.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltelio.cinemark.payu.domain.PaymentUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * What the completion screen shows after a purchase or a reserve.
 */
public class PurchaseOrReserveFinished implements Parcelable {

    /**
     * An int code that the shown code sets and parcels but never tests, so its meaning depends on
     * the caller.
     */
    private int type;
    private String mTitle;
    private String mail;
    private String mTheatherName;
    private String mDate;
    private String mHour;
    private int mNumberSeats;
    private String mSeats;
    private String mCode;
    private String mRoom;
    /**
     * Parceled through Ticket.CREATOR, so Ticket must be Parcelable; a list written as null comes
     * back null.
     */
    private List<Ticket> ticketList;
    private int surchageIva;
    private String mTotalValue;
    private String mSurchage;
    /**
     * Unlike the other fields, this is parceled with Java serialization through writeSerializable,
     * so PaymentUrl must implement Serializable.
     */
    private PaymentUrl paymentUrl;
    /**
     * Declared as ArrayList so that the list created by createTypedArrayList can be assigned to it
     * directly.
     */
    private ArrayList<Concession> concessions;

    public PurchaseOrReserveFinished() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setmTheatherName(String mTheatherName) {
        this.mTheatherName = mTheatherName;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public void setmHour(String mHour) {
        this.mHour = mHour;
    }

    public void setmNumberSeats(int mNumberSeats) {
        this.mNumberSeats = mNumberSeats;
    }

    public void setmSeats(String mSeats) {
        this.mSeats = mSeats;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public void setmRoom(String mRoom) {
        this.mRoom = mRoom;
    }

    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    public void setSurchageIva(int surchageIva) {
        this.surchageIva = surchageIva;
    }

    public String getmTotalValue() {
        return mTotalValue;
    }

    public void setmTotalValue(String mTotalValue) {
        this.mTotalValue = mTotalValue;
    }

    public String getmSurchage() {
        return mSurchage;
    }

    public void setmSurchage(String mSurchage) {
        this.mSurchage = mSurchage;
    }

    public PaymentUrl getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(PaymentUrl paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public ArrayList<Concession> getConcessions() {
        return concessions;
    }

    public void setConcessions(ArrayList<Concession> concessions) {
        this.concessions = concessions;
    }

    /**
     * Reads fields in writeToParcel's order; the three ints type, mNumberSeats and surchageIva sit
     * between Strings, so a misplaced read would shift every later field.
     */
    protected PurchaseOrReserveFinished(Parcel in) {
        type = in.readInt();
        mTitle = in.readString();
        mail = in.readString();
        mTheatherName = in.readString();
        mDate = in.readString();
        mHour = in.readString();
        mNumberSeats = in.readInt();
        mSeats = in.readString();
        mCode = in.readString();
        mRoom = in.readString();
        ticketList = in.createTypedArrayList(Ticket.CREATOR);
        surchageIva = in.readInt();
        mTotalValue = in.readString();
        mSurchage = in.readString();
        // The cast undoes writeSerializable, and a paymentUrl written as null comes back null.
        paymentUrl = (PaymentUrl) in.readSerializable();
        concessions = in.createTypedArrayList(Concession.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(mTitle);
        dest.writeString(mail);
        dest.writeString(mTheatherName);
        dest.writeString(mDate);
        dest.writeString(mHour);
        dest.writeInt(mNumberSeats);
        dest.writeString(mSeats);
        dest.writeString(mCode);
        dest.writeString(mRoom);
        dest.writeTypedList(ticketList);
        dest.writeInt(surchageIva);
        dest.writeString(mTotalValue);
        dest.writeString(mSurchage);
        dest.writeSerializable(paymentUrl);
        dest.writeTypedList(concessions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel; newArray
     * lets it allocate typed arrays.
     */
    public static final Creator<PurchaseOrReserveFinished> CREATOR = new Creator<PurchaseOrReserveFinished>() {
        @Override
        public PurchaseOrReserveFinished createFromParcel(Parcel in) {
            return new PurchaseOrReserveFinished(in);
        }

        @Override
        public PurchaseOrReserveFinished[] newArray(int size) {
            return new PurchaseOrReserveFinished[size];
        }
    };
}
