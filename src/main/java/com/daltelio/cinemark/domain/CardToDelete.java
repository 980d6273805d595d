/*
 * Pairs a payer id with a credit card token id. The only constructor needs both, and the setters
 * can replace either one later.
 */
package com.daltelio.cinemark.domain;

public class CardToDelete {

    private String payerId;
    private String creditCardTokenId;

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public CardToDelete(String payerId, String creditCardTokenId) {

        this.payerId = payerId;
        this.creditCardTokenId = creditCardTokenId;
    }

    public String getCreditCardTokenId() {
        return creditCardTokenId;
    }

    public void setCreditCardTokenId(String creditCardTokenId) {
        this.creditCardTokenId = creditCardTokenId;
    }
}
