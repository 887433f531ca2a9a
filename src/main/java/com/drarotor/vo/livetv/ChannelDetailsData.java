/*
 * Carries one channel's details as parsed from JSON: a numeric ID, a title, sharing text and link,
 * an update timestamp kept as raw text, and a list of ChannelDetailsContent under the "android"
 * key. It is the data part of ChannelDetailsResponse and is also held by LiveTvData. The getters
 * return the stored objects as they are, with no copying or defaults.
 */
package com.drarotor.vo.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelDetailsData {
	@SerializedName("android")
    private List<ChannelDetailsContent> androids;
    /**
     * Held as an int, unlike the String ID in BlockedChannel; an absent key leaves it at 0.
     */
    @SerializedName("channel_id")
    private int channelId;
    @SerializedName("channel_title")
    private String channelTitle;
    @SerializedName("share_description")
    private String shareDescription;
    @SerializedName("share_url")
    private String shareURL;
    @SerializedName("updated_datetime")
    private String updatedDateTime;
    
    public List<ChannelDetailsContent> getAndroids(){
        return this.androids;
    }
    public int getChannelId(){
        return channelId;
    }
    public String getChannelTitle(){
        return this.channelTitle;
    }
    public String getShareDescription(){
        return this.shareDescription;
    }
    public String getShareURL(){
        return this.shareURL;
    }
    public String getUpdatedDateTime(){
        return this.updatedDateTime;
    }
    public void setAndroids(List<ChannelDetailsContent> androids){
        this.androids = androids;
    }
    public void setChannelId(int channelId){
        this.channelId = channelId;
    }
    public void setChannelTitle(String channelTitle){
        this.channelTitle = channelTitle;
    }
    public void setShareDescription(String shareDescription){
        this.shareDescription = shareDescription;
    }
    public void setShareURL(String shareURL){
        this.shareURL = shareURL;
    }
    public void setUpdatedDateTime(String updatedDateTime){
        this.updatedDateTime = updatedDateTime;
    }
}
