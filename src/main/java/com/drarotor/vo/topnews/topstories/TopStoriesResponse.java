/*
 * Gson model for a top stories block: a list of TopStory items together with the block's id,
 * title, label and show_label text. The getters and setters pass references through without
 * copying.
 */
package com.drarotor.vo.topnews.topstories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopStoriesResponse {

    @SerializedName("data")
    @Expose
    private List<TopStory> data = null;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * show_label arrives as a string, so any flag test on it is a text comparison.
     */
    @SerializedName("show_label")
    @Expose
    private String showLabel;
    @SerializedName("title")
    @Expose
    private String title;

    public List<TopStory> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getShowLabel() {
        return showLabel;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<TopStory> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setShowLabel(String showLabel) {
        this.showLabel = showLabel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
