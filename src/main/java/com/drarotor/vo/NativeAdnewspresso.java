/*
 * Holds an ad position and an enabled flag stored as text.
 */
package com.drarotor.vo;

public class NativeAdnewspresso {

	/**
	 * A primitive int, so an unset position reads as 0.
	 */
	private int ad_position;
	private String is_enabled;

	public int getAdPosition() {
	return this.ad_position;
	}

	public void setAdPosition(int adPosition) {
	this.ad_position = adPosition;
	}


	public String getIsEnabled() {
		return this.is_enabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.is_enabled = isEnabled;
	}


}
