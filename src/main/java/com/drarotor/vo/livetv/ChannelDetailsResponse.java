/*
 * Wraps the channel-details reply: a numeric status code, a status message and one
 * ChannelDetailsData under the "data" key, which comes from the field name. Nothing here checks
 * the status, and data is null when the JSON lacks it.
 */
package com.drarotor.vo.livetv;

import com.google.gson.annotations.SerializedName;

public class ChannelDetailsResponse {
    private ChannelDetailsData data;
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    
    public ChannelDetailsData getData(){
        return this.data;
    }
    public int getStatusCode(){
        return this.statusCode;
    }
    public String getStatusMessage(){
        return this.statusMessage;
    }
    public void setData(ChannelDetailsData data){
        this.data = data;
    }
    public void setStatusCode(int statusCode){
        this.statusCode = statusCode;
    }
    public void setStatusMessage(String statusMessage){
        this.statusMessage = statusMessage;
    }
}
