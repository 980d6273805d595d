/*
 * Groups a member login, password, session id and a ReturnMember flag for validating a user. The
 * fields are public and are also reachable through getters and setters.
 */
package com.daltelio.cinemark.domain;

public class ValidateUser {
    public String MemberPassword;
    public String MemberLogin;
    public boolean ReturnMember;
    public String UserSessionId;

    /**
     * Leaves the strings null and ReturnMember false until they are set.
     */
    public ValidateUser() {
    }
    /**
     * Parameter order differs from field order: session id first, then password, then login, then
     * the flag.
     */
    public ValidateUser(String userSessionId, String memberPassword, String memberLogin, boolean returnMember) {
        UserSessionId = userSessionId;
        MemberPassword = memberPassword;
        MemberLogin = memberLogin;
        ReturnMember = returnMember;
    }

    public String getMemberPassword() {
        return MemberPassword;
    }

    public void setMemberPassword(String memberPassword) {
        MemberPassword = memberPassword;
    }

    public String getMemberLogin() {
        return MemberLogin;
    }

    public void setMemberLogin(String memberLogin) {
        MemberLogin = memberLogin;
    }

    public boolean getReturnMember() {
        return ReturnMember;
    }

    public void setReturnMember(boolean returnMember) {
        ReturnMember = returnMember;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }
}
