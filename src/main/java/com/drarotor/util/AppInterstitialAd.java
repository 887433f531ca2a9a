/*
 * Subclass of the com.facebook.ads InterstitialAd that passes the context and placement id to its
 * constructor and adds nothing else.
 */
package com.drarotor.util;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Wrapper around {@link InterstitialAd}.
 */
public class AppInterstitialAd extends InterstitialAd {

    public AppInterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }
}
