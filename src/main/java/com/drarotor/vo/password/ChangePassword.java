/*
 * Request body for changing a password: user and device ids, old, new and confirm passwords, and
 * an auth token. Gson writes each under its snake_case key.
 */
package com.drarotor.vo.password;

import com.google.gson.annotations.SerializedName;

public class ChangePassword{

	@SerializedName("user_id")
	private String userId;

	/**
	 * No check here that new_password and confirm_password match or differ from old_password; any
	 * such rule must run before sending or on the receiving side.
	 */
	@SerializedName("new_password")
	private String newPassword;

	@SerializedName("device_id")
	private String deviceId;

	@SerializedName("device_type")
	private String deviceType;

	@SerializedName("old_password")
	private String oldPassword;

	/**
	 * Travels in the body next to the passwords, so whoever builds this object must set it.
	 */
	@SerializedName("auth_token")
	private String authToken;

	@SerializedName("confirm_password")
	private String confirmPassword;


	public String getAuthToken() {
		return authToken;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public String getUserId() {
		return userId;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
