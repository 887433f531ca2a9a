/*
 * Describes a carousel widget. Gson fills a list of CarousalItem entries along with the
 * "share_desc", "height" and "title" keys.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Carousal {

    /**
     * Null when "carousal_items" is absent from the JSON.
     */
    @SerializedName("carousal_items")
    @Expose
    private List<CarousalItem> carousalItems = null;
    @SerializedName("share_desc")
    private String description;
    @Expose
    @SerializedName("height")
    private String height;
    @Expose
    @SerializedName("title")
    private String title;

    public List<CarousalItem> getCarousalItems() {
        return carousalItems;
    }

    public String getDescription() {
        return description;
    }

    public String getHeight() {
        return height;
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

    public void setTitle(String title) {
        this.title = title;
    }
    
}
