/*
 * Carries four String values bound by Gson to the keys authtoken_id, isfollow, topic_id and
 * user_id. Each is marked @Expose, so it is kept even when Gson is built to skip unannotated
 * fields. isfollow is a String and not a boolean, so whatever text is set passes through
 * unchanged; unset fields stay null.
 */
package com.drarotor.vo.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowTopicsRequest {

    @SerializedName("authtoken_id")
    @Expose
    private String authtokenId;
    @SerializedName("isfollow")
    @Expose
    private String isfollow;
    @SerializedName("topic_id")
    @Expose
    private String topicId;
    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getAuthtokenId() {
        return authtokenId;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthtokenId(String authtokenId) {
        this.authtokenId = authtokenId;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }



}
