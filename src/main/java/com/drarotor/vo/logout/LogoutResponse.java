/*
 * Receives the outcome of a logout call, filled by Gson from the status_code and status_message
 * keys.
 */
package com.drarotor.vo.logout;

import com.google.gson.annotations.SerializedName;

public class LogoutResponse{
	/**
	 * Kept as an int, so a missing key leaves 0 and non-numeric text makes Gson's parse fail.
	 */
	@SerializedName("status_code")
	private int statusCode;
	@SerializedName("status_message")
	private String statusMessage;
	public int getStatusCode() {
		return statusCode;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	
}
