/*
 * Sends a sign-up request through WebServiceCalls and passes the response or the API error to the
 * given callback.
 */
package com.drarotor.ui.signup;

import analytics.AnalyticsTracker;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.signup.SignUp;
import com.drarotor.vo.signup.SignUpResponse;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class SignUpHelper {
    public static void signUp(SignUpCallback callback, SignUp signUp) {

        WebServiceCalls.signUp(new ApiCallback<SignUpResponse>() {
            @Override
            public void onSuccess(SignUpResponse response) {
                callback.onSignUpResponse(response);
                // Checked after the callback runs, so the callback also receives responses with
                // null data; those are only logged as an empty-data event.
                if (response.getData() == null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance() , "signup");
                }
            }

            @Override
            public void onError(ApiError error) {
                callback.onSignUpError(error);
            }
        }, signUp);
    }
}
