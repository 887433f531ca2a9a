/*
 * Carries the same widget keys as NNative apart from "disable_share", and adds "android_height"
 * plus two Long values, "widget_start_time" and "widget_expiry_time". Gson fills the fields
 * directly by key, so the snake_case names of the two time fields do not matter to parsing. Java
 * code reaches them through getWidgetStartTime, getWidgetExpiryTime and the matching setters. The
 * class does not compare the two times with each other or with anything else.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NNativeMasterConfig {

    @Expose
    @SerializedName("poll_id")
    private String pollId;
    @Expose
    @SerializedName("news_list_section")
    private String newsListSectionId;
    @Expose
    @SerializedName("news_list_position")
    private String newsListPosition;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("blog_id")
    private String blogId;
    @Expose
    @SerializedName("widget_url")
    private String widgetUrl;
    @Expose
    @SerializedName("type_label")
    private String typeLabel;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("desc_text")
    private String descText;
    @Expose
    @SerializedName("sc_id")
    private String scId;
    /**
     * Reads the JSON key "tilte" as written, so a "title" key in the payload does not reach this
     * field.
     */
    @Expose
    @SerializedName("tilte")
    private String tilte;
    @Expose
    @SerializedName("android_height")
    private String androidHeight;

    /**
     * Long, not String. Gson reads whole JSON numbers here, including ones beyond int range such
     * as 5000000000, but a fractional value fails with a JsonSyntaxException. An absent key leaves
     * null, so unboxing it without a check throws a NullPointerException.
     */
    @Expose
    @SerializedName("widget_start_time")
    private Long widget_start_time;
    @Expose
    @SerializedName("widget_expiry_time")
    private Long widget_expiry_time;

    @SerializedName("share_desc")
    private String description;

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }


    /**
     * The setter and getter names use camelCase while the field keeps its JSON-style name. Gson
     * ignores accessors, so renaming these methods does not affect parsing.
     */
    public void setWidgetExpiryTime(Long widgetExpiryTime) {
        this.widget_expiry_time = widgetExpiryTime;
    }

    public void setWidgetStartTime(Long widgetStartTime) {
        this.widget_start_time = widgetStartTime;
    }

    public String getAction() {
        return action;
    }

    public String getAndroidHeight() {
        return androidHeight;
    }

    public String getBlogId() {
        return blogId;
    }

    public String getDescText() {
        return descText;
    }

    public String getDescription() {
        return description;
    }

    public String getNewsListPosition() {
        return newsListPosition;
    }

    public String getNewsListSectionId() {
        return newsListSectionId;
    }

    public String getPollId() {
        return pollId;
    }

    public String getScId() {
        return scId;
    }

    public String getTilte() {
        return tilte;
    }

    public String getType() {
        return type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public Long getWidgetExpiryTime() {
        return widget_expiry_time;
    }

    public Long getWidgetStartTime() {
        return widget_start_time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAndroidHeight(String androidHeight) {
        this.androidHeight = androidHeight;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNewsListPosition(String newsListPosition) {
        this.newsListPosition = newsListPosition;
    }

    public void setNewsListSectionId(String newsListSectionId) {
        this.newsListSectionId = newsListSectionId;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public void setType(String type) {
        this.type = type;
    }
}
