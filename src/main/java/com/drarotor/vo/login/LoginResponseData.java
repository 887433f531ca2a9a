/*
 * Gson fills these private fields by reflection, because the class has no setters. Callers read
 * the user's profile, auth token and session cookie through the getters.
 */
package com.drarotor.vo.login;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user returned under "data" of LoginResponse, with the session cookie to keep.
 * isAuthenticated is an int flag, as in OtpVerificationResponseData.
 */
public class LoginResponseData {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("auth_token")
    private String authToken;
    /**
     * If "is_authenticated" is missing, the int keeps its default of 0, so an absent flag reads
     * the same as a false one.
     */
    @SerializedName("is_authenticated")
    private int isAuthenticated;
    /**
     * The JSON key "first_name" lands in name, so getName() returns only the first name;
     * getLastName() returns the other half.
     */
    @SerializedName("first_name")
    private String name;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email_id")
    private String email;
    /**
     * Unlike the other keys, this one is camelCase, and the server's key must match it exactly.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("location")
    private String location;
    @SerializedName("profile_image")
    private String imageUrl;
    @SerializedName("gender")
    private String gender;
    @SerializedName("date_of_birth")
    private String birthday;
    /**
     * cookieName and cookieValue form one pair and are meant to be kept together.
     */
    @SerializedName("cookie_name")
    private String cookieName;
    @SerializedName("cookie_value")
    private String cookieValue;

    public String getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public int getIsAuthenticated() {
        return isAuthenticated;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getLocation() {
        return location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCookieName() {
        return cookieName;
    }

    public String getCookieValue() {
        return cookieValue;
    }
}
