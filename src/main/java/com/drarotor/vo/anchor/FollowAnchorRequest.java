/*
 * Request body that pairs a user and an anchor with an auth token id and an isfollow value, each
 * written by Gson under its snake_case key.
 */
package com.drarotor.vo.anchor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowAnchorRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("anchor_id")
    @Expose
    private String anchorId;

    @SerializedName("authtoken_id")
    @Expose
    private String authtokenId;

    /**
     * isfollow is a String rather than a boolean, so the server receives exactly the text set
     * here. Under Gson's default settings a null value drops the key from the body.
     */
    @SerializedName("isfollow")
    @Expose
    private String isfollow;

    public String getAnchorId() {
        return anchorId;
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

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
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
