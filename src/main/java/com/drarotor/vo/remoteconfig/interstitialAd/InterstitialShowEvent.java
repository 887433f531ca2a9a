package com.drarotor.vo.remoteconfig.interstitialAd;

/**
 * Carries a single message, AppConstants.LOAD_INTERSTITIAL or AppConstants.SHOW_INTERSTITIAL.
 */
public class InterstitialShowEvent {

    public final String message;

    public InterstitialShowEvent(String message) {
        this.message = message;
    }
}
