/*
 * Identifies a tag by id and title, which Gson fills from the t_id and t_title JSON keys.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Tag implements Parcelable {

    public Tag() {
    }

    @SerializedName("t_id")
    private String tId;
    @SerializedName("t_title")
    private String tTitle;
    /**
     * Package-private and unannotated, so Gson maps it by its field name and it stays false unless
     * the JSON carries an "isFollowing" key; it has no accessors here.
     */
    boolean isFollowing;

    @SerializedName("t_id")
    public String getTId() {
        return tId;
    }

    @SerializedName("t_id")
    public void setTId(String tId) {
        this.tId = tId;
    }

    @SerializedName("t_title")
    public String getTTitle() {
        return tTitle;
    }

    @SerializedName("t_title")
    public void setTTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
