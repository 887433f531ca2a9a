// Stand-in for comScore analytics (com.comscore:android-analytics needs its native library, which can't load on the JVM): records nothing beyond a log line.
package com.comscore;

import android.content.Context;
import android.util.Log;

public class Analytics {

    static final String TAG = "comScore";

    private static final Configuration CONFIGURATION = new Configuration();

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
        Log.d(TAG, "start " + context.getPackageName() + " " + CONFIGURATION.clients);
    }
}
