/*
 * Models a story's site and category info as eight strings that Gson fills from the keys in
 * @SerializedName, each with a plain getter and setter. Its keys match the site and category keys
 * of VisualStoryFeed, without the kicker, title, status or audit fields.
 */
package com.drarotor.vo.visualstory;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity Class of Visual Story info
 */

@SuppressLint("ParcelCreator")
public class VisualStoryInfo implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("site_id")
    @Expose
    private String siteId;
    @SerializedName("site_title")
    @Expose
    private String siteTitle;
    @SerializedName("site_detail")
    @Expose
    private String siteDetail;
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
     * site_url is declared after the category fields, but Gson binds by key name, so field order
     * has no effect on parsing.
     */
    @SerializedName("site_url")
    @Expose
    private String siteUrl;

    public String getCategoryDetail() {
        return categoryDetail;
    }

    public String getCategorySef() {
        return categorySef;
    }

    public String getCategoryTitle() {
        return categoryTitle;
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


    /**
     * Setters overwrite their field without validation and accept null.
     */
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
