package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryStaticContent {

	/**
	 * Each list is null when its key is missing and empty for an empty JSON array; callers must
	 * check for both.
	 */
	@SerializedName("css")
	private List<StoryURL> cssURLs;
	@SerializedName("js")
	private List<StoryURL> jsURLs;

	/**
	 * 
	 * @return The cssURLs
	 */
	public List<StoryURL> getCssURLs() {
		return cssURLs;
	}

	/**
	 * 
	 * @return The jsURLs
	 */
	public List<StoryURL> getJsURLs() {
		return jsURLs;
	}

	/**
	 * 
	 * @param cssURLs
	 *            The css
	 */
	public void setCssURLs(List<StoryURL> cssURLs) {
		this.cssURLs = cssURLs;
	}

	/**
	 * 
	 * @param jsURLs
	 *            The js
	 */
	public void setJsURLs(List<StoryURL> jsURLs) {
		this.jsURLs = jsURLs;
	}

}
