/*
 * Payment request that carries only the session id and Merchant handled by BaseRequestPay.
 */
package com.daltelio.cinemark.domain;

public class DoPayment extends BaseRequestPay {

    public DoPayment(String sessionId, Merchant merchant){
        super(sessionId, merchant);
    }
}
