/*
 * Gson envelope that pairs a BFStateList under the data key with a status code kept as text.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BFData {

    @SerializedName("data")
    @Expose
    private BFStateList data;
    @SerializedName("status_code")
    @Expose
    private String statusCode;

    public BFStateList getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setData(BFStateList data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
