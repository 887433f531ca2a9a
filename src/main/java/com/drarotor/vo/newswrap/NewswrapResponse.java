/*
 * Top-level object for a Newswrap reply, pairing a status code and message with the data payload
 * that holds the news list.
 */
package com.drarotor.vo.newswrap;

import com.google.gson.annotations.SerializedName;

public class NewswrapResponse {
@SerializedName("data")
private NewswrapResponseData data;
@SerializedName("status_code")
private String statusCode;
@SerializedName("status_message")
private String statusMessage;

/**
 * Gson reads and writes the fields directly, so the field annotations set the JSON keys; the
 * annotations on the accessors repeat the same names.
 */
@SerializedName("data")
public NewswrapResponseData getData() {
return data;
}

@SerializedName("status_code")
public String getStatusCode() {
return statusCode;
}

@SerializedName("status_message")
public String getStatusMessage() {
return statusMessage;
}

@SerializedName("data")
public void setData(NewswrapResponseData data) {
this.data = data;
}

@SerializedName("status_code")
public void setStatusCode(String statusCode) {
this.statusCode = statusCode;
}

@SerializedName("status_message")
public void setStatusMessage(String statusMessage) {
this.statusMessage = statusMessage;
}

}
