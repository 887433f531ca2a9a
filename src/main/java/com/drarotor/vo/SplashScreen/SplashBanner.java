/*
 * Holds the splash banner entry with one branch per platform, in the same shape as
 * SplashBackground: "ios" fills the iOS banner and "android" fills the Android banner, and either
 * is null when its key is missing.
 */
package com.drarotor.vo.SplashScreen;

import com.google.gson.annotations.SerializedName;

public class SplashBanner {

    @SerializedName("ios")
    private SplashBannerIos splashBannerIos;

    @SerializedName("android")
    private SplashBannerAndroid splashBannerAndroid;

    public SplashBannerAndroid getSplashBannerAndroid() {
        return splashBannerAndroid;
    }

    public SplashBannerIos getSplashBannerIos() {
        return splashBannerIos;
    }

    public void setSplashBannerAndroid(SplashBannerAndroid splashBannerAndroid) {
        this.splashBannerAndroid = splashBannerAndroid;
    }

    public void setSplashBannerIos(SplashBannerIos splashBannerIos) {
        this.splashBannerIos = splashBannerIos;
    }
}
