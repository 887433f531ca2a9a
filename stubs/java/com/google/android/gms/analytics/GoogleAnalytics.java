// Stand-in for Google Analytics (the served play-services-analytics 8.4.0 can't start here: it calls play-services-basement methods the served basement lacks): trackers record nothing beyond a log line.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** A tracker named after its configuration resource (e.g. global_tracker). */
    public Tracker newTracker(int configResId) {
        return new Tracker(context.getResources().getResourceEntryName(configResId));
    }
}
