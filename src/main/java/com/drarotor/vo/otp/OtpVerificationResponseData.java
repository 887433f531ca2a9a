/*
 * Result payload of code verification: the user id and an integer flag saying whether the user is
 * authenticated.
 */
package com.drarotor.vo.otp;

import com.google.gson.annotations.SerializedName;

public class OtpVerificationResponseData{

	@SerializedName("user_id")
	private String userId;

	/**
	 * Primitive int, so a response without "is_authenticated" reads as 0.
	 */
	@SerializedName("is_authenticated")
	private int isAuthenticated;


	public int getIsAuthenticated() {
		return isAuthenticated;
	}

	public String getUserId() {
		return userId;
	}

	public void setIsAuthenticated(int isAuthenticated) {
		this.isAuthenticated = isAuthenticated;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
