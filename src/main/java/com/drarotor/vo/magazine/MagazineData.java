/*
 * Holds the issue array of a magazine response; issue stays null when the JSON has no issue key,
 * so check it before iterating.
 */
package com.drarotor.vo.magazine;

import java.util.ArrayList;

public class MagazineData{
	private ArrayList<MagazineIssueDetails> issue;

	public ArrayList<MagazineIssueDetails> getIssue() {
		return issue;
	}

	public void setIssue(ArrayList<MagazineIssueDetails> issue) {
		this.issue = issue;
	}
	

}
