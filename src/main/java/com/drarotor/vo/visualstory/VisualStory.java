/*
 * Holds the top-level response of a visual story request: Gson maps the JSON keys data,
 * status_code and status_message onto these fields. The interactors read getData() to decide
 * whether to log an empty-data event.
 */
package com.drarotor.vo.visualstory;

import com.google.gson.annotations.SerializedName;

/**
 * Entity Class for Visual Story
 */
public class VisualStory {
    @SerializedName("data")
    private VisualStoryData data;
    /**
     * status_code arrives as text, so compare it as a string, not as a number.
     */
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;

    public VisualStoryData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(VisualStoryData data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
