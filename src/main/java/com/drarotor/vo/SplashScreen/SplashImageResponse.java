/*
 * Top-level Gson model for the splash image response: three on/off flags, a status code and
 * message, and a "data" object that nests the banner and background sets. Parsing fills the whole
 * tree in one pass. Callers reach an image by walking getSplashScreenImageData, then
 * getSplashBanner or getSplashBackground, then a platform branch, and any step can be null.
 */
package com.drarotor.vo.SplashScreen;

import com.google.gson.annotations.SerializedName;

public class SplashImageResponse {

    /**
     * The three flags are strings, not booleans, so their meaning depends on the exact text the
     * server sends and callers must compare values. A missing key yields null, not false.
     */
    @SerializedName("is_enabled")
    private String isEnabled;

    @SerializedName("banner_enabled")
    private String bannerEnabled;

    @SerializedName("background_enabled")
    private String backgroundEnabled;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("data")
    private SplashScreenImageData splashScreenImageData;

    @SerializedName("status_message")
    private String statusMessage;

    public String getBackgroundEnabled() {
        return backgroundEnabled;
    }

    public String getBannerEnabled() {
        return bannerEnabled;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public SplashScreenImageData getSplashScreenImageData() {
        return splashScreenImageData;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setBackgroundEnabled(String backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }

    public void setBannerEnabled(String bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setSplashScreenImageData(SplashScreenImageData splashScreenImageData) {
        this.splashScreenImageData = splashScreenImageData;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
