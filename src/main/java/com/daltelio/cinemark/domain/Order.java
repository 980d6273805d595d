package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Vista order of a purchase (Vista keys), as far as the app keeps it: the booking fee and the
 * total, in cents.
 */
public class Order implements Parcelable {

    private int BookingFeeValueCents;
    private int TotalValueCents;

    public Order() {
    }

    public int getBookingFeeValueCents() {
        return BookingFeeValueCents;
    }

    public void setBookingFeeValueCents(int bookingFeeValueCents) {
        BookingFeeValueCents = bookingFeeValueCents;
    }

    public int getTotalValueCents() {
        return TotalValueCents;
    }

    public void setTotalValueCents(int totalValueCents) {
        TotalValueCents = totalValueCents;
    }

    /**
     * The total in pesos: 4,700,000 cents give 47000.0.
     */
    public double getTotalValue() {
        return TotalValueCents / 100.0;
    }

    protected Order(Parcel in) {
        BookingFeeValueCents = in.readInt();
        TotalValueCents = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(BookingFeeValueCents);
        dest.writeInt(TotalValueCents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
