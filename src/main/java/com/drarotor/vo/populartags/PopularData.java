/*
 * Gson target for the data object of a popular-tags response: the JSON "search" array becomes a
 * list of SearchTags, each holding one predefinedTag string.
 */
package com.drarotor.vo.populartags;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PopularData {
	/**
	 * This field stays null when the JSON has no "search" key, so callers of getSearchTags must
	 * check it before iterating.
	 */
	@Expose
	@SerializedName("search")
	private ArrayList<SearchTags> searchTags;

	/**
	 * @return the searchTags
	 */
	public ArrayList<SearchTags> getSearchTags() {
		return searchTags;
	}

	/**
	 * @param searchTags
	 *            the searchTags to set
	 */
	public void setSearchTags(ArrayList<SearchTags> searchTags) {
		this.searchTags = searchTags;
	}

	public class SearchTags {
		@Expose
		@SerializedName("predefinedTag")
		private String predefinedTag;

		public String getPredefinedTag() {
			return predefinedTag;
		}

		public void setPredefinedTag(String predefinedTag) {
			this.predefinedTag = predefinedTag;
		}
	}
}
