/*
 * Holds a card's token id, owner, payer, identification, payment method, number, expiry and masked
 * number, plus the typed cvv and a selected flag, through plain getters and setters. It is
 * Parcelable so a card can be passed between screens. writeToParcel writes nine strings and then
 * one byte, and the parcel constructor reads them back in exactly that order.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A PayU tokenized credit card (PayU keys), or the card being typed in; cvv and selected stay on
 * the device.
 */
public class CreditCard implements Parcelable {

    private String creditCardTokenId;
    private String name;
    private String payerId;
    private String identificationNumber;
    private String paymentMethod;
    private String number;
    private String expirationDate;
    private String maskedNumber;
    private String cvv;
    /**
     * Selection state rather than card data. It is parceled as a single byte.
     */
    private boolean selected;

    public CreditCard() {
    }

    public String getCreditCardTokenId() {
        return creditCardTokenId;
    }

    public void setCreditCardTokenId(String creditCardTokenId) {
        this.creditCardTokenId = creditCardTokenId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Must read in the order writeToParcel writes: nine strings, then the flag byte. Adding a
     * field to only one of the two methods shifts every later value, for example putting the cvv
     * into maskedNumber.
     */
    protected CreditCard(Parcel in) {
        creditCardTokenId = in.readString();
        name = in.readString();
        payerId = in.readString();
        identificationNumber = in.readString();
        paymentMethod = in.readString();
        number = in.readString();
        expirationDate = in.readString();
        maskedNumber = in.readString();
        cvv = in.readString();
        // Any nonzero byte counts as true. writeToParcel only ever writes 1 for true and 0 for
        // false.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creditCardTokenId);
        dest.writeString(name);
        dest.writeString(payerId);
        dest.writeString(identificationNumber);
        dest.writeString(paymentMethod);
        dest.writeString(number);
        dest.writeString(expirationDate);
        dest.writeString(maskedNumber);
        dest.writeString(cvv);
        // Encoded as 1 or 0, so the reader's nonzero test restores it. For example, selected=true
        // writes 1 and reads back as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Returns 0 because only strings and a byte are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild cards from a Parcel, either one at a time or as an array of the
     * requested size.
     */
    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
