package com.drarotor.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.vo.share.ShareData;
import com.pushwoosh.Pushwoosh;

import analytics.AnalyticsTracker;

/**
 * The helpers of the previous home (ui.home.HomeActivity) that AppHelper doesn't hold.
 */
public class CommonUtils {

    /** This build is the full app, not the lite one. */
    public static boolean isLiteVersion() {
        return false;
    }

    /** Nothing in this build restricts sign-in. */
    public static boolean isLoginRestricted() {
        return false;
    }

    /** A section's name for ads and analytics: the name as given, lower case. */
    public static String getSectionName(String name) {
        return name == null ? "" : name.toLowerCase();
    }

    /** The content type a deep link or notification names ("video", "photo", ...). */
    public static String getContentType(String type) {
        return type == null ? null : type.trim().toLowerCase();
    }

    public static int getVideoPlayerHeight(Context context) {
        return AppHelper.getPlayerAspectHeightDefault(context);
    }

    public static void resetOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Fullscreen: hides the status and navigation bars. */
    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void trackNotificationOpen(ShareData data, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", data.getItemType());
        bundle.putString("content_id", data.getItemID());
        AnalyticsTracker.logEvent(context, "notification_open", bundle);
    }

    /** A new session starts with no ad requests counted. */
    public static void initSessionData() {
        AdsHelper.resetAdRequestCount();
    }

    /** Ads follow the remote config's adaptive-banner flag. */
    public static void initAdConfig() {
        RemoteConfigFetcher.fetchAdaptiveBannerFlag();
    }

    /** Registers for push messages when the user has them on. */
    public static void initPushConfig() {
        if (AppPreferences.getInstance(DraroTorApplication.getInstance()).isPushEnabled()) {
            Pushwoosh.getInstance().registerForPushNotifications();
        }
    }

    public static void handleBroadcastExtras(Bundle extras) {
        AppHelper.logBundle(extras);
    }
}
