/*
 * Gson target for the top news response: an envelope with a status code and message, a cube widget
 * object and a list of TopNewsType sections, each field mapped from its snake_case JSON key by
 * @SerializedName. The getters and setters only pass the stored references through, with no
 * copying or checks.
 */
package com.drarotor.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopNewsApiResponse {

    @SerializedName("cube_widget")
    @Expose
    private CubeWidget cubeWidget;
    @SerializedName("data")
    @Expose
    private List<TopNewsType> data = null;
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    public CubeWidget getCubeWidget() {
        return cubeWidget;
    }

    public List<TopNewsType> getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setCubeWidget(CubeWidget cubeWidget) {
        this.cubeWidget = cubeWidget;
    }

    public void setData(List<TopNewsType> data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
