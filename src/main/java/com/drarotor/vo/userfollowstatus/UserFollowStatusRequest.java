/*
 * Carries the auth token and user ID that fetchFollowStatusWithListener copies from the logged-in
 * user; Gson writes them under the "authtoken_id" and "user_id" keys.
 */
package com.drarotor.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserFollowStatusRequest {

    @SerializedName("authtoken_id")
    @Expose
    private String authtokenId;
    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getAuthtokenId() {
        return authtokenId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthtokenId(String authtokenId) {
        this.authtokenId = authtokenId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
