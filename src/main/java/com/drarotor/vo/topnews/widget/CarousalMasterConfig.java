/*
 * Uses the same "carousal_items", "share_desc", "height" and "title" keys as Carousal and adds
 * "news_list_section", "news_list_position" and "sc_id". Gson fills every field by its key, and
 * the class holds no logic beyond getters and setters.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarousalMasterConfig {

    @SerializedName("carousal_items")
    @Expose
    private List<CarousalItem> carousalItems = null;
    @SerializedName("share_desc")
    private String description;
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("news_list_section")
    @Expose
    private String newsListSection;
    @SerializedName("sc_id")
    private String scId;

    /**
     * Position and section are kept as Strings, so a numeric JSON value such as 3 arrives as "3"
     * and must be parsed before it is used as an index.
     */
    @SerializedName("news_list_position")
    @Expose
    private String newsListPosition;

    public List<CarousalItem> getCarousalItems() {
        return carousalItems;
    }

    public String getDescription() {
        return description;
    }

    public String getHeight() {
        return height;
    }

    public String getNewsListPosition() {
        return newsListPosition;
    }

    public String getNewsListSection() {

        return newsListSection;
    }

    public String getScId() {
        return scId;
    }

    public String getTitle() {

        return title;
    }

    public void setCarousalItems(List<CarousalItem> carousalItems) {
        this.carousalItems = carousalItems;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNewsListPosition(String newsListPosition) {
        this.newsListPosition = newsListPosition;
    }

    public void setNewsListSection(String newsListSection) {
        this.newsListSection = newsListSection;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
