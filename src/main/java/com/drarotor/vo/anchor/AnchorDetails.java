/*
 * Top-level Gson model for one anchor's details: a string status code and message around the
 * "data" object, which Gson maps into AnchorDetailsData.
 */
package com.drarotor.vo.anchor;

import com.google.gson.annotations.SerializedName;

public class AnchorDetails {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("data")
    private AnchorDetailsData anchorDetailsData;

    @SerializedName("status_message")
    private String statusMessage;

    /**
     * The getter is named getData and the setter setAnchorDetailsData; both reach the same field,
     * which Gson fills from the "data" key.
     */
    public AnchorDetailsData getData() {
        return anchorDetailsData;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setAnchorDetailsData(AnchorDetailsData anchorDetailsData) {
        this.anchorDetailsData = anchorDetailsData;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
