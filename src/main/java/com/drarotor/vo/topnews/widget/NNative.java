/*
 * Maps one widget entry from JSON. It carries identifiers such as "poll_id", "blog_id" and
 * "sc_id", a "widget_url" and an "action", text for its label, description and share line, and its
 * section and position in the news list. Gson fills each String field by its @SerializedName key,
 * and the accessors return the values unchanged.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NNative {

    /**
     * Stored as a String, so a JSON boolean arrives as "true" or "false".
     */
    @Expose
    @SerializedName("disable_share")
    private String disableShare;
    @Expose
    @SerializedName("poll_id")
    private String pollId;
    /**
     * Reads the "news_list_section" key, although the field and its accessors use the SectionId
     * name.
     */
    @Expose
    @SerializedName("news_list_section")
    private String newsListSectionId;
    @Expose
    @SerializedName("news_list_position")
    private String newsListPosition;
    /**
     * Holds "type" as raw text; no value is checked here.
     */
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
     * Filled from the JSON key "tilte", spelled as the field is, so a payload that sends "title"
     * leaves this null.
     */
    @Expose
    @SerializedName("tilte")
    private String tilte;
    @SerializedName("share_desc")
    private String description;

    public String getAction() {
        return action;
    }

    public String getBlogId() {
        return blogId;
    }

    public String getDescText() {
        return descText;
    }

    public String getDisableShare() {
        return disableShare;
    }

    public String getPollId() {
        return pollId;
    }

    public String getNewsListSectionId() {
        return newsListSectionId;
    }

    public String getNewsListPosition() {
        return newsListPosition;
    }

    public String getType() {
        return type;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public String getScId() {
        return scId;
    }

    public String getTilte() {
        return tilte;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public void setNewsListPosition(String newsListPosition) {
        this.newsListPosition = newsListPosition;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public void setDisableShare(String disableShare) {
        this.disableShare = disableShare;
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

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }
}
