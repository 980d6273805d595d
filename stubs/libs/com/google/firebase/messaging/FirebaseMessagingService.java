/*
 * Stand-in for Firebase Cloud Messaging's service base (com.google.firebase:firebase-messaging).
 * Messages and tokens come from Google's servers through Google Play services, which a Robolectric
 * host lacks, so nothing here receives them: the app's subclasses are called directly with a
 * RemoteMessage or a token. Only the members the app overrides.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /** Called for each data message delivered to the app. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the app's push token is created or changes. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
