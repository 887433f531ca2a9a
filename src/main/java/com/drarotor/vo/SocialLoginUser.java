/*
 * Holds a signed-in user's session, token and profile data in public fields that callers read and
 * write directly. Only the token and the user id have accessors, and the class is Serializable.
 */
package com.drarotor.vo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SocialLoginUser implements Serializable {

    public String sessid;
    public String sessionName;
    public String authToken;
    public String userId;
    public String name;
    public String email;
    public String lastName;
    public String gender;
    public String location;
    public String birthday;
    public String phoneNumber;
    public String imageUrl;
    public String ssoStatus;
    public String ssoUserId;
    /**
     * Transient, so Java serialization skips it, and a deserialized copy has it null.
     */
    public transient Bitmap profilePhoto;
    public int isAuthenticated;
    /**
     * Starts at -1, so a type that was never set differs from type 0.
     */
    public int type = -1;

    public String getAuthToken() {
        return authToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
