/*
 * Groups a list of Story entries with an issue's cover image, id and date, read by Gson from
 * snake-case keys, plus one boolean. The story list starts null, so callers get null and not an
 * empty list when the key is absent.
 */
package com.drarotor.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Magazine {

    @SerializedName("story")
    @Expose
    private List<Story> story = null;
    @SerializedName("issue_cover_image")
    @Expose
    private String issueCoverImage;
    @SerializedName("issue_id")
    @Expose
    private String issueId;
    @SerializedName("issue_date")
    @Expose
    private String issueDate;
    private boolean isMidPosition;

    public String getIssueCoverImage() {
        return issueCoverImage;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssueId() {
        return issueId;
    }

    public List<Story> getStory() {
        return story;
    }

    public boolean isMidPosition() {
        return isMidPosition;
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

    public void setIsMidPosition(boolean midPosition) {
        isMidPosition = midPosition;
    }

    public void setStory(List<Story> story) {
        this.story = story;
    }
}
