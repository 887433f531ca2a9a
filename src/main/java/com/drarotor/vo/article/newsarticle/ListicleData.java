/*
 * Holds one listicle entry, a color, a description and a type, as three Strings that Gson fills
 * from the matching keys; the accessors hand them out and in unchanged.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ListicleData implements Parcelable {
    /**
     * color is kept as the text received; nothing here parses or checks it, so any format reaches
     * whoever uses it.
     */
    @SerializedName("color")
    private String color;
    @SerializedName("description")
    private String description;
    /**
     * type is free text: code that branches on it compares strings, and a missing key leaves it
     * null.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("color")
    public String getColor() {
        return color;
    }

    @SerializedName("description")
    public String getDescription() {
        return description;
    }

    @SerializedName("type")
    public String getType() {
        return type;
    }

    @SerializedName("color")
    public void setColor(String color) {
        this.color = color;
    }

    @SerializedName("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @SerializedName("type")
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
