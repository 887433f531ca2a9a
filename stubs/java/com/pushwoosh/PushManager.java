// Stand-in for the Pushwoosh SDK (not served in this version): the older PushManager entry point.
package com.pushwoosh;

import android.content.Context;
import android.util.Log;

import com.pushwoosh.notification.SoundType;

public class PushManager {

    private static PushManager instance;
    private static SoundType soundType = SoundType.DEFAULT_MODE;

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private PushManager() {
    }

    public void registerForPushNotifications() {
        Pushwoosh.getInstance().registerForPushNotifications();
    }

    public void unregisterForPushNotifications() {
        Pushwoosh.getInstance().unregisterForPushNotifications();
    }

    /**
     * This stub only stores the mode and logs it, and nothing in it reads the mode back; the SDK
     * applies it to the sound of incoming notifications.
     */
    public static synchronized void setSoundNotificationType(Context context, SoundType type) {
        soundType = type;
        Log.d(Pushwoosh.TAG, "Notification sound " + soundType);
    }
}
