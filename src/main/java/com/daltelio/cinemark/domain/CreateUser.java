/*
 * Plain holder that pairs a LoyaltyMember with a user session id string, accessed only through its
 * getters and setters.
 */
package com.daltelio.cinemark.domain;

public class CreateUser {

    private LoyaltyMember LoyaltyMember;
    private String UserSessionId;

    public LoyaltyMember getLoyaltyMember() {
        return LoyaltyMember;
    }

    public void setLoyaltyMember(LoyaltyMember LoyaltyMember) {
        this.LoyaltyMember = LoyaltyMember;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String UserSessionId) {
        this.UserSessionId = UserSessionId;
    }
}
