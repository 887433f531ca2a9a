/*
 * Holds the data block of a detail response: info carries the story's fields as
 * VisualStoryDetailInfo, and read_more maps onto VisualStoryDetailReadMore.
 */
package com.drarotor.vo.visualstory;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity Class of the Visual Story detail data: info and read more
 */

@SuppressLint("ParcelCreator")
public class VisualStoryDetailData implements Parcelable {
    @SerializedName("info")
    @Expose
    private VisualStoryDetailInfo info;

    /**
     * read_more is public and snake_case, yet it is also reached through getReadMore and
     * setReadMore; both routes touch the same field.
     */
    @SerializedName("read_more")
    @Expose
    public VisualStoryDetailReadMore read_more;


    public VisualStoryDetailInfo getInfo() {
        return info;
    }

    public VisualStoryDetailReadMore getReadMore() {
        return read_more;
    }


    public void setInfo(VisualStoryDetailInfo info) {
        this.info = info;
    }

    public void setReadMore(VisualStoryDetailReadMore read_more) {
        this.read_more = read_more;
    }



    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
