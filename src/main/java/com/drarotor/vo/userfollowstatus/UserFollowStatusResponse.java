/*
 * Top-level body of the follow-status call, which Gson fills from the "data", "status_code" and
 * "status_message" keys.
 */
package com.drarotor.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserFollowStatusResponse {

    /**
     * Null when the body has no "data"; UserFollowStatus then inserts nothing and logs an
     * empty-data analytics event.
     */
    @SerializedName("data")
    @Expose
    private Data data;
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
