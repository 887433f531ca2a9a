package com.drarotor.util;

import android.util.Log;

/**
 * Called from a CustomWebview touch listener once the finger leaves the page.
 */
public class WebViewUtils {

    public static void configure(CustomWebview.OnCancelTouchListener listener, boolean released) {
        Log.v("WebViewUtils", "touch released " + released + " for " + listener.getClass().getName());
    }
}
