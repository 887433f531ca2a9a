/*
 * Static wrappers that start login and logout web service calls and forward each success or error
 * to the caller's callback. login and logoutWithLog also log an empty-data analytics event after
 * forwarding a success whose payload is missing. logout sends its request through the auth token
 * verification call and only forwards results.
 */
package com.drarotor.ui.login;

import analytics.AnalyticsTracker;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.login.Login;
import com.drarotor.vo.login.LoginResponse;
import com.drarotor.vo.logout.Logout;
import com.drarotor.vo.logout.LogoutResponse;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class LoginService {

    public static void login(Login login, final LoginCallback callback) {
        WebServiceCalls.makeLogin(login, new ApiCallback<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse response) {
                // The callback runs before the analytics check, so a null response is still passed
                // on and the callback must handle it.
                callback.onLoginResponse(response);

                // A response with no data counts as empty even when its status code is set.
                if (response == null || response.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "login_request");
                }
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onLoginError(apiError);
            }
        });
    }

    public static void logout(Logout logout, final LogoutCallback2 callback) {
        // Uses authTokenVerification rather than doLogout; results go to the callback with no
        // analytics.
        WebServiceCalls.authTokenVerification(logout, new ApiCallback<LogoutResponse>() {

            @Override
            public void onSuccess(LogoutResponse response) {
                callback.onLogoutSuccess(response);
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onLogoutError(apiError);
            }
        });
    }

    public static void logoutWithLog(Logout logout, final LogoutCallback2 callback) {
        WebServiceCalls.doLogout(logout, new ApiCallback<LogoutResponse>() {

            @Override
            public void onSuccess(LogoutResponse response) {
                callback.onLogoutSuccess(response);
                // Only a null response logs the event here; unlike login, a response with no data
                // does not.
                if (response == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "log_out");
                }
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onLogoutError(apiError);

            }
        });
    }
}
