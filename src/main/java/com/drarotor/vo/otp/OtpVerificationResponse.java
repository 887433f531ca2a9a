/*
 * Response envelope for code verification: a status code and message plus a nested
 * OtpVerificationResponseData.
 */
package com.drarotor.vo.otp;

import com.google.gson.annotations.SerializedName;

public class OtpVerificationResponse{

	@SerializedName("status_code")
	private int statusCode;

	@SerializedName("status_message")
	private String statusMessage;

	private OtpVerificationResponseData data;


	public OtpVerificationResponseData getData() {
		return data;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setData(OtpVerificationResponseData data) {
		this.data = data;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}
