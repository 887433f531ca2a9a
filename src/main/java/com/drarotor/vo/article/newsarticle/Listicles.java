/*
 * Holds a list-style article block that Gson maps from JSON: a list of ListicleData entries under
 * the "data" key, plus the "templates" and "title" strings. The accessors read and replace the
 * fields directly, and getData hands out the stored list itself rather than a copy.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Listicles implements Parcelable {

    public Listicles() {
    }

    @SerializedName("data")
    private List<ListicleData> data = null;
    @SerializedName("templates")
    private String templates;
    @SerializedName("title")
    private String title;

    @SerializedName("data")
    public List<ListicleData> getData() {
        return data;
    }

    @SerializedName("data")
    public void setData(List<ListicleData> data) {
        this.data = data;
    }

    @SerializedName("templates")
    public String getTemplates() {
        return templates;
    }

    @SerializedName("templates")
    public void setTemplates(String templates) {
        this.templates = templates;
    }

    @SerializedName("title")
    public String getTitle() {
        return title;
    }

    @SerializedName("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
