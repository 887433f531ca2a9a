/*
 * Top-level wrapper that Gson fills from a JSON object whose "campaigns" array becomes a list of
 * Campaign, left null when the key is missing.
 */
package com.drarotor.vo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsResponse {

	@SerializedName("campaigns")
	@Expose
	private List<Campaign> campaigns = null;

	public List<Campaign> getCampaigns() {
		return campaigns;
	}

	public void setCampaigns(List<Campaign> campaigns) {
		this.campaigns = campaigns;
	}

}
