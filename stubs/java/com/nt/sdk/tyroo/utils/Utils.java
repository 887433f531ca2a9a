// Stand-in for the Tyroo ad SDK's device helpers (vendor code, not served): connectivity, user agent, ids and the publisher context.
package com.nt.sdk.tyroo.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import java.util.UUID;

public class Utils {

    private static Context mContext;
    private static String gaid = "";

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context context) {
        mContext = context;
    }

    public static String getGAID() {
        return gaid;
    }

    public static void setGAID(String id) {
        gaid = id == null ? "" : id;
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return agent == null ? "Android" : agent;
    }

    /** A fresh id for each tracked click. */
    public static String getUniqueTrackBackId() {
        return UUID.randomUUID().toString();
    }

    /** The text the user searched for, from the publisher's search view, or "". */
    public static String getSearchedString(Context context, int searchTextViewId) {
        if (context instanceof Activity) {
            View view = ((Activity) context).findViewById(searchTextViewId);
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
        }
        return "";
    }
}
