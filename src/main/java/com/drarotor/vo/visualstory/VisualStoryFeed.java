/*
 * Models one entry of the feed list in VisualStoryData: its site, category, kicker, title and
 * status, and who added or updated it and when. All of these are strings that Gson fills from the
 * keys in @SerializedName. Most fields have both a getter and a setter, but kicker and title have
 * only getters.
 */
package com.drarotor.vo.visualstory;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity Class of Visual Story feed
 */


@SuppressLint("ParcelCreator")
public class VisualStoryFeed implements Parcelable {

    /**
     * Every field is a String, ids included, so comparisons must use equals rather than numeric
     * checks.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The site and category fields use the same JSON keys as VisualStoryInfo, so the same object
     * shape binds to either class.
     */
    @SerializedName("site_id")
    @Expose
    private String siteId;
    @SerializedName("site_title")
    @Expose
    private String siteTitle;
    @SerializedName("site_detail")
    @Expose
    private String siteDetail;
    @SerializedName("site_url")
    @Expose
    private String siteUrl;
    @SerializedName("category_title")
    @Expose
    private String categoryTitle;
    @SerializedName("category_sef")
    @Expose
    private String categorySef;
    @SerializedName("category_detail")
    @Expose
    private String categoryDetail;

    /**
     * added_by, added_on, updated_on and updated_by are kept as raw strings; no date parsing or
     * ordering check happens here.
     */
    @SerializedName("added_by")
    @Expose
    private String addedBy;

    @SerializedName("added_on")
    @Expose
    private String addedOn;

    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    @SerializedName("updated_by")
    @Expose
    private String updatedBy;

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * kicker and title have no setters, so code outside this class can read them but not change
     * them.
     */
    @SerializedName("kicker")
    @Expose
    private String kicker;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Setters overwrite their field without checks and accept null.
     */
    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }


    /**
     * Getters return the stored string, which is null when the JSON lacked its key.
     */
    public String getAddedBy() {
        return addedBy;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public String getCategoryDetail() {
        return categoryDetail;
    }

    public String getCategorySef() {
        return categorySef;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getKicker() {
        return kicker;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }


    public String getSiteDetail() {
        return siteDetail;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteTitle() {
        return siteTitle;
    }

    public String getSiteUrl() {
        return siteUrl;
    }


    public String getStatus() {
        return status;
    }


    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }


    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setCategoryDetail(String categoryDetail) {
        this.categoryDetail = categoryDetail;
    }

    public void setCategorySef(String categorySef) {
        this.categorySef = categorySef;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSiteDetail(String siteDetail) {
        this.siteDetail = siteDetail;
    }

    public void setSiteTitle(String siteTitle) {
        this.siteTitle = siteTitle;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Returns 0, meaning no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
