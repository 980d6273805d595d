/*
 * Wraps a single user session id, set through the constructor or the setter.
 */
package com.daltelio.cinemark.domain;

public class UserSession {

    private String UserSessionId;

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public UserSession(String userSessionId) {
        UserSessionId = userSessionId;
    }
}
