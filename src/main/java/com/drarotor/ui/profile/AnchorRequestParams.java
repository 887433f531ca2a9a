/*
 * Plain mutable holder for a token, an author id and an anchor id, with a getter and a setter for
 * each and no validation, so every field is null until it is set.
 */
package com.drarotor.ui.profile;

public class AnchorRequestParams {
    private String token;
    private String authorId;
    private String anchorId;

    public String getToken() {
        return token;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
