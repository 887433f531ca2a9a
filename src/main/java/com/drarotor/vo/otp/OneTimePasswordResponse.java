package com.drarotor.vo.otp;

import com.google.gson.annotations.SerializedName;

/**
 * Response to forgot_password and resend_otp. Status code 1 means the code was sent.
 */
public class OneTimePasswordResponse {

	@SerializedName("status_code")
	private int statusCode;

	public int getStatusCode() {
		return statusCode;
	}
}
