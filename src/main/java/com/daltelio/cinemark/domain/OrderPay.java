package com.daltelio.cinemark.domain;

/**
 * The PayU order a refund refers to.
 */
public class OrderPay {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
