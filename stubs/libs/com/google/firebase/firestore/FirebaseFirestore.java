/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, which the registry does not
 * serve; the real one also needs a Firebase project and Google's servers). It keeps the documents
 * written to it in memory, by path, one store per application, where a test can read them. Like
 * the real one it takes new settings only before it is first used. Only the members the app calls.
 */
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Application application;
    private final Map<String, Object> documents = new LinkedHashMap<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private boolean used;

    private FirebaseFirestore(Application application) {
        this.application = application;
    }

    public static synchronized FirebaseFirestore getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseFirestore(application);
        }
        return instance;
    }

    public synchronized void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        if (used && !this.settings.equals(settings)) {
            throw new IllegalStateException("Firestore is already in use; its settings can no longer be changed");
        }
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized void write(String documentPath, Object data) {
        used = true;
        documents.put(documentPath, data);
    }

    /** The documents written so far, by path, in the order they were first written (for tests). */
    public synchronized Map<String, Object> getDocuments() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(documents));
    }
}
