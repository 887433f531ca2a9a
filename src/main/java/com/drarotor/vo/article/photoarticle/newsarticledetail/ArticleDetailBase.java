/*
 * Top-level envelope of an article detail response: Gson fills the status code, status message and
 * nested ArticleDetailData from the "status_code", "status_message" and "data" keys, and callers
 * reach the article body through getData.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleDetailBase implements Serializable {

    @SerializedName("status_code")
    private String status_code;

    /**
     * Stays null when the response has no "data" key or sends it as JSON null, so callers must
     * check before use.
     */
    @SerializedName("data")
    private ArticleDetailData data;

    @SerializedName("status_message")
    private String status_message;

    public ArticleDetailData getData() {
        return data;
    }

    public String getStatusCode() {
        return status_code;
    }

    public String getStatusMessage() {
        return status_message;
    }

    public void setData(ArticleDetailData data) {
        this.data = data;
    }

    public void setStatusCode(String status_code) {
        this.status_code = status_code;
    }

    public void setStatusMessage(String status_message) {
        this.status_message = status_message;
    }

    @Override
    public String toString() {
        return "ClassPojo [status_code = " + status_code + ", status_message = " + status_message + ", data = " + data + "]";
    }
}
