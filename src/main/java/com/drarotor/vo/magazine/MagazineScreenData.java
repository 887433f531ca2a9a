package com.drarotor.vo.magazine;

import java.util.List;

/**
 * One row of the magazine screen. itemType 0 is the issue header with magazineIssueDetails, 1 a
 * story with magazineStoryDetails and the ids of the issue's first stories, 2 the closing row.
 */
public class MagazineScreenData {
	public int itemType;
	public List<MagazineIssueDetails> magazineIssueDetails;
	public MagazineStoryDetails magazineStoryDetails;
	public List<String> ids;
}
