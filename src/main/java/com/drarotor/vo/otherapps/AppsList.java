/*
 * Envelope of an apps-list response: a status code and message plus the "data" object, read as
 * AppsListData, which holds the Android entries.
 */
package com.drarotor.vo.otherapps;

import com.google.gson.annotations.SerializedName;

public class AppsList{

	@SerializedName("data")
	private AppsListData appsListData;

	@SerializedName("status_message")
	private String statusMessage;

	/**
	 * Primitive int, so a response without "status_code" leaves 0 rather than null.
	 */
	@SerializedName("status_code")
	private int statusCode;


	public AppsListData getAppsListData() {
		return appsListData;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setAppsListData(AppsListData appsListData) {
		this.appsListData = appsListData;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}
