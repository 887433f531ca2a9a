/*
 * Gson model for one video item: ids, title and short description, small and large image URLs,
 * playback, share and download URLs, byline and credit, counts, duration, ratio, an ad flag,
 * update time and an anchor id. Every field is a String, so counts, duration, ratio and flags stay
 * as text until a caller parses them. The accessors store and return references with no checks.
 * Mapping comes only from the @SerializedName keys, not from accessor names or the order of fields
 * in the class.
 */
package com.drarotor.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("nv_byline")
    @Expose
    private String nvByline;
    @SerializedName("nv_comment_count")
    @Expose
    private String nvCommentCount;
    @SerializedName("nv_credit")
    @Expose
    private String nvCredit;
    @SerializedName("nv_download_url")
    @Expose
    private String nvDownloadUrl;
    @SerializedName("nv_duration")
    @Expose
    private String nvDuration;

    @SerializedName("nv_id")
    @Expose
    private String nvId;
    /**
     * The flag is kept as whatever text the server sends. A check on it must compare strings, and
     * a missing key leaves null rather than false.
     */
    @SerializedName("nv_is_jwplayer")
    @Expose
    private String nvIsJwplayer;
    @SerializedName("nv_large_image")
    @Expose
    private String nvLargeImage;
    /**
     * The ratio stays textual. A layout that needs a number must parse it and handle null when the
     * key is absent.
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
     * Gson's String adapter also accepts JSON numbers and booleans for these fields and stores
     * their text, so "nv_view_count": 120 and "nv_view_count": "120" both yield "120".
     */
    @SerializedName("nv_view_count")
    @Expose
    private String nvViewCount;

    @SerializedName("p_anchor_id")
    private String p_anchor_id;

    public void setNvRatio(String nvRatio) {
        this.nvRatio = nvRatio;
    }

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

    /**
     * The accessor pair is named PAnchorId while the field and JSON key use p_anchor_id. Gson
     * reads and writes the field directly, so accessor names play no part in the mapping.
     */
    public void setPAnchorId(String p_anchor_id) {
        this.p_anchor_id = p_anchor_id;
    }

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

    public String getNvUrl() {
        return nvUrl;
    }

    public String getNvViewCount() {
        return nvViewCount;
    }

    public String getPAnchorId() {
        return p_anchor_id;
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

}
