/*
 * Holds five update-screen settings as plain strings, each with one getter and one setter. Nothing
 * parses, checks or defaults them, so every value stays null until its setter is called, and
 * callers must handle null themselves.
 */
package com.drarotor.vo;

public class AppUpdateViews {

	private String update_screen_on_app_opening;
	/**
	 * This count is kept as a String rather than a number. Any caller that needs it as a count
	 * must parse it and handle null or non-numeric text itself.
	 */
	private String update_screen_on_app_opening_count;
	private String update_text_home;
	private String update_view_on_hamburger;
	private String update_view_on_homepage;

	public String getUpdateScreenOnAppOpening() {
		return update_screen_on_app_opening;
	}

	public String getUpdateScreenOnAppOpeningCount() {
		return update_screen_on_app_opening_count;
	}

	public String getUpdateTextHome() {
		return update_text_home;
	}

	public String getUpdateViewOnHamburger() {
		return update_view_on_hamburger;
	}

	public String getUpdateViewOnHomepage() {
		return update_view_on_homepage;
	}

	public void setUpdateScreenOnAppOpening(String update_screen_on_app_opening) {
		this.update_screen_on_app_opening = update_screen_on_app_opening;
	}

	public void setUpdateScreenOnAppOpeningCount(String update_screen_on_app_opening_count) {
		this.update_screen_on_app_opening_count = update_screen_on_app_opening_count;
	}

	public void setUpdateTextHome(String update_text_home) {
		this.update_text_home = update_text_home;
	}

	public void setUpdateViewOnHamburger(String update_view_on_hamburger) {
		this.update_view_on_hamburger = update_view_on_hamburger;
	}

	public void setUpdateViewOnHomepage(String update_view_on_homepage) {
		this.update_view_on_homepage = update_view_on_homepage;
	}
}
