package com.drarotor.util;

import android.content.Context;

/**
 * Screen measures that need no Activity: read from the context's display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
