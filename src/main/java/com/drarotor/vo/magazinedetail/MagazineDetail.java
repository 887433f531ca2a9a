/*
 * Wraps the detail response for a single issue: status_code and status_message sit beside a data
 * object that Gson fills as MagazineDetailData.
 */
package com.drarotor.vo.magazinedetail;

import com.google.gson.annotations.SerializedName;

public class MagazineDetail{
	private MagazineDetailData data;
	/**
	 * Text, not an int as in Magazine, so compare it with equals against a string; Gson still
	 * reads a numeric JSON value into it as its digits.
	 */
	@SerializedName("status_code")
	private String statusCode;
	@SerializedName("status_message")
	private String statusMessage;
	public MagazineDetailData getData() {
		return data;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public void setData(MagazineDetailData data) {
		this.data = data;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	
}
