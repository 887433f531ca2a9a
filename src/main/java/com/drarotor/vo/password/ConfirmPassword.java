/*
 * Request body that sets a new password without the old one: it lacks the old_password and
 * auth_token of ChangePassword. It sends user and device ids plus new and confirm passwords under
 * snake_case keys.
 */
package com.drarotor.vo.password;

import com.google.gson.annotations.SerializedName;

public class ConfirmPassword{

	@SerializedName("user_id")
	private String userId;

	/**
	 * The two password fields are only carried here; whether they match is not checked by this
	 * class.
	 */
	@SerializedName("new_password")
	private String newPassword;

	@SerializedName("device_id")
	private String deviceId;

	@SerializedName("device_type")
	private String deviceType;

	@SerializedName("confirm_password")
	private String confirmPassword;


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

	public String getUserId() {
		return userId;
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

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
