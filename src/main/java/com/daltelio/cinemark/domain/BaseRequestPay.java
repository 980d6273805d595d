/*
 * Shared payment request fields with no getters; the constructor sets language to "es" whatever
 * command is given.
 */
package com.daltelio.cinemark.domain;

public class BaseRequestPay {

    private String command;
    private String language;
    private Merchant merchant;

    public BaseRequestPay(String command, Merchant merchant) {
        this.command = command;
        this.language = "es";
        this.merchant = merchant;
    }
}
