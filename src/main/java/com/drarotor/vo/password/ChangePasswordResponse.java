/*
 * Response to a password change: a status code and message only, with the code left at 0 when
 * "status_code" is missing.
 */
package com.drarotor.vo.password;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse{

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
