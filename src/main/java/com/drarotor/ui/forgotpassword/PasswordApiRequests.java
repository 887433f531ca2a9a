/*
 * Turns the callbacks from the two password web service calls into calls on a
 * PasswordResultCallback. changePassword goes through WebServiceCalls.changePassword and
 * confirmPassword goes through WebServiceCalls.resetPassword. Each anonymous ApiCallback logs the
 * outcome at debug level and then passes the error or the response to the matching callback
 * method. Both methods are static and share no state.
 */
package com.drarotor.ui.forgotpassword;

import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.password.ChangePassword;
import com.drarotor.vo.password.ChangePasswordResponse;
import com.drarotor.vo.password.ConfirmPassword;
import com.drarotor.vo.password.ConfirmPasswordResponse;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class PasswordApiRequests {

    /**
     * The error path reaches onChangePasswordError and the success path reaches
     * onChangePasswordResponse; the request body is passed through unchanged.
     */
    public static void changePassword(final PasswordResultCallback callback, final ChangePassword changePassword) {
        WebServiceCalls.changePassword(new ApiCallback<ChangePasswordResponse>() {
            @Override
            public void onError(ApiError apiError) {
                AppLogger.logDebugTagged("ConfirmPasswordResponse Error:::", apiError.getMessage());
                callback.onChangePasswordError(apiError);
            }

            @Override
            public void onSuccess(ChangePasswordResponse changePasswordResponse) {
                // toString() is called on the response before it is forwarded, so this path
                // expects a non-null body.
                AppLogger.logDebugTagged("ChangePasswordResponse::", changePasswordResponse.toString());
                callback.onChangePasswordResponse(changePasswordResponse);
            }
        }, changePassword);
    }

    /**
     * The forgot-password body is sent with WebServiceCalls.resetPassword, and its outcome comes
     * back through the confirm-named callback methods.
     */
    public static void confirmPassword(final PasswordResultCallback callback, final ConfirmPassword confirmPassword) {
        WebServiceCalls.resetPassword(new ApiCallback<ConfirmPasswordResponse>() {
            @Override
            public void onError(ApiError apiError) {
                AppLogger.logDebugTagged("ConfirmPasswordResponse Error:::", apiError.getMessage());
                callback.onConfirmPasswordError(apiError);
            }

            @Override
            public void onSuccess(ConfirmPasswordResponse confirmPasswordResponse) {
                AppLogger.logDebugTagged("ConfirmPasswordResponse::", confirmPasswordResponse.toString());
                callback.onConfirmPasswordResponse(confirmPasswordResponse);
            }
        }, confirmPassword);
    }
}
