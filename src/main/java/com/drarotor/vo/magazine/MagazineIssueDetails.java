/*
 * Describes one magazine issue, with its cover image, date, id and stories, as Gson reads them
 * from JSON.
 */
package com.drarotor.vo.magazine;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MagazineIssueDetails{
	@SerializedName("issue_cover_image")
	private String issueCoverImage;
	@SerializedName("issue_date")
	private String issueDate;
	@SerializedName("issue_id")
	private String issueId;
	/**
	 * Mapped from the JSON key story by field name; the getter hands back this same list, so
	 * changes made through it change the issue.
	 */
	private ArrayList<MagazineStoryDetails> story;
	/**
	 * Not annotated, so Gson maps it to a key named isVisible; the false initializer holds when
	 * that key is absent, and setVisible changes it afterwards.
	 */
	private boolean isVisible=false;
	public String getIssueCoverImage() {
		return issueCoverImage;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public String getIssueId() {
		return issueId;
	}
	public ArrayList<MagazineStoryDetails> getStory() {
		return story;
	}
	public boolean isVisible() {
		return isVisible;
	}
	public void setIssueCoverImage(String issueCoverImage) {
		this.issueCoverImage = issueCoverImage;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public void setIssueId(String issueId) {
		this.issueId = issueId;
	}
	public void setStory(ArrayList<MagazineStoryDetails> story) {
		this.story = story;
	}
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
	
}
