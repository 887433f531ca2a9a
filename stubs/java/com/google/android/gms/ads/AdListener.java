// Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x not served): ad life-cycle callbacks.
package com.google.android.gms.ads;

/**
 * Every callback does nothing unless overridden. A failed load arrives at
 * onAdFailedToLoad(LoadAdError), which hands its code on to onAdFailedToLoad(int) for listeners
 * written against the older callback.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }
}
