/*
 * Wraps a magazine list response: Gson fills status_code and status_message from their keys and
 * data from the key of the same name, whose issue list lives in MagazineData.
 */
package com.drarotor.vo.magazine;

import com.google.gson.annotations.SerializedName;

public class Magazine{
	private MagazineData data;
	/**
	 * An int here, unlike the text status codes of MagazineDetail and MagazineFilter; an absent
	 * key leaves 0.
	 */
	@SerializedName("status_code")
	private int statusCode;
	@SerializedName("status_message")
	private String statusMessage;
	public MagazineData getData() {
		return data;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public void setData(MagazineData data) {
		this.data = data;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	
}
