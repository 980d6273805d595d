/*
 * Holds a single int Result with a getter and setter; it reads 0 unless set.
 */
package com.daltelio.cinemark.net.responses;

public class ExternalPaymentResponse {

    private int Result;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }
}
