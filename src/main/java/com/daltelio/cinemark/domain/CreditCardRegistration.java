/*
 * Payment request that adds an AddCreditCard token, unset until setCreditCardToken runs, to the
 * session id and Merchant passed up to BaseRequestPay.
 */
package com.daltelio.cinemark.domain;

public class CreditCardRegistration extends BaseRequestPay {


    private AddCreditCard creditCardToken;

    public CreditCardRegistration(String sessionId, Merchant merchant){
        super(sessionId, merchant);
    }

    public AddCreditCard getCreditCardToken() {
        return creditCardToken;
    }

    public void setCreditCardToken(AddCreditCard creditCardToken) {
        this.creditCardToken = creditCardToken;
    }
}
