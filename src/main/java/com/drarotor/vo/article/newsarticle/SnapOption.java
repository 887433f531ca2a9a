/*
 * One answer option in a Snappost, holding a title and a count read as strings from the JSON
 * "title" and "count" keys. It uses Java Serializable rather than Parcelable.
 */
package com.drarotor.vo.article.newsarticle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SnapOption implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("count")
    private String count;

    public SnapOption() {
    }

    public String getCount() {
        return this.count;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
