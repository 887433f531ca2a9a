/*
 * Wraps the article listing response: Gson fills status_code, status_message and the data block
 * that holds the author's news list.
 */
package com.drarotor.vo.author;

import com.google.gson.annotations.SerializedName;

public class AuthorArticleList {
    @SerializedName("data")
    private AuthorArticleDate data;
    /**
     * Typed as int here, while AuthorDetails keeps status_code as a String; a missing key leaves
     * 0.
     */
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;

    public AuthorArticleList() {
    }

    public AuthorArticleDate getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(AuthorArticleDate data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
