/*
 * Wraps one date string, unparsed, with a plain getter and setter.
 */
package com.drarotor.vo;

public class WeatherWidget {
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
