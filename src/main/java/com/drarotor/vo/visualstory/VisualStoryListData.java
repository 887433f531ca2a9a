/*
 * Gson-mapped payload of a visual story list response: a total count kept as a string, an info
 * block and the list of story nodes. It implements Parcelable, and info and node are readable both
 * as public fields and through their accessors.
 */
package com.drarotor.vo.visualstory;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressLint("ParcelCreator")
public class VisualStoryListData implements Parcelable {

    @SerializedName("total")
    private String total;

    public VisualStoryInfo getInfo() {
        return info;
    }

    public void setInfo(VisualStoryInfo info) {
        this.info = info;
    }

    public List<VisualStoryNode> getNode() {
        return node;
    }

    public void setNode(List<VisualStoryNode> node) {
        this.node = node;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Expose
    @SerializedName("info")
    public VisualStoryInfo info;

    @Expose
    @SerializedName("node")
    public List<VisualStoryNode> node;

    @Override
    public void writeToParcel(Parcel dest, int flags){

    }
}
