/*
 * Carries one Android background image string per density bucket, each filled by Gson from the key
 * of the same name. It also holds an image path and a download flag beside them.
 */
package com.drarotor.vo.SplashScreen;

import com.google.gson.annotations.SerializedName;

public class SplashBackgroundAndroidPhone {

    @SerializedName("hdpi")
    private String hdpi;

    @SerializedName("mdpi")
    private String mdpi;

    @SerializedName("xhdpi")
    private String xhdpi;

    @SerializedName("xxhdpi")
    private String xxhdpi;

    @SerializedName("xxxhdpi")
    private String xxxhdpi;

    private String imagePath;

    /**
     * The download flag is a String, not a boolean, so callers must compare its text rather than
     * test it as true or false.
     */
    private String isDownloadedImage;

    /**
     * Static, so Gson skips both; they are read only through getSImagePathKey and
     * getSImageIsDownloadedKey.
     */
    private static final String S_IMAGE_PATH = "s_image_path";

    private static final String S_IMAGE_IS_DOWNLOADED = "s_image_is_downloaded";

    public static String getSImagePathKey() {
        return S_IMAGE_PATH;
    }

    public static String getSImageIsDownloadedKey() {
        return S_IMAGE_IS_DOWNLOADED;
    }

    public String getHdpi() {
        return hdpi;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getIsDownloadedImage() {
        return isDownloadedImage;
    }

    public String getMdpi() {
        return mdpi;
    }

    public String getXhdpi() {
        return xhdpi;
    }

    public String getXxhdpi() {
        return xxhdpi;
    }

    public String getXxxhdpi() {
        return xxxhdpi;
    }

    public void setHdpi(String hdpi) {
        this.hdpi = hdpi;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsDownloadedImage(String isDownloadedImage) {
        this.isDownloadedImage = isDownloadedImage;
    }

    public void setMdpi(String mdpi) {
        this.mdpi = mdpi;
    }

    public void setXhdpi(String xhdpi) {
        this.xhdpi = xhdpi;
    }

    public void setXxhdpi(String xxhdpi) {
        this.xxhdpi = xxhdpi;
    }

    public void setXxxhdpi(String xxxhdpi) {
        this.xxxhdpi = xxxhdpi;
    }
}
