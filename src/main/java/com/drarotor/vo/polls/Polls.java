package com.drarotor.vo.polls;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope whose "data" is a PollsData holding many polls. CastPolls uses the same "data"
 * key for a single PollsList. This class is not Parcelable.
 */
public class Polls {

	@SerializedName("data")
	private PollsData pollsData;

	@SerializedName("status_code")
	private String statusCode;

	@SerializedName("status_message")
	private String statusMessage;

	/**
	 * @return the pollsData
	 */
	public PollsData getPollsData() {
		return pollsData;
	}

	/**
	 * @return the statusCode
	 */
	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * @return the statusMessage
	 */
	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * @param pollsData
	 *            the pollsData to set
	 */
	public void setPollsData(PollsData pollsData) {
		this.pollsData = pollsData;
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
}
