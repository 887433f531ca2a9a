/*
 * Wraps one string in a final field; the value may be null.
 */
package com.drarotor.ui.articledetailview;

public class TextValue {
	public final String value;

	public TextValue(String value) {
		this.value = value;
	}
}
