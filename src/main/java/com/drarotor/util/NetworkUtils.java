/*
 * Reads the active network through one private lookup and derives three things from it: an
 * availability check, a coarse connection class, and an offline toast. A network counts only when
 * it exists and is connected. For the class, Wi-Fi and mobile are split first, and mobile subtypes
 * are then grouped by generation.
 */
package com.drarotor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;

/**
 * Connectivity as ConnectivityManager reports the active network.
 */
public class NetworkUtils {

    /**
     * Kind of the active network, used to decide what loads automatically on which connection.
     */
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /**
     * Yields null both when the service is absent and when no network is active; every caller
     * below treats null as offline.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Same check through the application context, for callers that hold no context.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(DraroTorApplication.getInstance());
    }

    public static boolean isWifiConnected(Context context) {
        // True only for a connected active network of TYPE_WIFI; an ethernet link, for example,
        // classes as NETWORK_UNKNOWN and gives false.
        return getNetworkType(context) == NetworkType.NETWORK_WIFI;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Any connected type that is neither Wi-Fi nor mobile, such as ethernet or VPN, stops
        // here, before the subtype is read.
        if (activeNetwork.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // The subtype is a TelephonyManager network type; for example NETWORK_TYPE_HSPAP returns
        // NETWORK_3G, and an unlisted value such as NETWORK_TYPE_UNKNOWN falls to the default.
        switch (activeNetwork.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, cellular service carried over Wi-Fi, is grouped with LTE here.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                // 5G counts with 4G: the callers' settings know no faster mobile class.
                return NetworkType.NETWORK_4G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * Shows the no-internet toast when the device is offline. Returns whether it was shown, so a
     * caller can fall back to its own message otherwise.
     */
    public static boolean showNoInternetError() {
        // Uses the application context, so the toast can be shown with no activity at hand.
        Context context = DraroTorApplication.getInstance();
        if (isNetworkAvailable(context)) {
            return false;
        }
        // Reached only when offline, so the return value doubles as "the user was already told".
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        return true;
    }
}
