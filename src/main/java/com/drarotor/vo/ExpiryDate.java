/*
 * Wraps one date string, kept unparsed, with a plain getter and setter.
 */
package com.drarotor.vo;

public class ExpiryDate {
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
