/*
 * Receives the outcome of a login request: either a parsed response or an API error.
 */
package com.drarotor.ui.login;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.login.LoginResponse;

public interface LoginCallback {

    void onLoginResponse(LoginResponse response);

    void onLoginError(ApiError error);
}
