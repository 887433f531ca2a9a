/*
 * Pairs a channel ID with a message; with no @SerializedName, Gson reads them from JSON keys equal
 * to the field names, channel_id and message.
 */
package com.drarotor.vo.livetv;

public class BlockedChannel {
	private String channel_id;
	private String message;
	
	public String getChannelId () {
		return channel_id;
	}
	
	public String getMessage () {
		return message;
	}

	public void setChannelId (String channel_id) {
		this.channel_id = channel_id;
	}
	
	public void setMessage (String message) {
		this.message = message;
	}
}
