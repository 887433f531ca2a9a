// Stand-in for Firebase Realtime Database (firebase-database, not served): a path whose listeners are cancelled.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    private static final String TAG = "FirebaseDatabase";

    private final String path;
    private final Set<ValueEventListener> listening = new HashSet<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /**
     * The database server can't be reached here, so the listener gets onCancelled on the main
     * thread and never any data, unless it was removed before then.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Log.w(TAG, "Listen at " + path + " cancelled: database unavailable");
        DatabaseError error = new DatabaseError("Listen at " + path
                + " cancelled: disconnected, the database service is unavailable");
        listening.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listening.remove(listener)) {
                listener.onCancelled(error);
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }
}
