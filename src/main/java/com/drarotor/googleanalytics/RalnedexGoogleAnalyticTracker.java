package com.drarotor.googleanalytics;

import com.drarotor.application.DraroTorApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends the screens and events of the legacy screens to the application's Google Analytics
 * tracker. Hits are skipped while the application has no tracker yet.
 */
public class RalnedexGoogleAnalyticTracker {

    private static RalnedexGoogleAnalyticTracker instance;

    public static synchronized RalnedexGoogleAnalyticTracker getInstance() {
        if (instance == null) {
            instance = new RalnedexGoogleAnalyticTracker();
        }
        return instance;
    }

    private RalnedexGoogleAnalyticTracker() {
    }

    public void trackScreen(String screenName) {
        Tracker tracker = DraroTorApplication.getInstance().getGlobalTracker();
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Two-argument form used by the settings, offline and banner screens: action first, then category.
     */
    public void trackEvent(String action, String category) {
        send(new HitBuilders.EventBuilder().setCategory(category).setAction(action));
    }

    public void trackEvent(String category, String action, String label) {
        send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label));
    }

    public void trackEvent(String category, String action, String label, long value) {
        send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value));
    }

    private void send(HitBuilders.EventBuilder event) {
        Tracker tracker = DraroTorApplication.getInstance().getGlobalTracker();
        if (tracker != null) {
            tracker.send(event.build());
        }
    }
}
