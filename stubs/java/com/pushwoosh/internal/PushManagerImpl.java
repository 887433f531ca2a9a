// Stand-in for the Pushwoosh SDK (not served in this version): push intent handling for a custom receiver.
package com.pushwoosh.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pushwoosh.notification.AbsNotificationFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManagerImpl {

    private static AbsNotificationFactory notificationFactory;

    public static synchronized void setNotificationFactory(Context context, AbsNotificationFactory factory) {
        notificationFactory = factory;
    }

    /** The push payload the intent carries, or null when it carries none. */
    public static Bundle preHandlePush(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        return extras == null || extras.isEmpty() ? null : extras;
    }

    /** The bundle as JSON; string values holding a JSON object or array are parsed. */
    public static JSONObject bundleToJSON(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                if (value instanceof Bundle) {
                    json.put(key, bundleToJSON((Bundle) value));
                } else if (value instanceof String && ((String) value).trim().startsWith("{")) {
                    json.put(key, new JSONObject((String) value));
                } else if (value instanceof String && ((String) value).trim().startsWith("[")) {
                    json.put(key, new JSONArray((String) value));
                } else {
                    json.put(key, JSONObject.wrap(value));
                }
            } catch (JSONException e) {
                Log.w("Pushwoosh", "Push value " + key + " left out: " + e.getMessage());
            }
        }
        return json;
    }

    public static void postHandlePush(Context context, Intent intent) {
        Log.d("Pushwoosh", "Push handled; no statistic sent, no push service is available here");
    }
}
