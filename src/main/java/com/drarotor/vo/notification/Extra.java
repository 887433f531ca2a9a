/*
 * Carries the "extras" object of a push message: content and category ids, media links, a deep
 * link, a player choice and a tags string, all as Strings mapped by Gson from snake_case keys.
 * MessageObject holds one of these, and its getters and setters pass values through unchanged.
 */
package com.drarotor.vo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Extra{

	/**
	 * A String rather than a number, so an id keeps its exact text; Gson's String adapter also
	 * accepts a JSON number here, so 42 arrives as "42".
	 */
	@SerializedName("content_id")
	@Expose
	private String contentId;

	@SerializedName("category_id")
	@Expose
	private String categoryId;

	@SerializedName("video_url")
	@Expose
	private String videoUrl;

	@SerializedName("content_newspresso_type")
	@Expose
	private String contentNewspressoType;

	@SerializedName("default_player")
	@Expose
	private String defaultPlayer;

	@SerializedName("deep_link")
	@Expose
	private String deepLink;

	@SerializedName("thumb_image_url")
	@Expose
	private String thumbImageUrl;

	/**
	 * A single String, unlike Campaign's tags list, so any splitting into separate tags is left to
	 * the caller.
	 */
	@SerializedName("tags")
	@Expose
	private String tags;


	public String getCategoryId() {
		return categoryId;
	}

	public String getContentId() {
		return contentId;
	}

	public String getContentNewspressoType() {
		return contentNewspressoType;
	}

	public String getDeepLink() {
		return deepLink;
	}

	public String getDefaultPlayer() {
		return defaultPlayer;
	}

	public String getTags() {
		return tags;
	}

	public String getThumbImageUrl() {
		return thumbImageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setContentNewspressoType(String contentNewspressoType) {
		this.contentNewspressoType = contentNewspressoType;
	}

	public void setDeepLink(String deepLink) {
		this.deepLink = deepLink;
	}

	public void setDefaultPlayer(String defaultPlayer) {
		this.defaultPlayer = defaultPlayer;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setThumbImageUrl(String thumbImageUrl) {
		this.thumbImageUrl = thumbImageUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
