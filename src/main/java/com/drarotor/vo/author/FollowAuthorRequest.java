/*
 * Builds the body for a follow request: the caller sets author, user, auth token and follow flag,
 * and Gson writes them under the snake_case keys shown.
 */
package com.drarotor.vo.author;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowAuthorRequest {

        @SerializedName("author_id")
        @Expose
        private String authorId;
        @SerializedName("authtoken_id")
        @Expose
        private String authtokenId;
        /**
         * The follow flag is a String, so the caller chooses its textual value; Gson leaves out
         * null fields unless the instance is set to serialize nulls.
         */
        @SerializedName("isfollow")
        @Expose
        private String isfollow;
        @SerializedName("user_id")
        @Expose
        private String userId;

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthtokenId() {
        return authtokenId;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthtokenId(String authtokenId) {
        this.authtokenId = authtokenId;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
