/*
 * Holds the data block of a paginated visual story response: a total and a feed, both as strings,
 * plus the story entries that Gson fills from the all array. Unlike VisualStoryData, feed here is
 * a single string, so a JSON array under feed makes Gson fail.
 */
package com.drarotor.vo.visualstory;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Entity Class of the Visual Story data: total, feed and the list of all stories
 */

@SuppressLint("ParcelCreator")
public class VisualStoryAllData implements Parcelable {
    /**
     * total is text, so callers must parse it before using it as a number.
     */
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("feed")
    @Expose
    public String feed;
    @SerializedName("all")

    @Expose
    public List<VisualStoryAll> all;

    public List<VisualStoryAll> getAll() {
        return all;
    }

    public String getFeed() {
        return feed;
    }

    public String getTotal() {
        return total;
    }

    public void setAll(List<VisualStoryAll> all) {
        this.all = all;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }


    public void setTotal(String total) {
        this.total = total;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
