/*
 * Holds the top-level detail response for one story: Gson maps data into VisualStoryDetailData,
 * plus the status_code and status_message strings. VisualStoryDetailInteractor checks getData()
 * for null to log an empty-data event.
 */
package com.drarotor.vo.visualstory;

import com.google.gson.annotations.SerializedName;

/**
 * Entity Class of the Visual Story detail response
 */

public class VisualStoryDetail {
    @SerializedName("data")
    private VisualStoryDetailData data;
    /**
     * Status fields are raw strings and are not interpreted here.
     */
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;

    public VisualStoryDetailData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(VisualStoryDetailData data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
