/*
 * Holds one anchor's details, filled by Gson from plain keys such as id, title and profile_image.
 * Anchor reads the same kinds of values from a_-prefixed keys, so JSON shaped for one class leaves
 * the other's fields null.
 */
package com.drarotor.vo.anchor;

import com.google.gson.annotations.SerializedName;

public class AnchorDetailsData {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("profile_image")
    private String profileImage;

    /**
     * The follower count is a string, so callers that need a number must parse it and handle null
     * or non-numeric text.
     */
    @SerializedName("follower_count")
    private String followerCount;

    @SerializedName("twitter_handler")
    private String twitterHandler;

    @SerializedName("location")
    private String location;

    @SerializedName("desc")
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getTitle() {
        return title;
    }

    public String getTwitterHandler() {
        return twitterHandler;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTwitterHandler(String twitterHandler) {
        this.twitterHandler = twitterHandler;
    }
}
