/*
 * Holds the reply to a profile edit as parsed by Gson: a numeric status code, a status message,
 * and a nested data object whose only value is the profile image string. The accessors just read
 * or replace the stored fields.
 */
package com.drarotor.vo.editprofile;

import com.google.gson.annotations.SerializedName;

public class EditProfileResponse {

    private EditProfileData data;

    /**
     * Kept as an int, so a reply without status_code leaves it at 0.
     */
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    public EditProfileData getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(EditProfileData data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public class EditProfileData{

        @SerializedName("profile_image")
        private String profileImage;

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }
    }
}
