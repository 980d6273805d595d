/*
 * Stand-in for Firebase Instance ID's result (com.google.firebase:firebase-iid): see
 * FirebaseInstanceId. It carries the token, the one part the app reads.
 */
package com.google.firebase.iid;

public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
