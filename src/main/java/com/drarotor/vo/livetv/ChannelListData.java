/*
 * Holds the list of ChannelList entries read from the JSON key "channel_list"; it is the data part
 * of ChannelListResponse.
 */
package com.drarotor.vo.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelListData {
	@SerializedName("channel_list")
	private List<ChannelList> channelList;
	
	public List<ChannelList> getChannelList(){
        return this.channelList;
    }
	public void setChannelList(List<ChannelList> channelList){
        this.channelList = channelList;
    }
}
