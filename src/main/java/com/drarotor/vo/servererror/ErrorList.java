/*
 * Gson model for a server error response: two status strings beside an ErrorData payload. Only the
 * payload has a getter and setter.
 */
package com.drarotor.vo.servererror;

import com.google.gson.annotations.SerializedName;

public class ErrorList {
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("data")
    private ErrorData errorData;

    public ErrorData getErrorData() {
        return errorData;
    }

    public void setErrorData(ErrorData errorData) {
        this.errorData = errorData;
    }
}
