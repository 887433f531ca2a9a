/*
 * Holds one string in a public final field, set once at construction.
 */
package com.drarotor.ui.home;

public class StringWrapper
{

	public final String text;

	public StringWrapper(String text)
	{
		this.text = text;
	}

}
