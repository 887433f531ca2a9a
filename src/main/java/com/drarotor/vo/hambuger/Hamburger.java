/*
 * Top-level envelope for the hamburger-menu response: Gson fills data with the nested
 * HamburgerData, plus an id and the status_code and status_message strings.
 */
package com.drarotor.vo.hambuger;

import com.google.gson.annotations.SerializedName;

public class Hamburger {

    private HamburgerData data;
    /**
     * Boxed Long, so a missing id key stays null rather than zero; with no annotation, its JSON
     * key follows Gson's naming policy, by default the field name id.
     */
    private Long id;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;


    public HamburgerData getData() {
        return data;
    }

    public Long getId() {
        return id;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(HamburgerData data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }


}
