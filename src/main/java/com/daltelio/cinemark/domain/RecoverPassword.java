package com.daltelio.cinemark.domain;

/**
 * Body of the Vista password reset request (Vista keys).
 */
public class RecoverPassword {

    private String EmailAddress;
    private EmailData EmailData = new EmailData();

    public RecoverPassword(String emailAddress) {
        EmailAddress = emailAddress;
    }

    /**
     * The reset link format that the e-mail carries.
     */
    public void setEmailDataUrl(String url) {
        EmailData.setInternetTicketingResetPasswordUrlFormat(url);
    }
}
