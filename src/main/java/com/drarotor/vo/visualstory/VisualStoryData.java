/*
 * Holds the data block of a VisualStory response: total as a string, a list of VisualStoryFeed
 * entries under feed, and a list of VisualStoryAll entries under all. Either list is null when its
 * key is absent, so callers must check before iterating.
 */
package com.drarotor.vo.visualstory;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Entity Class of the Visual Story data: total, feeds and the list of all stories
 */

@SuppressLint("ParcelCreator")
public class VisualStoryData implements Parcelable {
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * feed here is an array of objects, while VisualStoryAllData reads the same key as a plain
     * string.
     */
    @SerializedName("feed")
    @Expose
    public List<VisualStoryFeed> feed;
    @SerializedName("all")
    @Expose
    public List<VisualStoryAll> all;

    public List<VisualStoryAll> getAll() {
        return all;
    }

    public List<VisualStoryFeed> getFeed() {
        return feed;
    }

    public String getTotal() {
        return total;
    }

    public void setAll(List<VisualStoryAll> all) {
        this.all = all;
    }

    public void setFeed(List<VisualStoryFeed> feed) {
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
