// Stand-in for the Pushwoosh SDK (not served in this version): notification settings, kept in memory.
package com.pushwoosh.notification;

import android.util.Log;

public class PushwooshNotificationSettings {

    private static boolean multiNotificationMode;

    public static synchronized void setMultiNotificationMode(boolean on) {
        multiNotificationMode = on;
        Log.d("Pushwoosh", "Multi notification mode " + multiNotificationMode);
    }
}
