/*
 * Describes one Android app entry in a list of apps: name, icon, store link, package name, id and
 * rating. Gson maps each field through @SerializedName alone; with no @Expose here, a Gson built
 * to require @Expose would skip every field.
 */
package com.drarotor.vo.otherapps;

import com.google.gson.annotations.SerializedName;

public class Android{

	@SerializedName("app_name")
	private String appName;

	/**
	 * Rating is kept as text rather than a number, so any numeric comparison or display formatting
	 * must parse it first.
	 */
	@SerializedName("rating")
	private String rating;

	@SerializedName("playstore_url")
	private String playstoreUrl;

	@SerializedName("id")
	private String id;

	@SerializedName("app_icon")
	private String appIcon;

	@SerializedName("playstore_pkg")
	private String playstorePkg;


	public String getAppIcon() {
		return appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getId() {
		return id;
	}

	public String getPlaystorePkg() {
		return playstorePkg;
	}

	public String getPlaystoreUrl() {
		return playstoreUrl;
	}

	public String getRating() {
		return rating;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPlaystorePkg(String playstorePkg) {
		this.playstorePkg = playstorePkg;
	}

	public void setPlaystoreUrl(String playstoreUrl) {
		this.playstoreUrl = playstoreUrl;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}
}
