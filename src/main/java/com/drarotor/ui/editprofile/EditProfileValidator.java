/*
 * Turns field text into an error message, or none when the text is valid, and hands it to the
 * ProfileErrorView given at construction; in this package that view is the fragment. The fragment
 * calls validateField on focus changes, and only a lost focus leads to a check, routed by the case
 * name. Messages come from string resources through the stored context. The class's own
 * ProfileErrorView methods are empty, so only the wrapped view shows errors.
 */
package com.drarotor.ui.editprofile;

import android.content.Context;

import com.drarotor.R;
import com.drarotor.common.PlaceholderBase;
import com.drarotor.util.Validators;

public class EditProfileValidator extends PlaceholderBase implements ProfileErrorView {
    static final int STATE_NONE = 0;
    private final ProfileErrorView errorView;
    private final Context context;
    protected int validState;
    protected int focusState;
    protected int errorState;

    public EditProfileValidator(Context context, ProfileErrorView errorView) {
        this.errorView = errorView;
        this.context = context;
    }

    private String validatePhone(String phone) {
        String error = null;
        if (!Validators.isPhoneNumber(phone)) {
            error = context.getString(R.string.err_invalid_phone_format);
        }
        return error;
    }

    /**
     * Accepts either an email address or a phone number, and returns an empty string rather than
     * null when the input is valid.
     */
    private String validateEmail(String email) {
        String error = "";
        if (!Validators.isValidEmail(email) && !Validators.isPhoneNumber(email)) {
            error = context.getString(R.string.err_invalid_email_format);
        }
        return error;
    }

    private String validateName(String name) {
        String error = null;
        if (!Validators.isValidLetters(name)) {
            error = context.getString(R.string.err_signup_invalid_name);
        }
        return error;
    }

    private String validateFirstName(String name) {
        String error = null;
        // Allows ASCII letters only, at least one: "Anne" passes, while "Anne Marie" (with a
        // space) and "" fail.
        if (!name.matches("[a-zA-Z]+")) {
            error = context.getString(R.string.invalid_firstname);
        }
        return error;
    }

    @Override
    public void showLastNameError(String message) {

    }

    @Override
    public void showFirstNameError(String message) {

    }

    /**
     * Acts only when focus is lost (hasFocus false). "firstName" uses the ASCII-only check. A validCase
     * other than "firstName" or "lastName" does nothing.
     */
    protected void validateField(boolean hasFocus, String text, String validCase) {
        if (!hasFocus) {
            switch (validCase) {
                case "firstName":
                    errorView.showFirstNameError(validateFirstName(text));
                    break;
                case "lastName":
                    errorView.showLastNameError(validateName(text));
                    break;
                default:

            }
        }
    }

}
