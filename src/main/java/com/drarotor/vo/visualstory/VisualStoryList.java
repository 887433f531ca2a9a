/*
 * Holds a top-level visual story list response: Gson maps data into VisualStoryListData, and
 * status_code and status_message into strings. This is the same envelope shape as VisualStory and
 * VisualStoryDetail.
 */
package com.drarotor.vo.visualstory;

import com.google.gson.annotations.SerializedName;

/**
 * Entity Class of a Visual Story list response
 */

public class VisualStoryList {
    @SerializedName("data")
    private VisualStoryListData data;
    /**
     * Status values stay as strings and are not interpreted here.
     */
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;

    public VisualStoryListData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(VisualStoryListData data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
