/*
 * Maps a status-only reply with status_message and status_code, both kept as strings, so callers
 * must compare the code as text rather than as a number.
 */
package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

public class PreferenceApiResponse{

	@SerializedName("status_message")
	private String statusMessage;

	@SerializedName("status_code")
	private String status_code;


	public String getStatusMessage(){
		return statusMessage;
	}

	public String getStatusCode(){
		return status_code;
	}

	public void setStatusMessage(String statusMessage){
		this.statusMessage = statusMessage;
	}
	public void setStatusCode(String status_code){
		this.status_code = status_code;
	}
}
