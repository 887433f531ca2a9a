/*
 * Describes one issue row of a filtered list, filled by Gson from i_-prefixed keys; unlike
 * MagazineIssueDetails it carries a story count but no stories.
 */
package com.drarotor.vo.magazinefilter;

import com.google.gson.annotations.SerializedName;

public class MagazineFilterList{
	@SerializedName("i_id")
	private String iId;
	@SerializedName("i_issue_cover_image")
	private String iIssueCoverImage;
	@SerializedName("i_issue_date")
	private String iIssueDate;
	/**
	 * The story count is text; parse it before comparing or adding, since Integer.parseInt throws
	 * on null or non-numeric input.
	 */
	@SerializedName("i_story_count")
	private String iStoryCount;
	public String getIId() {
		return iId;
	}
	public String getIIssueCoverImage() {
		return iIssueCoverImage;
	}
	public String getIIssueDate() {
		return iIssueDate;
	}
	public String getIStoryCount() {
		return iStoryCount;
	}
	public void setIId(String iId) {
		this.iId = iId;
	}
	public void setIIssueCoverImage(String iIssueCoverImage) {
		this.iIssueCoverImage = iIssueCoverImage;
	}
	public void setIIssueDate(String iIssueDate) {
		this.iIssueDate = iIssueDate;
	}
	public void setIStoryCount(String iStoryCount) {
		this.iStoryCount = iStoryCount;
	}
	
}
