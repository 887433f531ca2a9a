/*
 * Groups the Android splash background images into a phone set under the "phone" key and a tablet
 * set under the "tab" key. Gson leaves either one null when its key is missing.
 */
package com.drarotor.vo.SplashScreen;

import com.google.gson.annotations.SerializedName;

public class SplashBackgroundAndroid {

    @SerializedName("phone")
    private SplashBackgroundAndroidPhone splashBackgroundAndroidPhone;

    @SerializedName("tab")
    private SplashBackgroundAndroidTab splashBackgroundAndroidTab;

    /**
     * Both constants are static, so Gson neither reads nor writes them; they are reached only
     * through the static getters below. Their values differ from the like-named constants in
     * SplashBackgroundAndroidPhone, so the two classes' keys are not interchangeable.
     */
    private static final String S_IMAGE_PATH = "s_file_path";

    private static final String S_IMAGE_IS_DOWNLOADED = "s_is_downloaded";

    public static String getSImagePathKey() {
        return S_IMAGE_PATH;
    }

    public static String getSImageIsDownloadedKey() {
        return S_IMAGE_IS_DOWNLOADED;
    }

    public SplashBackgroundAndroidPhone getSplashBackgroundAndroidPhone() {
        return splashBackgroundAndroidPhone;
    }

    public SplashBackgroundAndroidTab getSplashBackgroundAndroidTab() {
        return splashBackgroundAndroidTab;
    }

    public void setSplashBackgroundAndroidPhone(SplashBackgroundAndroidPhone splashBackgroundAndroidPhone) {
        this.splashBackgroundAndroidPhone = splashBackgroundAndroidPhone;
    }

    public void setSplashBackgroundAndroidTab(SplashBackgroundAndroidTab splashBackgroundAndroidTab) {
        this.splashBackgroundAndroidTab = splashBackgroundAndroidTab;
    }
}
