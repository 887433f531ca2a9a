// Stand-in for the Chartbeat Android SDK (not served): analytics record nothing beyond a log line.
package com.chartbeat.androidsdk;

import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * Each call only writes a debug log line under the Chartbeat tag, so nothing is tracked or sent.
 */
public class Tracker {

    private static final String TAG = "Chartbeat";

    public static void setupTracker(String accountId, String domain, Context context) {
        Log.d(TAG, "setupTracker " + accountId + " " + domain);
    }

    public static void trackView(Context context, String viewId, String viewTitle) {
        Log.d(TAG, "trackView " + viewId + " \"" + viewTitle + "\"");
    }

    public static void setSections(String sections) {
        Log.d(TAG, "setSections " + sections);
    }

    public static void setAuthors(String authors) {
        Log.d(TAG, "setAuthors " + authors);
    }

    public static void setAuthors(List<String> authors) {
        Log.d(TAG, "setAuthors " + authors);
    }

    public static void userInteracted() {
        Log.d(TAG, "userInteracted");
    }
}
