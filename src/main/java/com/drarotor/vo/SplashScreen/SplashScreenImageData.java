/*
 * Holds the "data" object of the splash response, pairing the banner under the "banner" key with
 * the background under the "background" key; either is null if the server omits it.
 */
package com.drarotor.vo.SplashScreen;

import com.google.gson.annotations.SerializedName;

public class SplashScreenImageData {

    @SerializedName("banner")
    private SplashBanner splashBanner;

    @SerializedName("background")
    private SplashBackground splashBackground;

    public SplashBackground getSplashBackground() {
        return splashBackground;
    }

    public SplashBanner getSplashBanner() {
        return splashBanner;
    }

    public void setSplashBackground(SplashBackground splashBackground) {
        this.splashBackground = splashBackground;
    }

    public void setSplashBanner(SplashBanner splashBanner) {
        this.splashBanner = splashBanner;
    }
}
