/*
 * Maps one carousel entry: a title, an action string, the "short_url" and "extended_url" values
 * and the "ext_url_open_in_external_brower" value. All five are Strings that Gson fills and the
 * accessors return unchanged.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarousalItem {

    /**
     * Held as a String, so Gson's string adapter stores a JSON boolean true as "true" and callers
     * compare text rather than a boolean.
     */
    @SerializedName("ext_url_open_in_external_brower")
    @Expose
    private String extUrlOpenInExternalBrower;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("action")
    @Expose
    private String action;
    /**
     * The payload carries both "short_url" and "extended_url". The two are stored separately, and
     * nothing here derives one from the other.
     */
    @SerializedName("short_url")
    @Expose
    private String shortUrl;
    @SerializedName("extended_url")
    @Expose
    private String extendedUrl;

    public String getAction() {
        return action;
    }

    public String getExtUrlOpenInExternalBrower() {
        return extUrlOpenInExternalBrower;
    }

    public String getExtendedUrl() {
        return extendedUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExtUrlOpenInExternalBrower(String extUrlOpenInExternalBrower) {
        this.extUrlOpenInExternalBrower = extUrlOpenInExternalBrower;
    }

    public void setExtendedUrl(String extendedUrl) {
        this.extendedUrl = extendedUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
