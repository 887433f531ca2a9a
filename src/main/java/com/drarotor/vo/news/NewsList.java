package com.drarotor.vo.news;

import com.google.gson.annotations.SerializedName;

/**
 * Container for the news listings retrieved from server
 */
public class NewsList {
	/**
	 * News list which contains news listings
	 */
	@SerializedName("data")
	private NewsListData newsListData;
	/**
	 * Status code is the internal server status code
	 */
	@SerializedName("status_code")
	private String statusCode;
	/**
	 * Status message fetch from server
	 */
	@SerializedName("status_message")
	private String statusMessage;

	public NewsListData getNewsListData() {
		return newsListData;
	}

	/**
	 * The status code is kept as the raw string from the response, so callers compare text rather
	 * than numbers. It is null when the key is absent.
	 */
	public String getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setNewsListData(NewsListData newsListData) {
		this.newsListData = newsListData;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}
