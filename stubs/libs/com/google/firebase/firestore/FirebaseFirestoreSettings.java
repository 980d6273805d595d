/*
 * Stand-in for Cloud Firestore's settings (see FirebaseFirestore): the one setting the app gives.
 */
package com.google.firebase.firestore;

/**
 * Keeps only the timestamps flag; real settings also hold host, SSL and persistence, which
 * equality compares too.
 */
public final class FirebaseFirestoreSettings {

    private final boolean timestampsInSnapshotsEnabled;

    private FirebaseFirestoreSettings(boolean timestampsInSnapshotsEnabled) {
        this.timestampsInSnapshotsEnabled = timestampsInSnapshotsEnabled;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseFirestoreSettings
                && ((FirebaseFirestoreSettings) o).timestampsInSnapshotsEnabled == timestampsInSnapshotsEnabled;
    }

    @Override
    public int hashCode() {
        return timestampsInSnapshotsEnabled ? 1 : 0;
    }

    public static final class Builder {

        private boolean timestampsInSnapshotsEnabled = true;

        public Builder setTimestampsInSnapshotsEnabled(boolean enabled) {
            timestampsInSnapshotsEnabled = enabled;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(timestampsInSnapshotsEnabled);
        }
    }
}
