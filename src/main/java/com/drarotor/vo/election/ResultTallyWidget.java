/*
 * Gson envelope for the result tally reply, wrapping ResultTallyDataOld with a string status code
 * and message.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.SerializedName;

public class ResultTallyWidget {
    @SerializedName("data")
    private ResultTallyDataOld data;
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;

    public ResultTallyDataOld getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(ResultTallyDataOld data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
