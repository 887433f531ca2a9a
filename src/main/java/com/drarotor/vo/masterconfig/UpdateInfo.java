/*
 * Carries the app version and update policy for one platform; MasterConfigData holds one for the
 * android key and one for the ios key. Every value is a raw string as received, so the version
 * values, the force flag and the frequency all need parsing by the caller. A missing key yields
 * null.
 */
package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

	@SerializedName("beta_version")
	private String betaVersion;
	/**
	 * force_update arrives as a string, so it must be compared as text or parsed; it is not a
	 * boolean here.
	 */
	@SerializedName("force_update")
	private String forceUpdate;
	@SerializedName("live_version")
	private String liveVersion;
	@SerializedName("update_message_frequency")
	private String updateMessageFrequency;
	/**
	 * A date-time string stored unparsed; its format is not checked here.
	 */
	@SerializedName("version_update_datetime")
	private String versionUpdateDatetime;

	/**
	 * 
	 * @return The betaVersion
	 */
	public String getBetaVersion() {
		return betaVersion;
	}

	/**
	 * 
	 * @return The forceUpdate
	 */
	public String getForceUpdate() {
		return forceUpdate;
	}

	/**
	 * 
	 * @return The liveVersion
	 */
	public String getLiveVersion() {
		return liveVersion;
	}

	/**
	 * 
	 * @return The updateMessageFrequency
	 */
	public String getUpdateMessageFrequency() {
		return updateMessageFrequency;
	}

	/**
	 * 
	 * @return The versionUpdateDatetime
	 */
	public String getVersionUpdateDatetime() {
		return versionUpdateDatetime;
	}

	/**
	 * 
	 * @param betaVersion
	 *            The beta_version
	 */
	public void setBetaVersion(String betaVersion) {
		this.betaVersion = betaVersion;
	}

	/**
	 * 
	 * @param forceUpdate
	 *            The force_update
	 */
	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	/**
	 * 
	 * @param liveVersion
	 *            The live_version
	 */
	public void setLiveVersion(String liveVersion) {
		this.liveVersion = liveVersion;
	}

	/**
	 * 
	 * @param updateMessageFrequency
	 *            The update_message_frequency
	 */
	public void setUpdateMessageFrequency(String updateMessageFrequency) {
		this.updateMessageFrequency = updateMessageFrequency;
	}

	/**
	 * 
	 * @param versionUpdateDatetime
	 *            The version_update_datetime
	 */
	public void setVersionUpdateDatetime(String versionUpdateDatetime) {
		this.versionUpdateDatetime = versionUpdateDatetime;
	}

}
