/*
 * Stores six dark-theme switches as strings, with one getter and one setter each and no parsing or
 * defaults, so each value is null until set.
 */
package com.drarotor.vo;

public class DarkThemeEnable {
	/**
	 * These four fields are capitalized and underscored, so they do not match their getter and
	 * setter names. A name-based mapper such as Gson with default naming would need keys spelled
	 * exactly like the fields.
	 */
	private String Dark_Home_Top_Enable;
	private String Dark_Home_Below_Enable;
	private String Dark_Art_Enable;
	private String Dark_Ham_Enable;
	private String enable_dark_mode_android;
	private String enable_dark_mode_iOS;

	public String getDarkArtEnable() {
		return Dark_Art_Enable;
	}

	public String getDarkHamEnable() {
		return Dark_Ham_Enable;
	}

	public String getDarkHomeBelowEnable() {
		return Dark_Home_Below_Enable;
	}

	public String getDarkHomeTopEnable() {
		return Dark_Home_Top_Enable;
	}

	public String getEnableDarkModeAndroid() {
		return enable_dark_mode_android;
	}

	public String getEnableDarkModeIOS() {
		return enable_dark_mode_iOS;
	}

	public void setDarkArtEnable(String darkArtEnable) {
		Dark_Art_Enable = darkArtEnable;
	}

	public void setDarkHamEnable(String darkHamEnable) {
		Dark_Ham_Enable = darkHamEnable;
	}

	public void setDarkHomeBelowEnable(String darkHomeBelowEnable) {
		Dark_Home_Below_Enable = darkHomeBelowEnable;
	}

	public void setDarkHomeTopEnable(String darkHomeTopEnable) {
		Dark_Home_Top_Enable = darkHomeTopEnable;
	}

	public void setEnableDarkModeAndroid(String enable_dark_mode_android) {
		this.enable_dark_mode_android = enable_dark_mode_android;
	}

	public void setEnableDarkModeIOS(String enable_dark_mode_iOS) {
		this.enable_dark_mode_iOS = enable_dark_mode_iOS;
	}
}
