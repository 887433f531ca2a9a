/*
 * Carries the country data: two block settings kept as strings, a URL for a country-code API, and
 * a list of CountryList entries. The fields have no @SerializedName, so Gson reads them from keys
 * equal to the snake_case field names, such as block_audio and country_list. Nothing here
 * interprets the block values.
 */
package com.drarotor.vo.livetv;

import java.util.List;

public class CountryListData {
	private String block_audio;
    private String block_live;
    private String country_code_api_url;
    private List<CountryList> country_list;
    
    public String getBlockAudio(){
        return this.block_audio;
    }
    
    public String getBlockLive(){
        return this.block_live;
    }
    
    public String getCountryCodeApiUrl(){
        return this.country_code_api_url;
    }
    
    public List<CountryList> getCountryList(){
        return this.country_list;
    }
    
    public void setBlockAudio(String block_audio){
        this.block_audio = block_audio;
    }
    
    public void setBlockLive(String block_live){
        this.block_live = block_live;
    }
    
    public void setCountryCodeApiUrl(String country_code_api_url){
        this.country_code_api_url = country_code_api_url;
    }
    
    public void setCountryList(List<CountryList> country_list){
        this.country_list = country_list;
    }
}
