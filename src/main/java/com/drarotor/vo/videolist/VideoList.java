/*
 * Wraps a video-list response: Gson fills the status code, the message and the VideoListData from
 * their JSON keys, and the class implements Parcelable so instances can be passed through a
 * Parcel.
 */
package com.drarotor.vo.videolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoList implements Parcelable {

    /**
     * An int, so a missing key leaves it at 0.
     */
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("data")
    private VideoListData videoListData;

    private Long daoId;

    public Long getDaoId() {
        return daoId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public VideoListData getVideoListData() {
        return videoListData;
    }

    public void setDaoId(Long daoId) {
        this.daoId = daoId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setVideoListData(VideoListData videoListData) {
        this.videoListData = videoListData;
    }


    /**
     * Reads the status code and then the message, matching writeToParcel. Only these two values
     * cross the parcel, so a rebuilt VideoList has null videoListData and null daoId.
     */
    protected VideoList(Parcel in) {
        statusCode = in.readInt();
        statusMessage = in.readString();
    }

    public static final Creator<VideoList> CREATOR = new Creator<VideoList>() {
        @Override
        public VideoList createFromParcel(Parcel in) {
            return new VideoList(in);
        }

        @Override
        public VideoList[] newArray(int size) {
            return new VideoList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
    }
}
