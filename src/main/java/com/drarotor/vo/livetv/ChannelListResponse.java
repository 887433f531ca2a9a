/*
 * Wraps the channel-list reply: a status code, a status message and a ChannelListData under the
 * "data" key. It has the same shape as ChannelDetailsResponse and LoginResponse and differs only
 * in the type of data; no status check is made here.
 */
package com.drarotor.vo.livetv;

import com.google.gson.annotations.SerializedName;

public class ChannelListResponse {
    private ChannelListData data;
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    
    public ChannelListData getData(){
        return this.data;
    }
    public int getStatusCode(){
        return this.statusCode;
    }
    public String getStatusMessage(){
        return this.statusMessage;
    }
    public void setData(ChannelListData data){
        this.data = data;
    }
    public void setStatusCode(int statusCode){
        this.statusCode = statusCode;
    }
    public void setStatusMessage(String statusMessage){
        this.statusMessage = statusMessage;
    }
}
