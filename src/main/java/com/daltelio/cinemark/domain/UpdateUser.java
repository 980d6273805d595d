/*
 * Pairs a LoyaltyMemberUpdate with a user session id, each behind a getter and setter.
 */
package com.daltelio.cinemark.domain;

public class UpdateUser {

    private LoyaltyMemberUpdate LoyaltyMember;
    private String UserSessionId;

    public LoyaltyMemberUpdate getLoyaltyMember() {
        return LoyaltyMember;
    }

    public void setLoyaltyMember(LoyaltyMemberUpdate loyaltyMember) {
        LoyaltyMember = loyaltyMember;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }
}
