package com.drarotor.vo.populartags;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Popular {
	@Expose
	@SerializedName("data")
	private PopularData data;

	@Expose
	@SerializedName("status_code")
	private String statusCode;
	@Expose
	@SerializedName("status_message")
	private String statusMessage;
	@Expose
	@SerializedName("updated_datetime")
	private String updatedDatetime;

	public PopularData getData() {
		return data;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * @return the updatedDatetime
	 */
	public String getUpdatedDatetime() {
		return updatedDatetime;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(PopularData data) {
		this.data = data;
	}

	/**
	 * @param statusCode
	 *            the statusCode to set
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @param statusMessage
	 *            the statusMessage to set
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	/**
	 * @param updatedDatetime
	 *            the updatedDatetime to set
	 */
	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}
}
