/*
 * Immutable pair of an int icon value and a name, both fixed by the constructor and exposed
 * through getters only.
 */
package com.drarotor.vo;

public class NavigationDrawerItem {

	private final int mIcon;
	private final String mName;

	public NavigationDrawerItem(int icon, String name) {
		mIcon = icon;
		mName = name;
	}

	public int getIcon() {
		return mIcon;
	}

	public String getName() {
		return mName;
	}
}
