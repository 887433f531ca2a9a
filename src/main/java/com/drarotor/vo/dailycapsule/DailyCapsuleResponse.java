/*
 * Top-level Gson reply for the daily capsule: payload under "data" with a numeric status code and
 * message.
 */
package com.drarotor.vo.dailycapsule;

import com.google.gson.annotations.SerializedName;

public class DailyCapsuleResponse {

    private DailyCapsuleData data;

    @SerializedName("status_code")
    private Integer statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    public DailyCapsuleData getData() {
        return data;
    }

    /**
     * Auto-unboxes the Integer field, so it throws NullPointerException when "status_code" was
     * absent or null in the JSON.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(DailyCapsuleData data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
