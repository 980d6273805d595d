/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid). The real token comes from
 * Google's servers through a configured Firebase project, which a Robolectric host lacks, so this
 * one makes a random token once per install and keeps it in the app's SharedPreferences. The result
 * is handed over as play-services-tasks' real Task, which calls its listeners on the main thread.
 * Only the members the app calls.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private final Application application;

    private FirebaseInstanceId(Application application) {
        this.application = application;
    }

    /** The instance of the running application (the real one finds it the same way, unasked). */
    public static synchronized FirebaseInstanceId getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseInstanceId(application);
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(token()));
    }

    private synchronized String token() {
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
