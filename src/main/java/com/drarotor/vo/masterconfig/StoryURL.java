package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a single "url" string; null when the key is absent.
 */
public class StoryURL {

	@SerializedName("url")
	private String url;

	/**
	 * 
	 * @return The url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 
	 * @param url
	 *            The url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
