/*
 * Delivers a sign-up request's outcome: either an API error or the server's response.
 */
package com.drarotor.ui.signup;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.signup.SignUpResponse;

public interface SignUpCallback {
    void onSignUpError(ApiError apiError);

    void onSignUpResponse(SignUpResponse signUp);
}
