/*
 * Checks password form input for the fragment and reports each problem through PasswordView. It
 * keeps no state beyond the view and a Context used to look up error strings. validateForm runs
 * the full check on submit and calls view.requestPasswordChange only when every check passes.
 * validateFocusChange checks a single field when it loses focus and sends a message to
 * showFieldError, or null to clear that field's error.
 */
package com.drarotor.ui.forgotpassword;

import android.content.Context;
import android.text.TextUtils;

import com.drarotor.R;
import com.drarotor.common.PlaceholderBase;
import com.drarotor.util.Validators;

public class PasswordPresenter extends PlaceholderBase {
    private final PasswordView view;
    private final Context context;

    protected PasswordPresenter(Context context, PasswordView view) {
        this.view = view;
        this.context = context;
    }


    /**
     * The empty checks all run and can flag several fields at once. The format checks run only
     * when new and confirm are both non-empty, and they stop at the first failure. The old
     * password is checked only in change mode. Example: with new "" and confirm "abc", only the
     * new-empty error is shown.
     */
    private void validatePasswords(boolean isChangePassword, String oldPassword,String newPassword, String confirmPassword) {
        if(isChangePassword && oldPassword.isEmpty()){
            view.showOldPasswordEmptyError();
         }
        if (newPassword.isEmpty()) {
            view.showNewPasswordEmptyError();
        }
        if (confirmPassword.isEmpty()) {
            view.showConfirmPasswordEmptyError();
        }
        if (!newPassword.isEmpty() && !confirmPassword.isEmpty()) {
            if(isChangePassword && !Validators.isValidPassword(oldPassword)){
                view.showOldPasswordLengthError();
            }else if (!Validators.isValidPassword(newPassword)) {
                view.showNewPasswordInvalidError();
            } else if (!Validators.isValidPassword(confirmPassword)) {
                view.showConfirmPasswordInvalidError();
            } else {
                // Equality is tested only after both strings pass validation, so a mismatch
                // message never replaces a format error.
                if (!newPassword.equals(confirmPassword)) {
                    view.showPasswordMismatchError();
                } else {
                    view.requestPasswordChange();
                }
            }
        }
    }

    /**
     * Returns null when the password passes, and the view uses that null to clear the field's
     * error. The empty check, which also covers null through TextUtils.isEmpty, comes before the
     * validity check.
     */
    private String getPasswordError(String password) {
        String error = null;
        if (TextUtils.isEmpty(password)) {
            error = context.getString(R.string.err_signup_empty_password);
        } else if (!Validators.isValidPassword(password)) {
            error = context.getString(R.string.err_signup_length_password);
        }
        return error;
    }

    protected void validateForm(boolean isChangePassword,String oldPassword, String newPassword, String confirmPassword) {
        validatePasswords(isChangePassword,oldPassword,newPassword, confirmPassword);
    }

    /**
     * Runs only when focus is lost. All three tags use the same check. Any other tag, such as the
     * "" the fragment sends for an unknown view, does nothing.
     */
    protected void validateFocusChange(boolean hasFocus, String text, String tag) {
        if (!hasFocus) {
            switch (tag) {
                case "password":
                    view.showFieldError(getPasswordError(text), tag);
                    break;
                case "repeatPassword":
                    view.showFieldError(getPasswordError(text), tag);
                    break;
                case "oldPassword":
                    view.showFieldError(getPasswordError(text), tag);
                    break;
            }
        }
    }

}
