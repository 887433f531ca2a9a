/*
 * Sends Firebase Analytics events through static helpers. Most helpers build a Bundle of string or
 * int parameters and pass it, with an event name, to logEvent, which looks up FirebaseAnalytics
 * for the context and logs it. Helpers without a context parameter use
 * DraroTorApplication.getInstance() instead. The helpers do not need init to run first, since each
 * asks FirebaseAnalytics.getInstance for an instance at call time. logEmptyDataEvent,
 * logScreenView and trackFragmentScreen call Firebase directly rather than through logEvent.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;

/**
 * Static helpers that each build a Bundle and send one Firebase Analytics event. Every helper
 * routed through logEvent drops the event silently when the context is null.
 */
public class AnalyticsTracker {

    private static final String TAG = "a";

    /**
     * Shared by all instances. The constructor and init set it only when given a non-null context;
     * a null context leaves the earlier value in place.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Constructing an instance writes the static field, so every new instance replaces the value
     * seen by all the others.
     */
    public AnalyticsTracker(Context context) {
        if (context != null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    /**
     * Log an event with optional category, sub-category, title tag and id.
     *
     * @param ctx        Context.
     * @param eventName  Name of the event.
     * @param category   Main category.
     * @param subCat     Sub-category, logged only together with a category.
     * @param tag        Title tag, cut to 95 characters.
     * @param createdBy  Value logged as "id".
     */
    public static void logArticleEvent(Context ctx, String eventName, String category, String subCat, String tag, String createdBy) {

        Bundle bundle = new Bundle();

        if (category != null && !category.isEmpty()) {
            bundle.putString("main_category", category);

            if (subCat != null && !subCat.isEmpty()) {
                bundle.putString("sub_category", subCat);
            }
        }

        // A null or empty tag adds no title parameter, and the same holds for createdBy below, so
        // the Bundle may reach logEvent empty.
        if (tag != null && !tag.isEmpty()) {

            // A 120-character tag keeps its first 95 characters. A tag of exactly 95 characters
            // goes through substring unchanged.
            if (tag.length() >= 95) {
                tag = tag.substring(0, 95);
            }

            bundle.putString("event_tite_tag", tag);
        }

        if (createdBy != null && !createdBy.isEmpty()) {
            bundle.putString("id", createdBy);
        }

        // This debug line is written even when ctx is null and logEvent then drops the event.
        Log.d(TAG, "Firebase logging event");
        logEvent(ctx, eventName, bundle);
    }

    public static void logEmptyDataEvent(Context ctx, String apiUrl) {
        // apiUrl is stored as given, without a null or empty check; only the context is checked.
        if (ctx != null) {
            Bundle bundle = new Bundle();
            bundle.putString("api_url", apiUrl);
            FirebaseAnalytics
                    .getInstance(ctx)
                    .logEvent("api_empty_data", bundle);
        }
    }

    public static void logEvent(Context ctx, String event, Bundle bundle) {
        if (ctx != null)
            FirebaseAnalytics.getInstance(ctx).logEvent(event, bundle);
    }

    /**
     * Log a page whose list loaded with no data; the page is named by the caller, e.g. "anchor_list".
     */
    public static void PpageLoadEmptyDataEvent(Context ctx, String pageName) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        logEvent(ctx, "page_load_empty_data", bundle);
    }

    /**
     * Log an event that carries only its name.
     */
    public static void logCustomEvent(String eventName) {
        // The application instance stands in for a caller context, and Bundle.EMPTY sends the
        // event with no parameters.
        logEvent(DraroTorApplication.getInstance(), eventName, Bundle.EMPTY);
    }

    public static void logHamburgerMenuClick(Context ctx, String menuItemName) {

        Bundle bundle = new Bundle();
        bundle.putString("menu_item_name", menuItemName);
        logEvent(ctx, "hamburger_menu_click", bundle);
    }

    /**
     * Initialize the Firebase.
     */
    public static void init(Context ctx) {
        if (ctx != null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
    }

    public static void logBreakingNewsClick(String action) {

        Bundle bundle = new Bundle();
        bundle.putString("breaking_news_click", action);
        logEvent(DraroTorApplication.getInstance(), "breaking_news", bundle);
    }

    public static void logDailyCapsuleWidget(Bundle bundle) {
        logEvent(DraroTorApplication.getInstance(), "Daily_Capsule_widget", bundle);
    }

    /**
     * Log ad errors.
     */
    public static void logAdError(Context context, String page, String adType, int errorCode) {

        // Codes 0, 1 and 2 map to their names, and any other code falls back to NO_FILL. For
        // example, 2 gives "2_NETWORK_ERROR" and 3 gives "3_NO_FILL". Any exception raised while
        // building or logging is caught and printed, so it does not reach the caller.
        try {

            String msg = "NO_FILL";
            if (errorCode == 0) {
                msg = "INTERNAL_ERROR";
            } else if (errorCode == 1) {
                msg = "INVALID_REQUEST";
            } else if (errorCode == 2) {
                msg = "NETWORK_ERROR";
            }
            String error = String.valueOf(errorCode) + "_" + msg;
            error = error.replaceAll(" ", "_");

            if (error.length() > 24) {
                error = error.substring(0, 23);
            }

            Bundle params = new Bundle();
            params.putString("Ad_error_page", page);
            params.putString("Ad_type", adType);
            params.putString("Ad_error_message", error);

            logEvent(context, "Ad_Error", params);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Log the actions of Live TV.
     */
    public static void logLiveTvAction(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("live_tv_actions", action);
        logEvent(DraroTorApplication.getInstance(), "Live_tv", bundle);
    }

    /**
     * Log review rating.
     */
    public static void logReviewRating(int rating) {
        Bundle bundle = new Bundle();
        bundle.putInt("rate_value", rating);
        logEvent(DraroTorApplication.getInstance(), "review_rating", bundle);
    }

    public static void logReviewPopupOpen() {
        logEvent(DraroTorApplication.getInstance(), "review_popup_open", Bundle.EMPTY);
    }

    public static void logReviewPopupCancelled() {
        logEvent(DraroTorApplication.getInstance(), "review_popup_cancelled", Bundle.EMPTY);
    }

    public static void logEmbedVideoInt(String paramKey, int value) {
        Bundle bundle = new Bundle();
        // The bundle is filled before the key is checked. With a null or empty key, nothing is
        // logged and the bundle is discarded.
        bundle.putInt(paramKey, value);

        if (paramKey != null && !paramKey.isEmpty()) {
            logEvent(DraroTorApplication.getInstance(), "embed_video", bundle);
        }
    }

    public static void logEmbedVideo(String paramKey, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(paramKey, value);

        // Same rule as logEmbedVideoInt: an event is sent only when paramKey is non-empty.
        if (paramKey != null && !paramKey.isEmpty()) {
            logEvent(DraroTorApplication.getInstance(), "embed_video", bundle);
        }
    }

    public static void logLoginMode(Context ctx, String event, int mode) {

        String strMode = "username_password";

        // A mode outside 0 to 3 keeps the default. For example, mode 5 is logged as
        // "username_password".
        switch (mode) {
            case 0:
                strMode = "username_password";
                break;

            case 1:
                strMode = "facebook";
                break;

            case 2:
                strMode = "twitter";
                break;

            case 3:
                strMode = "google";
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putString("mode", strMode);
        logEvent(ctx, event, bundle);
    }

    public static void logScreenView(Activity context, String screenName) {
        // Both the activity and the screen name must be non-null, otherwise nothing is logged. The
        // event goes straight to Firebase as "screen_view" with a screen_name parameter.
        if (context != null && screenName != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            firebaseAnalytics.logEvent("screen_view", bundle);
        }
    }

    public static void trackFragmentScreen(Activity activity, Fragment fragment, String screen) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // There is no null check here. The fragment must be non-null because its class name is
        // read, both for Firebase and for the "screen | ClassName" text passed to AppLogger under
        // the tag trackScreenView.
        firebaseAnalytics.setCurrentScreen(activity, screen, fragment.getClass().getSimpleName());
        AppLogger.logErrorTagged("trackScreenView", screen + " | " + fragment.getClass().getSimpleName());
    }
}
