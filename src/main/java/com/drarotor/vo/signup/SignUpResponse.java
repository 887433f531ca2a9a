/*
 * Receives a parsed sign-up reply: status_code and status_message map to statusCode and
 * statusMessage, and the unannotated data field keeps the key "data". A key missing from the JSON
 * leaves data and statusMessage null and statusCode at 0.
 */
package com.drarotor.vo.signup;

import com.google.gson.annotations.SerializedName;

public class SignUpResponse {

    private SignUpResponseData data;
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;

    public SignUpResponseData getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(SignUpResponseData data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
