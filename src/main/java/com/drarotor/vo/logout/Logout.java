/*
 * Holds the four values of a logout request, set through its setters and written by Gson under the
 * snake_case key named in each annotation, such as auth_token for authToken. By default Gson
 * leaves out any field still null when serializing, so an unset field sends no key at all.
 */
package com.drarotor.vo.logout;

import com.google.gson.annotations.SerializedName;

public class Logout{
	@SerializedName("auth_token")
	private String authToken;
	@SerializedName("device_id")
	private String deviceId;
	@SerializedName("device_type")
	private String deviceType;
	@SerializedName("user_id")
	private String userId;
	public String getAuthToken() {
		return authToken;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public String getUserId() {
		return userId;
	}
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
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
