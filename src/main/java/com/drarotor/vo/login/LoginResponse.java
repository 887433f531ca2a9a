/*
 * Wraps the login reply: a numeric status code, a status message and a LoginResponseData read from
 * the "data" key. The class checks nothing; callers read getStatusCode and getData themselves, and
 * data is null when the JSON lacks it.
 */
package com.drarotor.vo.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    private LoginResponseData data;
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    
    public LoginResponseData getData(){
        return this.data;
    }
    public int getStatusCode(){
        return this.statusCode;
    }
    public String getStatusMessage(){
        return this.statusMessage;
    }
    public void setData(LoginResponseData data){
        this.data = data;
    }
    public void setStatusCode(int statusCode){
        this.statusCode = statusCode;
    }
    public void setStatusMessage(String statusMessage){
        this.statusMessage = statusMessage;
    }
}
