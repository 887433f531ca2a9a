package com.drarotor.ui.home;

import android.app.Activity;

import com.drarotor.util.AppHelper;

/**
 * Opens links tapped inside a web page of the app the way the app opens any outside link.
 */
public class UrlHandler {
    private final Activity activity;

    public UrlHandler(Activity activity) {
        this.activity = activity;
    }

    public void openUrl(String url) {
        AppHelper.openUrl(activity, url);
    }
}
