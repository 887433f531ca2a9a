/*
 * Top-level envelope of the featured-program response. Gson maps the data object into
 * FeaturedProgramData and keeps status_code and status_message as strings, so the entries are
 * reached through getData().getProgram().
 */
package com.drarotor.vo.featuredprogram;

import com.google.gson.annotations.SerializedName;

public class FeaturedProgramParent {

    /**
     * Null when the JSON has no data key, since Gson only assigns keys it finds.
     */
    private FeaturedProgramData data;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;


    public FeaturedProgramData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(FeaturedProgramData data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }


}
