/*
 * Holds one buzz item of an article, a description, a headline and an image, filled by Gson and
 * kept in Data's buzz list.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Buzz implements Parcelable {
    @SerializedName("description")
    private String description;
    /**
     * The JSON key is camelCase headLine, unlike the snake_case keys elsewhere; Gson matches keys
     * by exact spelling, so a response sending head_line would leave this null.
     */
    @SerializedName("headLine")
    private String headLine;
    /**
     * The image stays the string received; nothing here checks or loads it.
     */
    @SerializedName("img")
    private String img;

    @SerializedName("description")
    public String getDescription() {
        return description;
    }

    @SerializedName("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @SerializedName("headLine")
    public String getHeadLine() {
        return headLine;
    }

    @SerializedName("headLine")
    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    @SerializedName("img")
    public String getImg() {
        return img;
    }

    @SerializedName("img")
    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
