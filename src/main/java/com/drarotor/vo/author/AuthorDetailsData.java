/*
 * Holds one author's profile as returned by the details call, with each field filled by Gson from
 * an unprefixed key such as title or follower_count.
 */
package com.drarotor.vo.author;

import com.google.gson.annotations.SerializedName;

public class AuthorDetailsData {
    /**
     * These keys lack the a_ prefix used by Author, so the same JSON cannot fill both classes, and
     * copying between them has to map each field by hand.
     */
    @SerializedName("desc")
    private String desc;
    /**
     * The follower count is a String as received; parse it before doing arithmetic, and expect
     * null if the key is absent.
     */
    @SerializedName("follower_count")
    private String followerCount;
    @SerializedName("id")
    private String id;
    @SerializedName("location")
    private String location;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("title")
    private String title;
    @SerializedName("twitter_handler")
    private String twitterHandler;
    
    public AuthorDetailsData() {
    }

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
