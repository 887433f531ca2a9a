/*
 * Holds the Newswrap payload: a list of news items and the time string reported with them, bound
 * by Gson from "news" and "updated_datetime".
 */
package com.drarotor.vo.newswrap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewswrapResponseData {
    @SerializedName("updated_datetime")
    private String updatedDatetime;

    /**
     * Null rather than empty when "news" is absent, so callers must check before iterating.
     */
    @SerializedName("news")
    private List<NewswrapNews> news = null;

    @SerializedName("news")
    public List<NewswrapNews> getNews() {
        return news;
    }

    @SerializedName("updated_datetime")
    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    @SerializedName("news")
    public void setNews(List<NewswrapNews> news) {
        this.news = news;
    }

    @SerializedName("updated_datetime")
    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }
}
