/*
 * Feedback the presenter can give the screen: empty, invalid and mismatch errors for each field,
 * an error for a field named by tag, and the signal that the input passed and the request may be
 * sent.
 */
package com.drarotor.ui.forgotpassword;

import com.drarotor.common.ViewCallbacks;

public interface PasswordView extends ViewCallbacks {
    void showOldPasswordLengthError();

    void showOldPasswordEmptyError();

    void showPasswordMismatchError();

    void requestPasswordChange();

    void showConfirmPasswordEmptyError();

    void showNewPasswordEmptyError();

    void showNewPasswordInvalidError();

    void showConfirmPasswordInvalidError();

    void showFieldError(String errorMessage, String tag);
}
