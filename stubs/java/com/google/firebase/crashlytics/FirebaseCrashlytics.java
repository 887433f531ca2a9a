// Stand-in for Firebase Crashlytics (the served firebase-crashlytics can't start here: getInstance() throws without a configured FirebaseApp): crash reporting records nothing beyond a log line.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private boolean collectionEnabled;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    private FirebaseCrashlytics() {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.d(TAG, "Crash collection " + (enabled ? "enabled" : "disabled") + " (nothing is recorded here)");
    }

    /** Nothing is ever recorded, so there is nothing to send. */
    public void sendUnsentReports() {
        Log.d(TAG, "No unsent reports (collection " + (collectionEnabled ? "enabled" : "disabled") + ")");
    }
}
