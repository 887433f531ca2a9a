/*
 * Holds the issues of a filtered list, each a MagazineFilterList, beside three counts that come as
 * text.
 */
package com.drarotor.vo.magazinefilter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MagazineFilterData{
	/**
	 * Mapped by field name from the issue key; null if absent, and the getter returns this same
	 * list.
	 */
	private ArrayList<MagazineFilterList> issue;
	/**
	 * Strings, so Integer.parseInt is needed before any arithmetic and throws on null or
	 * non-numeric text; issueCount and the list size are separate values that nothing here keeps
	 * in step.
	 */
	@SerializedName("issue_count")
	private String issueCount;
	@SerializedName("issue_display_count")
	private String issueDisplayCount;
	@SerializedName("issue_pagination_cap")
	private String issuePaginationCap;
	public ArrayList<MagazineFilterList> getIssue() {
		return issue;
	}
	public String getIssueCount() {
		return issueCount;
	}
	public String getIssueDisplayCount() {
		return issueDisplayCount;
	}
	public String getIssuePaginationCap() {
		return issuePaginationCap;
	}
	public void setIssue(ArrayList<MagazineFilterList> issue) {
		this.issue = issue;
	}
	public void setIssueCount(String issueCount) {
		this.issueCount = issueCount;
	}
	public void setIssueDisplayCount(String issueDisplayCount) {
		this.issueDisplayCount = issueDisplayCount;
	}
	public void setIssuePaginationCap(String issuePaginationCap) {
		this.issuePaginationCap = issuePaginationCap;
	}
	
}
