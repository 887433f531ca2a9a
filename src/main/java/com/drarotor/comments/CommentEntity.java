/*
 * Mutable holder for one comment's text, the commenter's name and email, and its creation date and
 * date-time, all kept as strings with no parsing or validation. Every field is a String, so the
 * whole object can travel through Java serialization.
 */
package com.drarotor.comments;

import java.io.Serializable;

public class CommentEntity implements Serializable {
    private String commentText;
    private String commenterName;
    /**
     * createDate and createDateTime are independent strings, and nothing here derives one from the
     * other.
     */
    private String createDate;
    private String createDateTime;
    private String commenterEmail;

    public String getCommentText() {
        return commentText;
    }

    public String getCommenterName() {
        return commenterName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getCommenterEmail() {
        return commenterEmail;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setCommenterName(String commenterName) {
        this.commenterName = commenterName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setCommenterEmail(String commenterEmail) {
        this.commenterEmail = commenterEmail;
    }
}
