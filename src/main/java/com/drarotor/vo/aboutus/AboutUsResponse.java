/*
 * Top-level Gson model for the about-us call, wrapping the status code and message around the
 * AboutUsData payload.
 */
package com.drarotor.vo.aboutus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsResponse {
    @SerializedName("data")
    @Expose
    private AboutUsData data;
    /**
     * Unlike the string status codes of the other responses here, this one is an int. A missing
     * key therefore leaves it 0 rather than null, and a non-numeric value makes Gson fail the
     * whole parse with a JsonSyntaxException.
     */
    @SerializedName("status_code")
    @Expose
    private int statusCode;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    /**
     * @return The data
     */
    public AboutUsData getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(AboutUsData data) {
        this.data = data;
    }

    /**
     * @return The statusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @param statusCode The status_code
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * @return The statusMessage
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * @param statusMessage The status_message
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
