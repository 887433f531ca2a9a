/*
 * Request body for checking a one-time code: the same user and device keys as OneTimePassword plus
 * "otp_code".
 */
package com.drarotor.vo.otp;

import com.google.gson.annotations.SerializedName;

public class OtpVerification{

	@SerializedName("user_id")
	private String userId;

	/**
	 * Held as a String so leading zeros survive; a code such as "0123" would become 123 if stored
	 * as a number.
	 */
	@SerializedName("otp_code")
	private String otpCode;

	@SerializedName("device_id")
	private String deviceId;

	@SerializedName("device_type")
	private String deviceType;


	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getOtpCode() {
		return otpCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setOtpCode(String otpCode) {
		this.otpCode = otpCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
