/*
 * Gson envelope for the state list reply: the data object, parsed as StateListData, plus a status
 * code and a message, both kept as strings.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentWidget {
    @SerializedName("data")
    @Expose
    private StateListData data;
    /**
     * The status code is a string here, unlike the int in the profile reply, so callers compare it
     * with equals rather than ==.
     */
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    public StateListData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(StateListData data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
