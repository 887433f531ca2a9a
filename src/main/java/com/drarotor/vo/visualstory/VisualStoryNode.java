/*
 * Gson-mapped record for one visual story entry in a list response, holding identifiers, titles,
 * category fields, URLs, an image reference and audit times. Every field is a private String with
 * a matching getter and setter, so values such as ids and dates arrive as raw text and any parsing
 * falls to the caller.
 */
package com.drarotor.vo.visualstory;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressLint("ParcelCreator")
public class VisualStoryNode implements Parcelable {

    /**
     * Setters assign the given value as is, including null, with no trimming or format checks.
     */
    public void setDesktopUrl(String desktopUrl) {
        this.desktopUrl = desktopUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKicker(String kicker) {
        this.kicker = kicker;
    }

    public void setKickerId(String kickerId) {
        this.kickerId = kickerId;
    }

    public void setPublishedOn(String publishedOn) {
        this.publishedOn = publishedOn;
    }

    public void setSefUrl(String sefUrl) {
        this.sefUrl = sefUrl;
    }

    /**
     * Status is free text from the server; no set of allowed values is enforced here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetImg(String widgetImg) {
        this.widgetImg = widgetImg;
    }

    @Expose
    @SerializedName("desktop_url")
    private String desktopUrl;

    /**
     * kicker_id and kicker arrive as separate keys; nothing here keeps the id and the label
     * consistent.
     */
    @Expose
    @SerializedName("kicker_id")
    private String kickerId;

    @Expose
    @SerializedName("kicker")
    private String kicker;

    @Expose
    @SerializedName("sef_url")
    private String sefUrl;

    /**
     * Kept as a String, so ids compare as text and keep any leading zeros, e.g. "07" is not equal
     * to "7".
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("category_title")
    private String categoryTitle;

    /**
     * Published, updated and added times stay in whatever text format the server sends; nothing
     * here parses or orders them.
     */
    @Expose
    @SerializedName("published_on")
    private String publishedOn;

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    @Expose
    @SerializedName("updated_on")
    private String updatedOn;

    @Expose
    @SerializedName("category_sef")
    private String categorySef;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("added_on")
    private String addedOn;

    @Expose
    @SerializedName("widget_id")
    private String widgetId;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("updated_by")
    private String updatedBy;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("widget_img")
    private String widgetImg;

    @Expose
    @SerializedName("added_by")
    private String addedBy;

    /**
     * Getters return the stored value directly; a key absent from the response leaves its field
     * null.
     */
    public String getAddedBy() {
        return addedBy;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategorySef() {
        return categorySef;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getDesktopUrl() {
        return desktopUrl;
    }

    public String getId() {
        return id;
    }

    public String getKicker() {
        return kicker;
    }

    public String getKickerId() {
        return kickerId;
    }

    public String getPublishedOn() {
        return publishedOn;
    }

    public String getSefUrl() {
        return sefUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getWidgetImg() {
        return widgetImg;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategorySef(String categorySef) {
        this.categorySef = categorySef;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){

    }
}
