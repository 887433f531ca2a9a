/*
 * Declares the callbacks SignUpPresenter uses to show field errors, either as fixed states or as
 * String messages, and to proceed with sign-up or report missing GDPR consent.
 */
package com.drarotor.ui.signup;

import com.drarotor.common.ViewCallbacks;

public interface SignUpView extends ViewCallbacks {
    public void showGdprError();
    public void proceedWithSignUp();
    public void showInvalidUserId();
    public void showEmailError();
    public void showInvalidEmail();
    public void navigateToLogin();
    public void showErrorMessage(String errorMessage);

    public void showFirstNameError(String error);
    public void showFirstNameEmpty();
    public void showLastNameError(String error);
    public void showInvalidLastName();
    public void showInvalidFirstName();

    public void showInvalidPassword();
    public void showPasswordEmpty();
    public void setPasswordError(String error);
    public void setEmailError(String error);
}
