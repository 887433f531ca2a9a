package com.drarotor.ui.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

/**
 * Hands mail, share and app links found in a web page to the app that handles them.
 */
public class LinkHandler {
    private static final String TAG = "LinkHandler";
    private final Context context;

    public LinkHandler(Context context) {
        this.context = context;
    }

    /**
     * A mailto: link opens a mail app only.
     */
    public void handleMailLink(String url) {
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
    }

    /**
     * A share link (WhatsApp, Messenger) goes to the app it names.
     */
    public void shareUrl(String url, WebView webView) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openExternalLink(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void start(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app for " + intent.getData());
        }
    }
}
