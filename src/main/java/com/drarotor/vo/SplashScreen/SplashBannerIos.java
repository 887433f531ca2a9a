/*
 * Holds the iOS banner as one string for phones and one for tablets, read by Gson from the "phone"
 * and "tab" keys. Unlike the iOS background it has no per-scale variants, and an absent key leaves
 * its field null.
 */
package com.drarotor.vo.SplashScreen;

import com.google.gson.annotations.SerializedName;

public class SplashBannerIos {

    @SerializedName("phone")
    private String splashBannerIosPhone;

    @SerializedName("tab")
    private String splashBannerIosTab;

    public String getSplashBannerIosPhone() {
        return splashBannerIosPhone;
    }

    public String getSplashBannerIosTab() {
        return splashBannerIosTab;
    }

    public void setSplashBannerIosPhone(String splashBannerIosPhone) {
        this.splashBannerIosPhone = splashBannerIosPhone;
    }

    public void setSplashBannerIosTab(String splashBannerIosTab) {
        this.splashBannerIosTab = splashBannerIosTab;
    }
}
