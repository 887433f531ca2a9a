/*
 * Holds the fields of a sign-up request body that Gson maps to and from JSON. Each property uses
 * the snake-case key in its annotation where one is given, and the field name otherwise. Every
 * String starts as an empty string and loginType starts as 0, so a value never set still appears
 * in serialized output as "" or 0. A setter given null leaves that field null, and Gson's default
 * settings then drop the key. The getters and setters only read and write fields, with no checks.
 */
package com.drarotor.vo.signup;

import com.google.gson.annotations.SerializedName;

public class SignUp {

    @SerializedName("first_name")
    private String firstName = "";
    @SerializedName("last_name")
    private String lastName = "";
    @SerializedName("user_id")
    private String userId = "";
    /**
     * With no annotation, the JSON key is the field name itself, "password". The location and
     * gender fields below follow the same rule.
     */
    private String password = "";
    /**
     * Stored apart from password; nothing in this class compares the two values.
     */
    @SerializedName("confirm_password")
    private String confirmPassword = "";
    @SerializedName("login_type")
    private int loginType = 0;
    @SerializedName("email_id")
    private String emailId = "";
    /**
     * The serialized name equals the field name, so the key stays "phoneNumber" instead of snake
     * case like its neighbours.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber = "";
    private String location = "";
    @SerializedName("profile_image")
    private String profileImage = "";
    private String gender = "";
    @SerializedName("date_of_birth")
    private String dateOfBirth = "";
    @SerializedName("device_id")
    private String deviceId = "";
    @SerializedName("device_type")
    private String deviceType = "";
    /**
     * Set through setGdprFlag, whose name differs from the field; the value reaches JSON under the
     * key gdpr_flag.
     */
    @SerializedName("gdpr_flag")
    private String gdpr_flag = "";


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocation() {
        return location;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getUserId() {
        return userId;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGdprFlag(String gdpr_flag) {
        this.gdpr_flag = gdpr_flag;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
