package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level envelope of the master config response; the payload sits under "data" and is null when
 * that key is absent.
 */
public class MasterConfig {

	@SerializedName("data")
	private MasterConfigData masterConfigData;
	/**
	 * A primitive int, so a response without "status_code" yields 0 rather than failing.
	 */
	@SerializedName("status_code")
	private int statusCode;
	@SerializedName("status_message")
	private String statusMessage;

	/**
	 * 
	 * @return The masterConfigData
	 */
	public MasterConfigData getMasterConfigData() {
		return masterConfigData;
	}

	/**
	 * 
	 * @return The statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * 
	 * @return The statusMessage
	 */
	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * 
	 * @param masterConfigData
	 *            The data
	 */
	public void setMasterConfigData(MasterConfigData masterConfigData) {
		this.masterConfigData = masterConfigData;
	}

	/**
	 * 
	 * @param statusCode
	 *            The status_code
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * 
	 * @param statusMessage
	 *            The status_message
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

}
