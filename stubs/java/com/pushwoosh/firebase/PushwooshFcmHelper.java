// Stand-in for the Pushwoosh SDK (not served in this version): hand-over of FCM messages and tokens.
package com.pushwoosh.firebase;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushwooshFcmHelper {

    /** The message's data payload as a bundle of strings. */
    public static Bundle messageToBundle(RemoteMessage remoteMessage) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    public static void onTokenRefresh(String token) {
        Log.d("Pushwoosh", "FCM token refreshed; not sent, no push service is available here");
    }
}
