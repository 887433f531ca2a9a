/*
 * Holds the splash background entry of a Gson-parsed response, split by platform: the "ios" key
 * fills the iOS image set and the "android" key fills the Android set. Either branch stays null
 * when its key is absent.
 */
package com.drarotor.vo.SplashScreen;

import com.google.gson.annotations.SerializedName;

public class SplashBackground {

    @SerializedName("ios")
    private SplashBackgroundIos splashBackgroundIos;

    @SerializedName("android")
    private SplashBackgroundAndroid splashBackgroundAndroid;

    public SplashBackgroundAndroid getSplashBackgroundAndroid() {
        return splashBackgroundAndroid;
    }

    public SplashBackgroundIos getSplashBackgroundIos() {
        return splashBackgroundIos;
    }

    public void setSplashBackgroundAndroid(SplashBackgroundAndroid splashBackgroundAndroid) {
        this.splashBackgroundAndroid = splashBackgroundAndroid;
    }

    public void setSplashBackgroundIos(SplashBackgroundIos splashBackgroundIos) {
        this.splashBackgroundIos = splashBackgroundIos;
    }
}
