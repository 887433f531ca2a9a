/*
 * Fetches a Firebase installation token and, once a non-empty token arrives, configures Pushwoosh
 * and sets user tags. Registration for push happens only when the push preference is on, but the
 * device-type tag and the session counter are updated either way. Nothing happens if the token
 * request fails, because only a success listener is attached.
 */
package com.drarotor.util;

import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.drarotor.application.DraroTorApplication;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.notification.PushwooshNotificationSettings;
import com.pushwoosh.tags.Tags;

public class PushSetup {

    public static void initPush() {
        // Passing true forces a token refresh instead of returning a cached token.
        FirebaseInstallations.getInstance().getToken(true).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<InstallationTokenResult>() {
            @Override
            public void onSuccess(InstallationTokenResult installationTokenResult) {
                PushSetup.configurePushwoosh(installationTokenResult);
            }
        });
    }

    private static void configurePushwoosh(InstallationTokenResult installationTokenResult) {
        // An empty token skips all setup, including the session count.
        if (!TextUtils.isEmpty(installationTokenResult.getToken())) {
            // configure Pushwoosh here
            if (AppPreferences.getInstance(DraroTorApplication.getInstance()).isPushEnabled()) {
                Pushwoosh.getInstance().setAppId("YOUR_PUSHWOOSH_APP_ID");
                Pushwoosh.getInstance().setSenderId("YOUR_FCM_SENDER_ID");
                Pushwoosh.getInstance().registerForPushNotifications();
                PushwooshNotificationSettings.setMultiNotificationMode(true);
            }

            // isTabletScreen chooses between the tablet and phone values of the device-type tag.
            if (AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
                Pushwoosh.getInstance().setTags(Tags.stringTag("Device Type", "Android Tab"));
            } else {
                Pushwoosh.getInstance().setTags(Tags.stringTag("Device Type", "Android Phone"));
            }

            // Each call that reaches this point increments the stored session count and tags it: a
            // stored 4 becomes 5 and is both saved and sent.
            int sessionCount = AppPreferences.getInstance(DraroTorApplication.getInstance()).getSession();
            sessionCount = sessionCount + 1;
            AppPreferences.getInstance(DraroTorApplication.getInstance()).setSession(sessionCount);
            Pushwoosh.getInstance().setTags(Tags.intTag("Session Count", sessionCount));
        }

    }
}
