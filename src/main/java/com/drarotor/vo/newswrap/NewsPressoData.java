/*
 * Holds the payload under a response's "data" key: a list of news cards and an update time string,
 * both bound from JSON by Gson through the field annotations.
 */
package com.drarotor.vo.newswrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsPressoData {

    /**
     * Stays null when the JSON has no "news" key, so callers need a null check before iterating.
     */
    @SerializedName("news")
    @Expose
    private List<NewsPressoNews> news = null;

    public List<NewsPressoNews> getNews() {
        return news;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    @SerializedName("updated_datetime")
    @Expose
    private String updatedDatetime;

    public void setNews(List<NewsPressoNews> news) {
        this.news = news;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }
}
