/*
 * Gson serialises the two setter-filled fields under their annotated keys.
 */
package com.drarotor.vo.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the list of topics the user follows.
 */
public class UserFollowingTopicsRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * The auth token goes out under the key "authtoken_id", not "auth_token".
     */
    @SerializedName("authtoken_id")
    @Expose
    private String authToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
