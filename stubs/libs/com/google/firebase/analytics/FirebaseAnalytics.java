/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The real library needs
 * Google Play services, a Firebase project's settings and Google's servers, none of which a
 * Robolectric host has, so this one takes the events it is given and sends them nowhere. Only the
 * members the app calls.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    /** Names of the standard event parameters the app puts into its bundles. */
    public static final class Param {
        public static final String COUPON = "coupon";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
        public static final String TRANSACTION_ID = "transaction_id";

        private Param() {
        }
    }

    private static FirebaseAnalytics instance;

    private final Context application;

    private FirebaseAnalytics(Context application) {
        this.application = application;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new FirebaseAnalytics(application);
        }
        return instance;
    }

    /** Takes the event; with no analytics servers to send it to, it goes no further. */
    public void logEvent(String name, Bundle params) {
    }
}
