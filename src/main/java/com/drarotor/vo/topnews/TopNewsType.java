/*
 * Gson model for one section of the top news response: a list of TopNews items plus display
 * metadata such as title, label, tag name, call-to-action text and link, template id, order and
 * type. Every scalar, including order and show_label, is held as a String, so any reading as a
 * number or flag is left to callers. The accessors pass references through unchanged.
 */
package com.drarotor.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopNewsType {

    @SerializedName("cta_link")
    @Expose
    private String ctaLink;
    @SerializedName("cta_text")
    @Expose
    private String ctaText;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * Gson's String adapter also accepts a JSON number here and stores its text, so 7 and "7" both
     * become "7".
     */
    @SerializedName("n_template_id")
    @Expose
    private String nTemplateId;
    /**
     * If the section JSON lacks "news", Gson leaves the null from the initializer in place, so
     * callers should not assume an empty list.
     */
    @SerializedName("news")
    @Expose
    private List<TopNews> news = null;
    /**
     * Kept as text, so sorting sections by it needs a parse first: string order puts "10" before
     * "9".
     */
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("show_label")
    @Expose
    private String showLabel;
    @SerializedName("tag_name")
    @Expose
    private String tagName;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;

    public String getCtaLink() {
        return ctaLink;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getNTemplateId() {
        return nTemplateId;
    }

    public List<TopNews> getNews() {
        return news;
    }

    public String getOrder() {
        return order;
    }

    public String getShowLabel() {
        return showLabel;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCtaLink(String ctaLink) {
        this.ctaLink = ctaLink;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNTemplateId(String nTemplateId) {
        this.nTemplateId = nTemplateId;
    }

    public void setNews(List<TopNews> news) {
        this.news = news;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setShowLabel(String showLabel) {
        this.showLabel = showLabel;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}
