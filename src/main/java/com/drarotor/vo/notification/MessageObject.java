/*
 * Holds one push message as read by Gson: alert text, channel, name and the nested Extra payload
 * taken from the "extras" key.
 */
package com.drarotor.vo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageObject {

	@SerializedName("alert")
	@Expose
	private String alert;

	@SerializedName("channel")
	@Expose
	private String channel;

	@SerializedName("name")
	@Expose
	private String name;

	/**
	 * JSON key "extras" maps to the singular field extra; when the key is absent it stays null.
	 */
	@SerializedName("extras")
	@Expose
	private Extra extra;

	public String getAlert() {
		// Replaces a null alert with "" and stores it, so callers never get null. After the first
		// call the field stays non-null, even if it was never set.
		if(alert==null){
			alert="";
		}
		return alert;
	}

	public String getChannel() {
		return channel;
	}

	public Extra getExtra() {
		return extra;
	}

	public String getName() {
		return name;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public void setName(String name) {
		this.name = name;
	}
}
