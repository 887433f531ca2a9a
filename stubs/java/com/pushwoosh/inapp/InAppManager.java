// Stand-in for the Pushwoosh SDK (not served in this version): in-app events, only logged.
package com.pushwoosh.inapp;

import android.util.Log;

public class InAppManager {

    private static InAppManager instance;

    public static synchronized InAppManager getInstance() {
        if (instance == null) {
            instance = new InAppManager();
        }
        return instance;
    }

    private InAppManager() {
    }

    public void postEvent(String event) {
        Log.d("Pushwoosh", "In-app event " + event + " recorded locally");
    }
}
