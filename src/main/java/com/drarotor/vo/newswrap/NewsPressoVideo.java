/*
 * Holds one video attached to a news card, bound by Gson from "nv_" keys into String fields for
 * ids, images, urls, counts, duration and display flags. Fields and accessors are declared in
 * mixed order, but Gson binds by field, so declaration order has no effect on parsing. No value is
 * validated or converted: counts, durations and flags keep the text the JSON supplied.
 */
package com.drarotor.vo.newswrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsPressoVideo {
    /**
     * Declared apart from the other fields but bound the same way, under "nv_byline".
     */
    @SerializedName("nv_byline")
    @Expose
    private String nvByline;

    /**
     * Setters can appear before the fields they assign because Java resolves fields anywhere in
     * the class body.
     */
    public void setNvShareUrl(String nvShareUrl) {
        this.nvShareUrl = nvShareUrl;
    }

    public void setNvShortDesc(String nvShortDesc) {
        this.nvShortDesc = nvShortDesc;
    }

    public void setNvShowAd(String nvShowAd) {
        this.nvShowAd = nvShowAd;
    }

    public void setNvSmallImage(String nvSmallImage) {
        this.nvSmallImage = nvSmallImage;
    }

    public void setNvTitle(String nvTitle) {
        this.nvTitle = nvTitle;
    }

    public void setNvUpdatedDatetime(String nvUpdatedDatetime) {
        this.nvUpdatedDatetime = nvUpdatedDatetime;
    }

    public void setNvUrl(String nvUrl) {
        this.nvUrl = nvUrl;
    }

    public void setNvViewCount(String nvViewCount) {
        this.nvViewCount = nvViewCount;
    }

    @SerializedName("nv_comment_count")
    @Expose
    private String nvCommentCount;
    @SerializedName("nv_credit")
    @Expose
    private String nvCredit;
    @SerializedName("nv_download_url")
    @Expose
    private String nvDownloadUrl;
    /**
     * Kept as the feed's text: a JSON number such as 95 becomes "95", and any arithmetic needs
     * parsing first.
     */
    @SerializedName("nv_duration")
    @Expose
    private String nvDuration;
    @SerializedName("nv_id")
    @Expose
    private String nvId;
    /**
     * Flags like this one and nvShowAd are Strings, so checks must compare text rather than
     * booleans. A JSON true becomes "true" through Gson's String handling.
     */
    @SerializedName("nv_is_jwplayer")
    @Expose
    private String nvIsJwplayer;
    @SerializedName("nv_large_image")
    @Expose
    private String nvLargeImage;
    /**
     * Held as the received text, not as a number; nothing here derives it from the image fields.
     */
    @SerializedName("nv_ratio")
    @Expose
    private String nvRatio;
    @SerializedName("nv_share_url")
    @Expose
    private String nvShareUrl;
    @SerializedName("nv_short_desc")
    @Expose
    private String nvShortDesc;
    @SerializedName("nv_show_ad")
    @Expose
    private String nvShowAd;
    @SerializedName("nv_small_image")
    @Expose
    private String nvSmallImage;
    @SerializedName("nv_title")
    @Expose
    private String nvTitle;
    @SerializedName("nv_updated_datetime")
    @Expose
    private String nvUpdatedDatetime;
    @SerializedName("nv_url")
    @Expose
    private String nvUrl;
    /**
     * Counts stay Strings, so large values never overflow here, but sorting them compares text,
     * and "9" orders after "10".
     */
    @SerializedName("nv_view_count")
    @Expose
    private String nvViewCount;

    public String getNvByline() {
        return nvByline;
    }

    public String getNvCommentCount() {
        return nvCommentCount;
    }

    public String getNvCredit() {
        return nvCredit;
    }

    public String getNvDownloadUrl() {
        return nvDownloadUrl;
    }

    public String getNvDuration() {
        return nvDuration;
    }

    public String getNvId() {
        return nvId;
    }

    public String getNvIsJwplayer() {
        return nvIsJwplayer;
    }

    public String getNvLargeImage() {
        return nvLargeImage;
    }

    public String getNvRatio() {
        return nvRatio;
    }

    public String getNvShareUrl() {
        return nvShareUrl;
    }

    public String getNvShortDesc() {
        return nvShortDesc;
    }

    public String getNvShowAd() {
        return nvShowAd;
    }

    public String getNvSmallImage() {
        return nvSmallImage;
    }

    public String getNvTitle() {
        return nvTitle;
    }

    public String getNvUpdatedDatetime() {
        return nvUpdatedDatetime;
    }

    /**
     * The return type is Object although the field is a String, so callers must cast or call
     * toString before using string methods.
     */
    public Object getNvUrl() {
        return nvUrl;
    }

    public String getNvViewCount() {
        return nvViewCount;
    }

    public void setNvByline(String nvByline) {
        this.nvByline = nvByline;
    }

    public void setNvCommentCount(String nvCommentCount) {
        this.nvCommentCount = nvCommentCount;
    }

    public void setNvCredit(String nvCredit) {
        this.nvCredit = nvCredit;
    }

    public void setNvDownloadUrl(String nvDownloadUrl) {
        this.nvDownloadUrl = nvDownloadUrl;
    }

    public void setNvDuration(String nvDuration) {
        this.nvDuration = nvDuration;
    }

    public void setNvId(String nvId) {
        this.nvId = nvId;
    }

    public void setNvIsJwplayer(String nvIsJwplayer) {
        this.nvIsJwplayer = nvIsJwplayer;
    }

    public void setNvLargeImage(String nvLargeImage) {
        this.nvLargeImage = nvLargeImage;
    }

    public void setNvRatio(String nvRatio) {
        this.nvRatio = nvRatio;
    }

}
