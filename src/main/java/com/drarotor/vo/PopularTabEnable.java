/*
 * Holds two string values, author and anchor, with pass-through getters and setters; both stay
 * null until set.
 */
package com.drarotor.vo;

public class PopularTabEnable {
	private String author;
	private String anchor;

	public String getAnchor() {
		return anchor;
	}

	public String getAuthor() {
		return author;
	}

	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
