/*
 * Groups interstitial-ad settings parsed from JSON into three nested objects: app exit, news
 * section and detail screens, and photo detail. NewsSectionAndDetails and PhotoDetails convert
 * their own string fields into flags and counts, with defaults. A section missing from the JSON
 * leaves its field null, so callers must check for null before calling that section's getters.
 */
package com.drarotor.vo.remoteconfig.interstitialAd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.vo.AdsConfig.AppExit;

public class InterstitialAdData {
    @SerializedName("app_exit")
    @Expose
    private AppExit app_exit;

    @SerializedName("news_section_and_detail_screens")
    @Expose
    private NewsSectionAndDetails newsSectionAndDetailScreens;

    @SerializedName("photodetail")
    @Expose
    private PhotoDetails photodetail;

    public AppExit getAppExit() {
        return app_exit;
    }

    public NewsSectionAndDetails getNewsSectionAndDetailScreens() {
        return newsSectionAndDetailScreens;
    }

    public PhotoDetails getPhotodetail() {
        return photodetail;
    }

    public void setAppExit(AppExit app_exit) {
        this.app_exit = app_exit;
    }

    public void setNewsSectionAndDetailScreens(NewsSectionAndDetails newsSectionAndDetailScreens) {
        this.newsSectionAndDetailScreens = newsSectionAndDetailScreens;
    }

    public void setPhotodetail(PhotoDetails photodetail) {
        this.photodetail = photodetail;
    }
}
