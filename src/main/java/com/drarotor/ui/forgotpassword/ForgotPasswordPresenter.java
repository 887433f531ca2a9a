/*
 * Validation logic behind the forgot-password view. submitEmail either triggers the view's
 * requestOtp or one of its error methods. onFocusChanged pushes an inline error, or null to clear
 * it, when the field loses focus. Either an email address or a phone number is accepted.
 */
package com.drarotor.ui.forgotpassword;

import android.content.Context;
import android.text.TextUtils;

import com.drarotor.R;
import com.drarotor.common.PlaceholderBase;
import com.drarotor.util.Validators;

public class ForgotPasswordPresenter extends PlaceholderBase {

    private final ForgotPasswordView view;
    private final Context context;

    protected ForgotPasswordPresenter(Context context, ForgotPasswordView view) {
        this.context = context;
        this.view = view;
    }

    protected void submitEmail(String email) {
        validateEmail(email);
    }

    protected void onFocusChanged(boolean hasFocus, String value, String field) {
        // Runs only on focus loss for the "email" field. A valid value yields a null error, and
        // the view clears its message with it.
        if (!hasFocus && "email".equals(field)) {
            view.showEmailError(getEmailError(value));
        }
    }

    private void validateEmail(String email) {
        // Empty input is checked first, so an empty string never reaches the format validators.
        if (email.isEmpty()) {
            view.showEmptyEmailError();
            return;
        }
        if (Validators.isPhoneNumber(email) || Validators.isValidEmail(email)) {
            view.requestOtp();
        } else {
            view.showInvalidEmailError();
        }
    }

    /**
     * Same ordering as validateEmail: empty, then the format check, then null for valid input.
     */
    private String getEmailError(String email) {
        String result;
        if (TextUtils.isEmpty(email)) {
            result = context.getString(R.string.err_signup_empty_email);
        } else if (!Validators.isPhoneNumber(email) && !Validators.isValidEmail(email)) {
            result = context.getString(R.string.err_invalid_user_format);
        } else {
            result = null;
        }
        return result;
    }
}
