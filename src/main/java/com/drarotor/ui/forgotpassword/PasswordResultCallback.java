/*
 * Receives the result of the two password requests from PasswordApiRequests: an error or a
 * response for the change flow, and the same for the confirm (reset) flow.
 */
package com.drarotor.ui.forgotpassword;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.password.ChangePasswordResponse;
import com.drarotor.vo.password.ConfirmPasswordResponse;

public interface PasswordResultCallback {
    void onChangePasswordError(ApiError apiError);
    void onConfirmPasswordError(ApiError apiError);
    void onChangePasswordResponse(ChangePasswordResponse changePasswordResponse);
    void onConfirmPasswordResponse(ConfirmPasswordResponse confirmPasswordResponse);
}
