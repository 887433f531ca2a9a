/*
 * Immutable holder for a single string, exposed as a public field.
 */
package com.drarotor.ui.home;

public class StringHolder
{
	public final String text;

	public StringHolder(String text)
	{
		this.text = text;
	}

}
