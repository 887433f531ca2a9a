/*
 * Holds a title and an enabled flag for one table column, both as strings with pass-through
 * getters and setters.
 */
package com.drarotor.vo;

public class TableVal {
	private String title;
	private String is_enabled;
	public String getIsEnabled() {
		return is_enabled;
	}

	public String getTitle() {
		return title;
	}

	public void setIsEnabled(String is_enabled) {
		this.is_enabled = is_enabled;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
