/*
 * Immutable holder for a single message string, set once at construction.
 */
package com.drarotor.vo.remoteconfig.interstitialAd;

public class InterstitialFetchEvent {

    public final String message;

    public InterstitialFetchEvent(String message) {
        this.message = message;
    }
}
