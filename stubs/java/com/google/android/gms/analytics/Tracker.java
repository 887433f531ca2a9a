// Stand-in for Google Analytics (play-services-analytics 8.4.0 can't start here): a tracker whose hits are only logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final String name;
    private String screenName;

    Tracker(String name) {
        this.name = name;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Logs the hit with the current screen; nothing is stored or sent. */
    public void send(Map<String, String> hit) {
        Log.d(TAG, name + " [" + screenName + "] " + hit);
    }
}
