/*
 * Holds the factoids section of an article, a title and a list of FactoidData entries that Gson
 * reads from title and data; Data holds one instance and passes it through Parcel.writeValue and
 * readValue.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Factoids implements Parcelable {
    @SerializedName("title")
    private String title;
    /**
     * Stays null when the data key is absent, while an empty JSON array yields an empty list.
     */
    @SerializedName("data")
    private List<FactoidData> data = null;

    @SerializedName("data")
    public List<FactoidData> getData() {
        return data;
    }

    @SerializedName("title")
    public String getTitle() {
        return title;
    }

    @SerializedName("data")
    public void setData(List<FactoidData> data) {
        this.data = data;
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
