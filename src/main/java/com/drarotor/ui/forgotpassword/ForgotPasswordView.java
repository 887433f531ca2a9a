/*
 * Callbacks the forgot-password presenter uses to report validation results or start an OTP
 * request.
 */
package com.drarotor.ui.forgotpassword;

import com.drarotor.common.ViewCallbacks;

/**
 * Forgot Password View Callbacks
 */

public interface ForgotPasswordView extends ViewCallbacks {

    void showInvalidEmailError();

    void showEmailError(String error);

    void requestOtp();

    void showEmptyEmailError();
}
