/*
 * Holds the Android banner as two flat strings, one for phones and one for tablets, instead of the
 * per-density sets the background uses. It also carries a gravity value read from the "gravity"
 * key.
 */
package com.drarotor.vo.SplashScreen;

import com.google.gson.annotations.SerializedName;

public class SplashBannerAndroid {

    @SerializedName("phone")
    private String splashBannerAndroidPhone;

    @SerializedName("tab")
    private String splashBannerAndroidTab;

    /**
     * Gravity arrives as raw text and nothing here converts it, so the code that places the banner
     * must interpret it and cope with null.
     */
    @SerializedName("gravity")
    private String splashBannerGravity;

    public String getSplashBannerAndroidPhone() {
        return splashBannerAndroidPhone;
    }

    public String getSplashBannerAndroidTab() {
        return splashBannerAndroidTab;
    }

    public String getSplashBannerGravity() {
        return splashBannerGravity;
    }

    public void setSplashBannerAndroidPhone(String splashBannerAndroidPhone) {
        this.splashBannerAndroidPhone = splashBannerAndroidPhone;
    }

    public void setSplashBannerAndroidTab(String splashBannerAndroidTab) {
        this.splashBannerAndroidTab = splashBannerAndroidTab;
    }

    public void setSplashBannerGravity(String splashBannerGravity) {
        this.splashBannerGravity = splashBannerGravity;
    }
}
