/*
 * Holds only the URL read from the JSON key "signed_url"; the setter stores its argument
 * unchanged.
 */
package com.drarotor.vo.livetv;

import com.google.gson.annotations.SerializedName;

public class ChannelDetailsSignedURL {
	@SerializedName("signed_url")
    private String signedURL;
	
	public String getSignedURL(){
        return this.signedURL;
    }
	public void setSignedURL(String signedUrl){
        this.signedURL = signedUrl;
    }
}
