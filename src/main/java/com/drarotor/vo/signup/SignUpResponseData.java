package com.drarotor.vo.signup;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" of SignUpResponse: the new user's auth token and the session cookie to keep.
 */
public class SignUpResponseData {
    @SerializedName("auth_token")
    private String authToken;
    @SerializedName("cookie_name")
    private String cookieName;
    @SerializedName("cookie_value")
    private String cookieValue;
    @SerializedName("user_id")
    private String userId;

    public String getAuthToken() {
        return authToken;
    }

    public String getCookieName() {
        return cookieName;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public String getUserId() {
        return userId;
    }
}
