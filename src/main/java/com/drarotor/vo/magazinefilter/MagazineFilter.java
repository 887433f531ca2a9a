/*
 * Wraps a filtered issue list response: Gson fills status_code and status_message and nests the
 * issue list and its counts under data as MagazineFilterData.
 */
package com.drarotor.vo.magazinefilter;

import com.google.gson.annotations.SerializedName;

public class MagazineFilter{
	private MagazineFilterData data;
	/**
	 * Held as text, as in MagazineDetail, so compare it with equals on a string rather than as an
	 * int.
	 */
	@SerializedName("status_code")
	private String statusCode;
	@SerializedName("status_message")
	private String statusMessage;
	public MagazineFilterData getData() {
		return data;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public void setData(MagazineFilterData data) {
		this.data = data;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	
}
