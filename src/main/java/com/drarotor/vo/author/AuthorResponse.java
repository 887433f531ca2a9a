/*
 * Wraps the author listing response, pairing an AuthorData block read from the data key with a
 * String status code; Gson skips any other top-level key.
 */
package com.drarotor.vo.author;

import com.google.gson.annotations.SerializedName;

public class AuthorResponse {

    private AuthorData data;
    @SerializedName("status_code")
    private String statusCode;

    public AuthorResponse() {
    }

    public AuthorData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setData(AuthorData data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
