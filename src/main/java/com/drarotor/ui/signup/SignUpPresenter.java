/*
 * Validates a sign-up form and runs Google sign-in, reporting results to two view callbacks.
 * validateForm checks the whole form on submit. It first reports every empty required field, and
 * only when all are filled does it show exactly one outcome: a format error, a missing-consent
 * error, or proceeding with sign-up. validateField checks one field when it loses focus and passes
 * the view a message for a rejected value, or null or "" for an accepted one. For Google sign-in,
 * initGoogleLogin and handleSignInResult hand work to GoogleSignInHelper with this presenter as
 * the SocialLoginCallback, and each callback override forwards to the LoginView.
 */
package com.drarotor.ui.signup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.drarotor.R;
import com.drarotor.common.AppLogger;
import com.drarotor.common.PlaceholderBase;
import com.drarotor.ui.login.LoginView;
import com.drarotor.ui.login.SocialLoginCallback;
import com.drarotor.util.GoogleSignInHelper;
import com.drarotor.util.Validators;
import com.drarotor.vo.SocialLoginUser;

public class SignUpPresenter extends PlaceholderBase implements SocialLoginCallback {

    private final SignUpView view;
    private final Context context;
    /**
     * Target for every SocialLoginCallback override below; this presenter only relays sign-in
     * outcomes to it and keeps no sign-in state itself.
     */
    private final LoginView loginCallback;

    protected SignUpPresenter(Context context, SignUpView view, LoginView loginView) {
        this.view = view;
        this.context = context;
        this.loginCallback = loginView;
    }

    /**
     * Requires non-null strings, since isEmpty is called on firstName, userId and password
     * directly. For example, empty firstName and password with a filled userId show two
     * empty-field errors and no format error.
     */
    private void validateInputs(String firstName, String userId, String password, String lastName, boolean gdprAccepted) {
        if (firstName.isEmpty()) {
            view.showFirstNameEmpty();
        }
        if (userId.isEmpty()) {
            view.showEmailError();
        }
        if (password.isEmpty()) {
            view.showPasswordEmpty();
        }
        // Stops here while any required field is empty, so empty-field errors are never mixed with
        // format errors in the same pass.
        if (firstName.isEmpty() || userId.isEmpty() || password.isEmpty()) {
            return;
        }
        // First name is checked before the user ID, so a first name that fails the letters check
        // hides any user-ID, password or last-name problem.
        if (!Validators.isValidLetters(firstName)) {
            view.showInvalidFirstName();
            return;
        }
        // The order of these nested checks decides which single error is shown: userId must be a
        // phone number or an email, then password must be a valid password, then lastName.
        if (Validators.isPhoneNumber(userId) || Validators.isValidEmail(userId)) {
            if(Validators.isValidPassword(password)) {
                // lastName is optional: an empty value passes, and a non-empty one must be
                // letters only.
                if (lastName.isEmpty() || Validators.isValidLetters(lastName)) {
                    // gdprAccepted alone chooses between the two navigation targets.
                    if(gdprAccepted) {
                        view.proceedWithSignUp();
                    } else {
                        view.showGdprError();
                    }
                } else {
                    view.showInvalidLastName();
                }
            } else {
                view.showInvalidPassword();
            }
        } else {
            view.showInvalidUserId();
        }
    }

    /**
     * Null or empty gives the empty-email message. A value that is neither an email nor a phone
     * number gets the format message, which matches the submit check in validateInputs. An
     * accepted value returns "", and that is what the view receives.
     */
    private  String getEmailError(String email) {
        if (TextUtils.isEmpty(email)) {
            return context.getString(R.string.err_signup_empty_email);
        }

        if (!Validators.isValidEmail(email) && !Validators.isPhoneNumber(email)) {
            return context.getString(R.string.err_invalid_email_format);
        }
        return "";

    }

    /**
     * Null or empty gives the empty-name message, a value failing the letters check gives the
     * invalid-name message, and null means accepted.
     */
    private String getNameError(String name) {
        if (TextUtils.isEmpty(name)) {
            return context.getString(R.string.err_signup_empty_name);
        }

        if (!Validators.isValidLetters(name)) {
            return context.getString(R.string.err_signup_invalid_name);
        }
        return null;
    }
    /**
     * Only the letters check is applied here, with no separate empty check. Null means accepted.
     */
    private String getLastNameError(String lastName) {
        if (!Validators.isValidLetters(lastName)) {
            return context.getString(R.string.err_signup_invalid_last_name);
        }
        return null;
    }

    /**
     * Null or empty gives the empty-password message. Any other value failing isValidPassword gets
     * the length message, and null means accepted.
     */
    private String getPasswordError(String password) {
        if (TextUtils.isEmpty(password)) {
            return context.getString(R.string.err_signup_empty_password);
        }
        if (!Validators.isValidPassword(password)) {
            return context.getString(R.string.err_signup_length_password);
        }
        return null;
    }
    /**
     * Passes the Google result to GoogleSignInHelper along with this presenter as the
     * SocialLoginCallback.
     */
    public void handleSignInResult(GoogleSignInResult result) {
        GoogleSignInHelper.handleSignInResult(result, this);
    }

    /**
     * Runs only on focus loss, when hasFocus is false. The type must match one of the exact keys
     * "userID", "firstName", "lastName" or "password", and any other key does nothing.
     */
    protected void validateField(boolean hasFocus, String value, String type) {
        if (!hasFocus) {
            switch (type) {
                case "userID":
                    view.setEmailError(getEmailError(value));
                    break;
                case "firstName":
                    view.showFirstNameError(getNameError(value));
                    break;
                case "lastName":
                    view.showLastNameError(getLastNameError(value));
                    break;
                case "password":
                    view.setPasswordError(getPasswordError(value));
                    break;
            }
        }
    }
    /**
     * Argument order differs from validateInputs, which takes userId and password before lastName,
     * so the call reorders them.
     */
    protected void validateForm(String firstName, String lastName, String userId, String password, boolean gdprAccepted) {
        validateInputs(firstName, userId, password, lastName, gdprAccepted);
    }


    /**
     * Binds the sign-in button to the given client, with this presenter passed in as the callback.
     */
    public void initGoogleLogin(Activity activity, SignInButton view, GoogleApiClient googleApiClient) {
        AppLogger.logDebugTagged("intialize login buttons", "google login");
        GoogleSignInHelper.bindSignInButton(activity, view, googleApiClient, this);
    }

    @Override
    public void onSignInStarted() {
        loginCallback.hideProgress();
    }

    @Override
    public void onSocialSignIn(SocialLoginUser user) {
        loginCallback.onSocialUserSignedIn(user);
    }

    @Override
    public void onSignInFailed() {
        loginCallback.showToast("Login Failed");
    }

    @Override
    public void onSocialSignInSuccess(SocialLoginUser user) {
        loginCallback.onLoginSuccess(user);
    }

    @Override
    public void onSocialUserRegistered(SocialLoginUser user) {
        loginCallback.onNewSocialUser(user);
    }
}
