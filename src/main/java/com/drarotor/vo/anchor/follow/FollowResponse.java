/*
 * Models the reply to a follow call: Gson maps status_code, status_message and the data object
 * onto the three fields, and the data object is this package's Data class.
 */
package com.drarotor.vo.anchor.follow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * The status code arrives and stays a String, so callers compare it as text, not as a number.
     */
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    public Data getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
