/*
 * Top-level envelope for the horizontal-menu response: Gson maps the data object into
 * HorizontalMenuData, whose list holds the HorizontalMenuList entries, and keeps status_code and
 * status_message as strings.
 */
package com.drarotor.vo.horizontalmenu;

import com.google.gson.annotations.SerializedName;

public class HorizontalMenu {


    /**
     * Null when the response has no data key, so reading the list needs a null check first.
     */
    private HorizontalMenuData data;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;


    public HorizontalMenuData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(HorizontalMenuData data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }


}
