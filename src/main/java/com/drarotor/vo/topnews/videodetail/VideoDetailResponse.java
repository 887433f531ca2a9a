/*
 * Holds a response envelope that Gson fills from JSON. It carries a list of Video entries under
 * "data", a numeric "status_code" and a "status_message" text, and callers read them through the
 * getters once parsing is done.
 */
package com.drarotor.vo.topnews.videodetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.vo.videolist.Video;

import java.util.List;

public class VideoDetailResponse {

    /**
     * Stays null when the payload has no "data" key, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Video> data = null;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    public List<Video> getData() {
        return data;
    }

    public void setData(List<Video> data) {
        this.data = data;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
