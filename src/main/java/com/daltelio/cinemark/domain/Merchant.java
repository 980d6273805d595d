package com.daltelio.cinemark.domain;

/**
 * The PayU merchant credentials of a request.
 */
public class Merchant {

    private String apiLogin;
    private String apiKey;

    public Merchant(String apiLogin, String apiKey) {
        this.apiLogin = apiLogin;
        this.apiKey = apiKey;
    }
}
