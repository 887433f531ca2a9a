/*
 * Pairs a country code with the BlockedChannel entries listed for it, read from the JSON keys
 * "country_code" and "channel_list"; CountryListData keeps a list of these.
 */
package com.drarotor.vo.livetv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryList {
	@SerializedName("channel_list")
    private List<BlockedChannel> channelList;
    @SerializedName("country_code")
    private String countryCode;
    
    public List<BlockedChannel> getChannelList(){
        return this.channelList;
    }
    
    public String getCountryCode(){
        return this.countryCode;
    }
    
    public void setChannelList(List<BlockedChannel> channelList){
        this.channelList = channelList;
    }
    
    public void setCountryCode(String countryCode){
        this.countryCode = countryCode;
    }
}
