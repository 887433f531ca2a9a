/*
 * Callers fill this body through setters only, and Gson sends each field under the snake_case key
 * named in its annotation.
 */
package com.drarotor.vo.login;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for login_request.
 */
public class Login {

    /**
     * Any field left unset stays null, and Gson's default settings leave null fields out of the
     * JSON.
     */
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type")
    private String deviceType;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
