/*
 * Records one finished purchase as strings and a purchase type, built in one step by a static
 * factory that fills each field through its setter.
 */
package com.daltelio.cinemark.domain;

public class Payment {
    /**
     * Status codes are kept as strings, so they must be compared with equals rather than as
     * numbers.
     */
    public static final String APPRROVED = "1";
    public static final String CANCELED = "0";
    String clientEmail;
    String reservationCode;
    String transactionId;
    String documentId;
    int    purchaseType;
    /**
     * The amount is kept as text, exactly as passed in, with no parsing or format check.
     */
    String purchaseValue;


    /**
     * Five of the six parameters are Strings, so swapping arguments compiles without error; note
     * that documentId comes first, ahead of clientEmail.
     */
    public static Payment initWithPaymentAttributes(String documentId, String clientEmail, String reservationCode, String transactionId, int purchaseType, String purchaseValue) {

        // Uses the implicit no-argument constructor, so any field whose argument is null stays
        // null.
        Payment trans= new Payment();
        trans.setDocumentId(documentId);
        trans.setClientEmail(clientEmail);
        trans.setReservationCode(reservationCode);
        trans.setTransactionId(transactionId);
        trans.setPurchaseType(purchaseType);
        trans.setPurchaseValue(purchaseValue);

        return trans;

    }



    public String getClientEmail() {
        return clientEmail;
    }

    public void setClientEmail(String clientEmail) {
        this.clientEmail = clientEmail;
    }

    public String getReservationCode() {
        return reservationCode;
    }

    public void setReservationCode(String reservationCode) {
        this.reservationCode = reservationCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(String purchaseValue) {
        this.purchaseValue = purchaseValue;
    }
}
