package com.drarotor.ui.login;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.logout.LogoutResponse;

/**
 * Receives the outcome of a logout call: a parsed response or an API error.
 */
public interface LogoutCallback2 {

    void onLogoutSuccess(LogoutResponse response);

    void onLogoutError(ApiError error);
}
