/*
 * Request body naming the user and device, for user_id, device_id and device_type keys; Gson
 * writes each field under its @SerializedName key.
 */
package com.drarotor.vo.otp;

import com.google.gson.annotations.SerializedName;

public class OneTimePassword{

	@SerializedName("user_id")
	private String userId;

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

	public String getUserId() {
		return userId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
