/*
 * Models one story entry as thirteen Strings that Gson fills from keys beginning with s_, covering
 * author, category, images, text, share link, lock state, comment count and update time. Each
 * getter and setter only reads or writes its own field, with no parsing or checks.
 */
package com.drarotor.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Story {

    @SerializedName("s_author_id")
    @Expose
    private String sAuthorId;
    @SerializedName("s_author_title")
    @Expose
    private String sAuthorTitle;
    /**
     * The comment count arrives as a String and is kept as one. A caller needing a number has to
     * parse it and handle null when the key is absent.
     */
    @SerializedName("s_comment_count")
    @Expose
    private String sCommentCount;
    @SerializedName("s_id")
    @Expose
    private String sId;
    /**
     * The lock state is stored as text and not as a boolean; this class does no conversion.
     */
    @SerializedName("s_is_locked")
    @Expose
    private String sIsLocked;
    /**
     * Large and small images are separate keys, so either one can be null independently when the
     * response lacks it.
     */
    @SerializedName("s_large_image")
    @Expose
    private String sLargeImage;
    @SerializedName("s_pcategory_id")
    @Expose
    private String sPcategoryId;
    @SerializedName("s_pcategory_title")
    @Expose
    private String sPcategoryTitle;
    @SerializedName("s_share_link")
    @Expose
    private String sShareLink;
    @SerializedName("s_short_desc")
    @Expose
    private String sShortDesc;
    @SerializedName("s_small_image")
    @Expose
    private String sSmallImage;
    @SerializedName("s_title")
    @Expose
    private String sTitle;
    /**
     * Kept as raw text in whatever format the response uses; no date parsing happens here.
     */
    @SerializedName("s_updated_datetime")
    @Expose
    private String sUpdatedDatetime;

    /**
     * Accessor names capitalize the whole field name, so sAuthorId becomes getSAuthorId; the same
     * pattern holds for every accessor below.
     */
    public String getSAuthorId() {
        return sAuthorId;
    }

    public String getSAuthorTitle() {
        return sAuthorTitle;
    }

    public String getSCommentCount() {
        return sCommentCount;
    }

    public String getSId() {
        return sId;
    }

    public String getSIsLocked() {
        return sIsLocked;
    }

    public String getSLargeImage() {
        return sLargeImage;
    }

    public String getSPcategoryId() {
        return sPcategoryId;
    }

    public String getSPcategoryTitle() {
        return sPcategoryTitle;
    }

    public String getSShareLink() {
        return sShareLink;
    }

    public String getSShortDesc() {
        return sShortDesc;
    }

    public String getSSmallImage() {
        return sSmallImage;
    }

    public String getSTitle() {
        return sTitle;
    }

    public String getSUpdatedDatetime() {
        return sUpdatedDatetime;
    }

    /**
     * Setters accept null, which clears the value; Gson's default settings then leave that key out
     * when the object is serialized.
     */
    public void setSAuthorId(String sAuthorId) {
        this.sAuthorId = sAuthorId;
    }

    public void setSAuthorTitle(String sAuthorTitle) {
        this.sAuthorTitle = sAuthorTitle;
    }

    public void setSCommentCount(String sCommentCount) {
        this.sCommentCount = sCommentCount;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public void setSIsLocked(String sIsLocked) {
        this.sIsLocked = sIsLocked;
    }

    public void setSLargeImage(String sLargeImage) {
        this.sLargeImage = sLargeImage;
    }

    public void setSPcategoryId(String sPcategoryId) {
        this.sPcategoryId = sPcategoryId;
    }

    public void setSPcategoryTitle(String sPcategoryTitle) {
        this.sPcategoryTitle = sPcategoryTitle;
    }

    public void setSShareLink(String sShareLink) {
        this.sShareLink = sShareLink;
    }

    public void setSShortDesc(String sShortDesc) {
        this.sShortDesc = sShortDesc;
    }

    public void setSSmallImage(String sSmallImage) {
        this.sSmallImage = sSmallImage;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setSUpdatedDatetime(String sUpdatedDatetime) {
        this.sUpdatedDatetime = sUpdatedDatetime;
    }
}
