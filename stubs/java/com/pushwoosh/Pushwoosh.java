// Stand-in for the Pushwoosh SDK (not served in this version): no push service runs here, so nothing registers.
package com.pushwoosh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.pushwoosh.tags.Tags;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the app id, sender id and tags in memory and logs what a push client would send. The
 * hwid is generated once and kept in shared preferences.
 */
public class Pushwoosh {

    static final String TAG = "Pushwoosh";
    private static Pushwoosh instance;

    private final Map<String, Object> tags = new HashMap<>();
    private String appId;
    private String senderId;
    private String hwid;

    public static synchronized Pushwoosh getInstance() {
        if (instance == null) {
            instance = new Pushwoosh();
        }
        return instance;
    }

    private Pushwoosh() {
    }

    public synchronized void setAppId(String appId) {
        this.appId = appId;
        Log.d(TAG, "App id " + appId);
    }

    public synchronized void setSenderId(String senderId) {
        this.senderId = senderId;
        Log.d(TAG, "Sender id " + senderId);
    }

    public synchronized void registerForPushNotifications() {
        Log.w(TAG, "Not registered for push notifications (app " + appId + ", sender " + senderId
                + "): no push service is available here");
    }

    public void unregisterForPushNotifications() {
        Log.d(TAG, "Unregistered from push notifications");
    }

    public synchronized void setTags(Tags newTags) {
        tags.putAll(newTags.toMap());
        Log.d(TAG, "Tags " + newTags.toMap() + " kept locally, now " + tags.size() + " tags");
    }

    public synchronized String getHwid() {
        if (hwid == null) {
            Context context = applicationContext();
            if (context == null) {
                hwid = UUID.randomUUID().toString();
            } else {
                SharedPreferences prefs = context.getSharedPreferences("com.pushwoosh.standin", Context.MODE_PRIVATE);
                hwid = prefs.getString("hwid", null);
                if (hwid == null) {
                    hwid = UUID.randomUUID().toString();
                    prefs.edit().putString("hwid", hwid).apply();
                }
            }
        }
        return hwid;
    }

    /** Statistic of a push that opened the app; looked up by reflection by the app. */
    private void sendPushStat(Bundle pushBundle) {
        Log.d(TAG, "Push open recorded locally: " + (pushBundle == null ? null : pushBundle.keySet()));
    }

    /** Statistic of a delivered push; looked up by reflection by the app. */
    private void sendMessageDelivery(Bundle pushBundle) {
        Log.d(TAG, "Push delivery recorded locally: " + (pushBundle == null ? null : pushBundle.keySet()));
    }

    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
