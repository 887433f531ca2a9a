/*
 * Immutable carrier of one message string, set once in the constructor.
 */
package com.drarotor.vo;

public class StopLiveTV {
	public final String message;

	public StopLiveTV(String message) {
		this.message = message;
	}
}
