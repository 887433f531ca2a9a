/*
 * Holds a Gson-parsed configuration-update reply: the payload object under "data" plus a status
 * code and message, each read and replaced through plain accessors.
 */
package com.drarotor.vo.configupdate;

import com.google.gson.annotations.SerializedName;

public class ConfigUpdate {

    private ConfigUpdateData data;

    /**
     * Kept as a String, so the status code is not parsed as a number and must be compared as text.
     */
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    public ConfigUpdateData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(ConfigUpdateData data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
