/*
 * Holds the top-level paginated response: Gson maps status_code, status_message and a data block
 * of type VisualStoryAllData, whose feed is a string rather than a list of feed entries.
 */
package com.drarotor.vo.visualstory;

import com.google.gson.annotations.SerializedName;

/**
 * Entity Class of a paginated Visual Story response
 */

public class VisualStoryAllPagination {
    @SerializedName("data")
    private VisualStoryAllData data;
    /**
     * Status values stay as strings and are not checked here.
     */
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;

    public VisualStoryAllData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(VisualStoryAllData data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
