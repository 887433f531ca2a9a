/*
 * A mutable holder of five strings: poll, option, user and device ids and a device type. It has no
 * logic and nothing is checked, so any value never set stays null. Each camel-case getter or
 * setter reads or writes one snake-case field.
 */
package com.drarotor.vo.polls;

public class CastPollParams {

	private String poll_id;
	private String option_id;
	private String user_id;
	private String device_id;

	/**
	 * @return the device_id
	 */
	public String getDeviceId() {
		return device_id;
	}

	/**
	 * @return the device_type
	 */
	public String getDeviceType() {
		return device_type;
	}

	/**
	 * This field sits after the getters that use it, but where a field is declared in a Java class
	 * has no effect on access.
	 */
	private String device_type;

	public String getOptionId() {
		return option_id;
	}

	public String getPollId() {
		return poll_id;
	}

	public String getUserId() {
		return user_id;
	}

	/**
	 * @param device_id
	 *            the device_id to set
	 */
	public void setDeviceId(String device_id) {
		this.device_id = device_id;
	}

	/**
	 * @param device_type
	 *            the device_type to set
	 */
	public void setDeviceType(String device_type) {
		this.device_type = device_type;
	}

	public void setOptionId(String option_id) {
		this.option_id = option_id;
	}

	public void setPollId(String poll_id) {
		this.poll_id = poll_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}
}
