/*
 * Stand-in for a Cloud Firestore document (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

/**
 * Only joins paths with slashes: unlike Firestore's, collection() here accepts any path and
 * performs no validation.
 */
public final class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public String getPath() {
        return path;
    }
}
