/*
 * Middle layer of the apps response: the JSON "android" array becomes a list of Android entries,
 * or null when absent.
 */
package com.drarotor.vo.otherapps;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppsListData{

	@SerializedName("android")
	private List<Android> androidList;


	public List<Android> getAndroidList() {
		return androidList;
	}

	public void setAndroidList(List<Android> androidList) {
		this.androidList = androidList;
	}
}
