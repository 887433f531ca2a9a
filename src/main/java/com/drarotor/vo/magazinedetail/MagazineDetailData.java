/*
 * Holds one issue in detail as Gson reads it: the issue's cover image, date, digital edition link
 * and id, its stories as MagazineStoryDetails, and three counts that come with the story list. All
 * counts arrive as text, so they must be converted before comparing sizes or computing pages.
 */
package com.drarotor.vo.magazinedetail;

import com.google.gson.annotations.SerializedName;
import com.drarotor.vo.magazine.MagazineStoryDetails;

import java.util.List;

public class MagazineDetailData{
	@SerializedName("issue_cover_image")
	private String issueCoverImage;
	@SerializedName("issue_date")
	private String issueDate;
	/**
	 * Separate from the cover image; null when the response has no issue_digitalmag_url key.
	 */
	@SerializedName("issue_digitalmag_url")
	private String issueDigitalmagUrl;
	@SerializedName("issue_id")
	private String issueId;
	/**
	 * Declared as List, so Gson builds an ArrayList for the story array; it is null when the key
	 * is absent, and the getter returns this same list.
	 */
	private List<MagazineStoryDetails> story;
	/**
	 * Counts are Strings: Integer.parseInt is needed before arithmetic, and it throws on null or
	 * non-numeric text.
	 */
	@SerializedName("story_count")
	private String storyCount;
	@SerializedName("story_display_count")
	private String storyDisplayCount;
	@SerializedName("story_pagination_cap")
	private String storyPaginationCap;
	/**
	 * Raw text timestamp; no parsing happens in this class.
	 */
	@SerializedName("updated_datetime")
	private String updatedDatetime;
	public String getIssueCoverImage() {
		return issueCoverImage;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public String getIssueDigitalmagUrl() {
		return issueDigitalmagUrl;
	}
	public String getIssueId() {
		return issueId;
	}
	public List<MagazineStoryDetails> getStory() {
		return story;
	}
	public String getStoryCount() {
		return storyCount;
	}
	public String getStoryDisplayCount() {
		return storyDisplayCount;
	}
	public String getStoryPaginationCap() {
		return storyPaginationCap;
	}
	public String getUpdatedDatetime() {
		return updatedDatetime;
	}
	public void setIssueCoverImage(String issueCoverImage) {
		this.issueCoverImage = issueCoverImage;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public void setIssueDigitalmagUrl(String issueDigitalmagUrl) {
		this.issueDigitalmagUrl = issueDigitalmagUrl;
	}
	public void setIssueId(String issueId) {
		this.issueId = issueId;
	}
	public void setStory(List<MagazineStoryDetails> story) {
		this.story = story;
	}
	public void setStoryCount(String storyCount) {
		this.storyCount = storyCount;
	}
	public void setStoryDisplayCount(String storyDisplayCount) {
		this.storyDisplayCount = storyDisplayCount;
	}
	public void setStoryPaginationCap(String storyPaginationCap) {
		this.storyPaginationCap = storyPaginationCap;
	}
	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}
	
}
