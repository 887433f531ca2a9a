/*
 * Validates the login form and relays Google sign-in events to a LoginView. The view calls
 * showFieldError when a field loses focus and validateLogin on submit. Both checks use the same
 * Validators rules: the user id may be an email or a phone number. handleGoogleResult passes this
 * presenter to GoogleSignInHelper as the SocialLoginCallback, and each callback below forwards to
 * one LoginView method. The view and context are held for the presenter's whole life and used by
 * every method.
 */
package com.drarotor.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.drarotor.R;
import com.drarotor.common.PlaceholderBase;
import com.drarotor.util.GoogleSignInHelper;
import com.drarotor.util.Validators;
import com.drarotor.vo.SocialLoginUser;

/**
 * Presenter for the login form. It checks fields as the user leaves them and as a whole on
 * submit, and passes Google sign-in events on to the LoginView.
 */
public class LoginPresenter extends PlaceholderBase implements SocialLoginCallback {

    private final LoginView view;
    private final Context context;

    LoginPresenter(LoginView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Empty checks come first and each reports on its own; only input passing every check reaches
     * navigateToHome, which sends the login.
     */
    void validateLogin(String username, String password) {
        if (username.isEmpty()) {
            view.showEmailError();
        }
        if (password.isEmpty()) {
            view.showPasswordEmptyError();
        }
        // Returning only after both checks means that when both fields are empty, both errors show
        // at once instead of just the first.
        if (username.isEmpty() || password.isEmpty()) {
            return;
        }
        // Format checks run one at a time, so only the first failure shows. For example, "abc"
        // with password "1" reports only the user format error, and the password length is never
        // checked.
        if (!Validators.isValidEmail(username) && !Validators.isPhoneNumber(username)) {
            view.setEmailError(context.getString(R.string.err_invalid_user_format));
            return;
        }
        if (!Validators.isValidPassword(password)) {
            view.showPasswordLengthError();
            return;
        }
        view.navigateToHome();
    }

    /**
     * Runs only when the field loses focus. A null error clears the field's error.
     */
    void showFieldError(boolean hasFocus, String value, String field) {
        if (!hasFocus) {
            switch (field) {
                // The field names must match these literal keys; any other name falls to default
                // and changes nothing.
                case "userID":
                    view.setEmailError(getEmailError(value));
                    break;
                case "password":
                    view.setPasswordError(getPasswordError(value));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies the same rule as validateLogin but returns the message instead of showing it, so
     * blur and submit accept the same user ids.
     */
    private String getEmailError(String email) {
        if (TextUtils.isEmpty(email)) {
            return context.getString(R.string.err_signup_empty_email);
        }
        if (!Validators.isValidEmail(email) && !Validators.isPhoneNumber(email)) {
            return context.getString(R.string.err_invalid_user_format);
        }
        return null;
    }

    private String getPasswordError(String password) {
        if (TextUtils.isEmpty(password)) {
            return context.getString(R.string.err_signup_empty_password);
        }
        if (!Validators.isValidPassword(password)) {
            return context.getString(R.string.err_signup_length_password);
        }
        return null;
    }

    void handleGoogleResult(GoogleSignInResult result) {
        // The helper answers through the SocialLoginCallback methods below.
        GoogleSignInHelper.handleSignInResult(result, this);
    }

    @Override
    public void onSignInStarted() {
        view.hideProgress();
    }

    @Override
    public void onSocialSignIn(SocialLoginUser user) {
        view.onSocialUserFetched(user);
    }

    @Override
    public void onSignInFailed() {
        view.showToast("Login Failed");
    }

    @Override
    public void onSocialSignInSuccess(SocialLoginUser user) {
        // LoginView's default onLoginSuccess hands this on to onSocialUserFetched unless the
        // screen overrides it.
        view.onLoginSuccess(user);
    }

    @Override
    public void onSocialUserRegistered(SocialLoginUser user) {
        view.onNewSocialUser(user);
    }
}
