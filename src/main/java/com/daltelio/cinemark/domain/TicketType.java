/*
 * Holds one ticket line in one of two forms. The first is a ticket type code with a quantity, a
 * price held as a String and an optional loyalty recognition id. The second is a quantity tied to
 * a barcode, with an optional PIN and booking fee override. Each constructor fills only its own
 * fields and leaves the rest null or zero.
 */
package com.daltelio.cinemark.domain;

public class TicketType {

    private String TicketTypeCode;
    private int Qty;
    /**
     * Price in cents held as a String, not an int as in Ticket, so callers pass it as text.
     */
    private String PriceInCents;
    private String LoyaltyRecognitionId;
    private String OptionalBarcode;
    private String OptionalBarcodePin;
    /**
     * Integer rather than int, so it stays null unless the four-argument barcode constructor or
     * the setter supplies a value.
     */
    private Integer BookingFeeOverride;

    public TicketType(String ticketTypeCode, int qty, String priceInCents) {
        TicketTypeCode = ticketTypeCode;
        this.Qty = qty;
        PriceInCents = priceInCents;
    }

    public TicketType(String ticketTypeCode, int qty, String priceInCents, String loyaltyRecognitionId) {
        TicketTypeCode = ticketTypeCode;
        this.Qty = qty;
        PriceInCents = priceInCents;
        LoyaltyRecognitionId = loyaltyRecognitionId;
    }

    /**
     * The barcode constructors set no TicketTypeCode or PriceInCents, so both stay null.
     */
    public TicketType(int qty, String optionalBarcode, String optionalBarcodePin) {
        OptionalBarcode = optionalBarcode;
        OptionalBarcodePin = optionalBarcodePin;
        Qty = qty;
    }

    public TicketType(int qty, String optionalBarcode) {
        OptionalBarcode = optionalBarcode;
        Qty = qty;
    }

    public TicketType(int qty, String optionalBarcode, String optionalBarcodePin, Integer bookingFee) {
        OptionalBarcode = optionalBarcode;
        OptionalBarcodePin = optionalBarcodePin;
        Qty = qty;
        BookingFeeOverride = bookingFee;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getPriceInCents() {
        return PriceInCents;
    }

    public void setPriceInCents(String priceInCents) {
        PriceInCents = priceInCents;
    }

    public String getLoyaltyRecognitionId() {

        return LoyaltyRecognitionId;
    }

    public void setLoyaltyRecognitionId(String loyaltyRecognitionId) {
        LoyaltyRecognitionId = loyaltyRecognitionId;
    }

    public String getOptionalBarcode() {
        return OptionalBarcode;
    }

    public void setOptionalBarcode(String optionalBarcode) {
        OptionalBarcode = optionalBarcode;
    }

    public String getOptionalBarcodePin() {
        return OptionalBarcodePin;
    }

    public void setOptionalBarcodePin(String optionalBarcodePin) {
        OptionalBarcodePin = optionalBarcodePin;
    }

    public Integer getBookingFeeOverride() {
        return BookingFeeOverride;
    }

    public void setBookingFeeOverride(Integer bookingFeeOverride) {
        BookingFeeOverride = bookingFeeOverride;
    }
}
