package com.drarotor.vo.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One followed topic. Keys carry the "t_" prefix, as in the follow-status topic.
 */
public class Topic {

    @SerializedName("t_id")
    @Expose
    private String id;

    @SerializedName("t_title")
    @Expose
    private String title;

    @SerializedName("t_follower_count")
    @Expose
    private String followersCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFollowersCount() {
        return followersCount;
    }
}
