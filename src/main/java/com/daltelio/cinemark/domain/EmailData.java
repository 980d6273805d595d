/*
 * Package-private holder of email link settings with fixed defaults; only the reset-password URL
 * format can be changed after construction, through its setter.
 */
package com.daltelio.cinemark.domain;

class EmailData {

    private String InternetTicketingResetPasswordUrlFormat = "https://www.ticket-portal.example/reset-password?step=validate&code={0}";
    private String InternetTicketingHomeUrl = "https://www.ticket-portal.example";
    private boolean IsAltLang = false;
    private String CustomerLanguageTag = "ES";

    public EmailData() {
    }

    public void setInternetTicketingResetPasswordUrlFormat(String InternetTicketingResetPasswordUrlFormat) {
        this.InternetTicketingResetPasswordUrlFormat = InternetTicketingResetPasswordUrlFormat;
    }
}
