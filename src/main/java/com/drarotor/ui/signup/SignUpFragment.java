/*
 * Runs the account-creation screen: it reads a first and last name, a user ID that may be an email
 * or a phone number, a password and a GDPR consent box, checks the fields as they are typed, and
 * sends a SignUp request through SignUpHelper. The form path goes from submitSignUp to the
 * presenter's validation, and proceedWithSignUp builds the request from the fields. A social
 * profile arriving through the presenter's callbacks goes through prefillFromSocialUser instead,
 * and when it has an image URL the request first passes through ProfileImageEncodeTask. Both paths
 * end in onSignUpResponse or onSignUpError, which hide the progress view; on success the user,
 * token and session cookies are stored and the hosting LoginActivity finishes with that user. The
 * fromPopup flag decides whether back and login navigation finish the activity or work on the back
 * stack.
 */
package com.drarotor.ui.signup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import analytics.AnalyticsTracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.forgotpassword.ForgotPasswordFragment;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.ui.login.LoginFragment;
import com.drarotor.ui.login.activity.LoginActivity;
import com.drarotor.ui.login.activity.LoginNavFragment;
import com.drarotor.ui.login.LoginView;
import com.drarotor.ui.settings.WebContentFragment;
import com.drarotor.ui.widget.CustomFontButton;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.GoogleSignInHelper;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.util.Validators;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.signup.SignUp;
import com.drarotor.vo.signup.SignUpResponse;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.inapp.InAppManager;
import com.pushwoosh.tags.Tags;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

/**
 * Serves as the view for SignUpPresenter and as the SignUpCallback that SignUpHelper reports to,
 * so asynchronous replies land on this instance; the reply handlers check isAdded() because
 * getString and requireActivity fail once the fragment is detached.
 */
public class SignUpFragment extends LoginNavFragment
        implements SignUpView, LoginView, View.OnClickListener, View.OnFocusChangeListener, GoogleApiClient.OnConnectionFailedListener, SignUpCallback {
    private SignUpPresenter signUpPresenter;
    private View rootView;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText usernameField;
    private EditText passwordField;
    private CustomFontButton signUpButton;
    private ImageView closeButton;
    private ImageView backArrow;
    private TextView loginLink;
    private ImageView googleImage;
    private TextView toolbarTitle;
    /**
     * Null for a plain form sign-up until a success response builds it from the fields; set by
     * prefillFromSocialUser when a social profile arrives, in which case onSignUpResponse keeps
     * that profile and only adds the token.
     */
    private SocialLoginUser socialUser;
    private boolean socialLoginInProgress;
    private CheckBox gdprCheckBox;
    private RelativeLayout gdprLayout;
    private ScrollView scrollView;
    /**
     * Time of the last ACTION_DOWN seen by touchListener, compared on ACTION_UP against
     * CLICK_THRESHOLD_MS.
     */
    private long lastTouchTime;
    private TextView gdprText;
    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    /**
     * Milliseconds between press and release below which touchListener treats a touch as a quick
     * tap.
     */
    private static final int CLICK_THRESHOLD_MS = 200;
    /**
     * Read from the "from_popup" argument and false when no arguments were given; when true, back
     * and the login link finish the activity instead of popping the back stack.
     */
    boolean fromPopup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The steps below run in a fixed order: bindViews needs rootView, bindListeners needs the
        // views that bindViews found, and the tablet check uses toolbarTitle.
        rootView = inflater.inflate(R.layout.activity_sign_up, container, false);
        signUpPresenter = new SignUpPresenter(getActivity(), this, this);
        // Casts the host to LoginActivity, so this fragment throws ClassCastException in any other
        // activity; the tag it sets is cleared again in onDestroy.
        registerWithLoginActivity();
        bindViews();
        bindListeners();
        // Phones get a centred toolbar title; on tablets the gravity from the layout is kept.
        if (!AppHelper.isTabletScreen(getActivity())) {
            toolbarTitle.setGravity(Gravity.CENTER);
        }

        // log screen view
        AnalyticsTracker.logScreenView(getActivity(), "Sign_Up");
        Bundle args = getArguments();
        if (args != null) {
            // getBoolean returns false when the key is absent, so a bundle without "from_popup"
            // behaves like a normal back-stack entry.
            fromPopup = args.getBoolean("from_popup");
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Handles the device back press
        Objects.requireNonNull(getView()).setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press acts once and not again on
                // ACTION_UP; returning true consumes it so the activity does not also run its own
                // back handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "signup_back");
                        if (fromPopup) {
                            requireActivity().finish();
                        } else {
                            requireActivity().onBackPressed();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request code is handled; its intent is parsed into a
        // GoogleSignInResult and handed to the presenter, and other request codes get only the
        // super call.
        if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            signUpPresenter.handleSignInResult(result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((LoginActivity) requireActivity()).setFragmentTag(null);
        // track exit for signup
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "signup_exit");
    }

    private void closeSignUp() {
        getFragmentManager().popBackStack();
        popAllBackStack();
    }

    private void onGoogleSignInClicked() {

    }

    @Override
    public void onClick(View v) {
        // Each click first hides the keyboard, with the first name field as the reference view,
        // whichever control was tapped.
        AppHelper.hideKeyboard(getContext(), firstNameField);
        switch (v.getId()) {
            case R.id.toolbar_close:
                requireActivity().finish();
                break;

            case R.id.tv_login:
                // track click for login
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "signup_login");
                // From a popup there is no login screen underneath, so the login fragment is
                // opened; otherwise popping the back stack returns to the earlier screen.
                if (fromPopup) {
                    openFragment(new LoginFragment(), "activity_fragment_signup");
                } else {
                    popAllBackStack();
                }
                break;

            case R.id.btn_signup:
                submitSignUp();
                break;

            case R.id.google_img:
                onGoogleSignInClicked();
                break;

            // Same navigation rule as the hardware back key in onActivityCreated, so both back
            // routes log the same event and behave alike.
            case R.id.img_toolbar_back_arrow:
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "signup_back");
                if (fromPopup) {
                    requireActivity().finish();
                } else {
                    popAllBackStack();
                }
                break;

            default:
                break;
        }
    }

    private void submitSignUp() {
        // All values are trimmed, including the password, so leading or trailing spaces are
        // neither validated nor sent; proceedWithSignUp re-reads and trims the same fields, so
        // both see identical text.
        signUpPresenter.validateForm(firstNameField.getText().toString().trim(),
                lastNameField.getText().toString().trim(),
                usernameField.getText().toString().trim(),
                passwordField.getText().toString().trim(),
                gdprCheckBox.isChecked());
        // track click for submit button
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "signup_button");
    }


    /* Callback with the response of the sign up request */
    @Override
    public void onSignUpResponse(SignUpResponse signUpResponse) {
        // The reply is asynchronous; if the fragment has been detached by then, getString and
        // requireActivity would throw, so the reply is dropped.
        if (!isAdded()) return;
        onHide();
        if (signUpResponse != null) {
            // Status 1 counts as success only when data with an auth token came back; 2 opens a
            // dialog offering password reset, 0 shows an invalid email-or-phone toast, and any
            // other code or a null response shows the generic error dialog.
            if (signUpResponse.getStatusCode() == 1) {
                if (signUpResponse.getData() != null && signUpResponse.getData().getAuthToken() != null) {
                    // A null socialUser means the form path, so the user is built from the trimmed
                    // fields with type 0; an entry accepted by Validators.isPhoneNumber is stored
                    // as phoneNumber, anything else as email.
                    if (socialUser == null) {
                        socialUser = new SocialLoginUser();
                        socialUser.userId = usernameField.getText().toString().trim();
                        socialUser.name = firstNameField.getText().toString().trim();
                        socialUser.lastName = lastNameField.getText().toString().trim();
                        socialUser.type = 0;
                        if (Validators.isPhoneNumber(usernameField.getText().toString().trim())) {
                            socialUser.phoneNumber = usernameField.getText().toString().trim();
                        } else {
                            socialUser.email = usernameField.getText().toString().trim();
                        }
                    }
                    // The token is added on both paths; then the user is persisted and the session
                    // cookies saved before the toast, analytics and Pushwoosh calls, and finally
                    // the activity finishes with this user as its result.
                    socialUser.authToken = signUpResponse.getData().getAuthToken();
                    AppPreferences.getInstance(getContext()).setSocialLoginUser(socialUser);
                    AppHelper.saveSessionCookies(signUpResponse.getData().getCookieName(), signUpResponse.getData().getCookieValue());
                    DialogUtils.showTextToast(getContext(), getString(R.string.registration_successful));
                    AnalyticsTracker.logLoginMode(getActivity(), "sign_up", socialUser.type);
                    trackUserRegistration(socialUser);
                    ((LoginActivity) requireActivity()).setResultAndFinish(socialUser);
                } else {
                    // A success status without data or without a token is handled like an unknown
                    // status.
                    DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
                }
            } else if (signUpResponse.getStatusCode() == 2) {
                showErrorDialog(getString(R.string.user_exists), getString(R.string.user_already_exists));
            } else if (signUpResponse.getStatusCode() == 0) {
                DialogUtils.showTextToastSafe(getActivity(), getString(R.string.invalid_email_phone));
            } else {
                DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
            }
        } else {
            DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
        }
    }

    /**
     * Sends the user's email as a Pushwoosh tag and posts the "User Registration" in-app event.
     */
    private void trackUserRegistration(SocialLoginUser socialLoginUser) {
        //Send tags to Pushwoosh
        Pushwoosh.getInstance().setTags(Tags.stringTag("email", socialLoginUser.email));
        InAppManager.getInstance().postEvent("User Registration");
    }

    private void showErrorDialog(String title, String msgText) {
        // Any failure while building or showing the dialog is printed and swallowed, so a failed
        // dialog never breaks the response handler.
        try {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(getContext());
            alertbox.setTitle(title);
            alertbox.setMessage(msgText);
            alertbox.setPositiveButton(getString(R.string.forgot_password_caps),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button leads to the password-reset screen, since this
                            // dialog is shown when the account already exists.
                            openForgotPassword();
                        }
                    }
            );
            alertbox.setNegativeButton(getString(R.string.alert_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
            alertbox.setCancelable(true);
            AlertDialog alert = alertbox.create();
            alert.setCanceledOnTouchOutside(true);
            alert.show();
            // The buttons are coloured only after show(), because AlertDialog.getButton returns
            // null before the dialog has been created.
            alert.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.tab_selected_color));
            alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.greyish_brown));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ForgotPasswordFragment under the reset-password fragment tag.
     */
    private void openForgotPassword() {
        openFragment(new ForgotPasswordFragment(), "activity_fragment_reset_password");
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onSignUpError(ApiError apiError) {
        // Guarded like onSignUpResponse, since the error also arrives asynchronously; the progress
        // view is hidden before the error dialog appears.
        if (isAdded()) {
            onHide();
            DialogUtils.showErrorDialog(apiError, getContext());
        }
    }

    @Override
    public void onShow() {
        // Both progress methods look the loadingProgress view up in rootView on each call, so they
        // need onCreateView to have run.
        showProgress(rootView.findViewById(R.id.loadingProgress));
    }

    @Override
    public void hideProgress() {
        // Guards onHide with isAdded for callers that arrive after the fragment is detached.
        if (isAdded()) {
            onHide();
        }
    }

    @Override
    public void showToast(String message) {
        isAdded();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Shows the Google API client's own error message beneath the network error title.
        if (isAdded()) {
            onHide();
            DialogUtils.showMessageDialog(getActivity(), getString(R.string.network_connection_error_message), connectionResult.getErrorMessage());
        }
    }

    @Override
    public void onSocialUserSignedIn(SocialLoginUser socialLoginUser) {
        // Each of the three social-user callbacks routes to prefillFromSocialUser, but only while
        // the fragment is still attached.
        if (isAdded()) {
            prefillFromSocialUser(socialLoginUser);
        }
    }

    @Override
    public void showServerError(String serverError) {
        isAdded();
    }

    @Override
    public void onNewSocialUser(SocialLoginUser socialLoginUser) {
        if (isAdded()) {
            prefillFromSocialUser(socialLoginUser);
        }
    }

    @Override
    public void onSocialUserFetched(SocialLoginUser socialLoginUser) {
        if (isAdded()) {
            prefillFromSocialUser(socialLoginUser);
        }
    }

    /**
     * Builds a SignUp from the social profile, not from the form fields, and submits it at once;
     * socialUser is stored so that onSignUpResponse reuses this profile and only adds the token.
     */
    public void prefillFromSocialUser(SocialLoginUser socialLoginUser) {
        socialLoginInProgress = true;
        socialUser = socialLoginUser;
        SignUp signUp = new SignUp();
        if (socialLoginUser.name != null) {
            signUp.setFirstName(socialLoginUser.name);
        }
        // Only login types 1 and 2 carry the social user ID; any other type leaves it unset.
        if (socialLoginUser.type == 1 || socialLoginUser.type == 2) {
            signUp.setUserId(socialLoginUser.userId);
        }

        if (!TextUtils.isEmpty(socialLoginUser.email)) {
            // The email slot may hold a phone number: a value accepted by Validators.isPhoneNumber
            // is sent as phoneNumber, anything else as emailId.
            if (Validators.isPhoneNumber(socialLoginUser.email)) {
                signUp.setPhoneNumber(socialLoginUser.email);
            } else {
                signUp.setEmailId(socialLoginUser.email);
            }
        }
        if (!TextUtils.isEmpty(socialLoginUser.location)) {
            signUp.setLocation(socialLoginUser.location);
        }
        if (!TextUtils.isEmpty(socialLoginUser.gender)) {
            // Any non-empty gender other than "male", compared case-insensitively, becomes "F":
            // "Male" gives "M", while "female" or "other" give "F"; an empty or null gender is
            // left unset.
            if (socialLoginUser.gender.equalsIgnoreCase("male")) {
                signUp.setGender("M");
            } else {
                signUp.setGender("F");
            }
        }
        if (socialLoginUser.birthday != null) {
            signUp.setDateOfBirth(socialLoginUser.birthday);
        }
        signUp.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()));
        signUp.setDeviceType(getString(R.string.android));
        // The login type is copied onto the request so ProfileImageEncodeTask can decide whether
        // to download the image.
        signUp.setLoginType(socialLoginUser.type);

        // The request goes out only when a network is available. With an image URL it is sent
        // through ProfileImageEncodeTask, otherwise it is sent directly.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Progress is shown on both branches and is hidden by onSignUpResponse or
            // onSignUpError.
            if (!TextUtils.isEmpty(socialLoginUser.imageUrl)) {
                signUp.setProfileImage(socialLoginUser.imageUrl);
                onShow();
                new ProfileImageEncodeTask(signUp).execute();
            } else {
                onShow();
                SignUpHelper.signUp(this, signUp);
            }
        } else if (!NetworkUtils.showNoInternetError()) {
            DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
        }

    }

    /**
     * This and the show and set methods below put the presenter's validation errors on the
     * matching TextInputLayout; showInvalidUserId and showInvalidEmail use the same message.
     */
    @Override
    public void showFirstNameEmpty() {
        firstNameLayout.setError(getString(R.string.err_signup_empty_name));
    }

    @Override
    public void showInvalidPassword() {
        passwordLayout.setError(getString(R.string.err_signup_length_password));
    }

    @Override
    public void showEmailError() {
        usernameLayout.setError(getString(R.string.err_signup_empty_email));
    }

    @Override
    public void showFirstNameError(String message) {
        firstNameLayout.setError(message);
    }

    @Override
    public void showLastNameError(String message) {
        lastNameLayout.setError(message);
    }

    @Override
    public void showInvalidEmail() {
        usernameLayout.setError(getString(R.string.err_invalid_email_format));
    }

    @Override
    public void showPasswordEmpty() {
        passwordLayout.setError(getString(R.string.err_signup_empty_password));
    }

    @Override
    public void showInvalidLastName() {
        lastNameLayout.setError(getString(R.string.err_signup_invalid_last_name));
    }

    @Override
    public void showInvalidUserId() {
        usernameLayout.setError(getString(R.string.err_invalid_email_format));
    }

    @Override
    public void showInvalidFirstName() {
        firstNameLayout.setError(getString(R.string.err_signup_invalid_name));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Starts as an empty tag, and the last name field keeps it because the switch has no case
        // for that field.
        String tag = "";
        switch (v.getId()) {
            case R.id.et_firstname:
                tag = "firstName";
                break;

            case R.id.et_username:
                tag = "userID";
                break;

            case R.id.et_password:
                tag = "password";
                break;
            default:
                break;

        }
        // Runs on both focus gain and focus loss with the trimmed text; the cast assumes that only
        // EditText views register this listener.
        signUpPresenter.validateField(hasFocus, ((EditText) v).getText().toString().trim(), tag);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        if (isAdded()) {
            Toast.makeText(getActivity(), getString(R.string.error_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run while not attached, and requireContext below would then throw.
        if (!isAdded()) {
            return;
        }
        // Tracks the page view only when the remote config and its sign-up canonical URL are both
        // present; fetchCommonApi is called again for each check and for the value.
        if (RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getSignUpCanonicalUrl() != null) {
            TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getSignUpCanonicalUrl(), "Sign Up", "", "");
        }
    }


    @Override
    public void onHide() {
        hideProgress(rootView.findViewById(R.id.loadingProgress));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //Listeners for text change
    private final TextWatcher firstNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Runs on every keystroke: a valid name clears the error by setting it to null, and an
            // invalid one shows the invalid first name message.
            if (!Validators.isValidName(charSequence.toString())) {
                firstNameLayout.setError(getString(R.string.err_signup_invalid_name));
            } else {
                firstNameLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private final TextWatcher lastNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Same keystroke check as the first name, but with the last name's own error message.
            if (!Validators.isValidName(charSequence.toString())) {
                lastNameLayout.setError(getString(R.string.err_signup_invalid_last_name));
            } else {
                lastNameLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private final TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The user ID is accepted as either a valid email or a phone number; the format error
            // is shown only when both checks fail.
            if (Validators.isValidEmail(charSequence.toString())) {
                usernameLayout.setError(null);
            } else {
                if (Validators.isPhoneNumber(charSequence.toString())) {
                    usernameLayout.setError(null);
                } else {
                    usernameLayout.setError(getString(R.string.err_invalid_user_format));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Shows the length message for any password that Validators.isValidPassword rejects,
            // and clears it otherwise.
            if (Validators.isValidPassword(charSequence.toString())) {
                passwordLayout.setError(null);
            } else {
                passwordLayout.setError(getString(R.string.err_signup_length_password));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void showPasswordLengthError() {
        // Only hides progress; the error text itself is set through setPasswordError.
        onHide();
    }

    @Override
    public void setEmailError(String errorMessage) {
        usernameLayout.setError(errorMessage);
    }

    @Override
    public void showPasswordEmptyError() {
        onHide();
    }

    @Override
    public void setPasswordError(String errorMessage) {
        passwordLayout.setError(errorMessage);
    }

    @Override
    public void navigateToHome() {
        if (!isAdded()) return;
    }

    @Override
    public void navigateToLogin() {
        isAdded();
    }


    @Override
    public void showGdprError() {
        Toast.makeText(getActivity(), getText(R.string.gdpr_error),
                Toast.LENGTH_SHORT).show();

        // Posting defers the scroll until after the pending layout pass, so gdprLayout.getBottom()
        // has its laid-out value; the toast shows even when there is no scroll view.
        if (scrollView != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, gdprLayout.getBottom());
                }
            });
        }
    }

    /**
     * Treats a press released within CLICK_THRESHOLD_MS as a quick tap: a press at 1000 ms
     * released at 1150 ms gives 150, below 200, so the GDPR toast appears. It logs the Facebook or
     * Twitter event by view ID and returns true, which consumes the events so the view's own click
     * handling does not run.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    if ((System.currentTimeMillis() - lastTouchTime) < CLICK_THRESHOLD_MS) {
                        Toast.makeText(getActivity(), getText(R.string.gdpr_error), Toast.LENGTH_SHORT).show();
                    }
                    if (v.getId() == R.id.bt_fb_login) {
                        // track click for facebook
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "signup_facebook");
                    } else if (v.getId() == R.id.bt_twitter_login) {
                        // track click for twitter
                        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "signup_twitter");
                    }
                    break;
            }

            return true;
        }

    };

    @Override
    public void proceedWithSignUp() {
        // Reads the form fields, so it must run while the view exists; a detached fragment does
        // nothing.
        if (!isAdded()) return;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            onShow();
            final SignUp signUp = new SignUp();
            signUp.setFirstName(firstNameField.getText().toString().trim());
            signUp.setLastName(lastNameField.getText().toString().trim());
            signUp.setUserId((usernameField.getText().toString().trim()));
            // The form has a single password field, so the same trimmed value is sent as both
            // password and confirmation.
            signUp.setPassword(passwordField.getText().toString().trim());
            signUp.setConfirmPassword(passwordField.getText().toString().trim());
            // Type 0 marks a form sign-up, the same type onSignUpResponse gives a user built from
            // the fields.
            signUp.setLoginType(0);
            signUp.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()));
            signUp.setDeviceType(getString(R.string.android));
            signUp.setGdprFlag("1");
            SignUpHelper.signUp(this, signUp);
        } else if (!NetworkUtils.showNoInternetError()) {
            DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
        }
    }

    // Downloads the profile image and encodes it as Base64, then submits the sign up
    private class ProfileImageEncodeTask extends AsyncTask<String, String, String> {

        /**
         * The request object is filled with the image result in onPostExecute and then submitted.
         */
        private final SignUp signUp;

        ProfileImageEncodeTask(SignUp signUp) {
            this.signUp = signUp;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Any exception, such as a malformed URL or a failed read, falls back to sending the
            // original URL unchanged.
            try {
                String result;
                // Login type 1 sends the image URL as it is; every other type downloads the bytes
                // and sends them Base64-encoded.
                if (signUp.getLoginType() == 1) {
                    result = signUp.getProfileImage();
                } else {
                    URLConnection uc = new URL(signUp.getProfileImage()).openConnection();
                    try (InputStream raw = uc.getInputStream()) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The whole image is buffered in memory in reads of up to 1024 bytes; a
                        // read returning -1 marks the end of the stream.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = raw.read(buffer, 0, buffer.length)) != -1) {
                            baos.write(buffer, 0, read);
                        }
                        baos.flush();
                        // Three input bytes become four characters, so a 3000-byte image gives
                        // 4000 characters, plus the line breaks that Base64.DEFAULT inserts.
                        result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    } finally {
                        // The stream is closed by try-with-resources, and an HTTP connection is
                        // also disconnected even when the read fails.
                        if (uc instanceof HttpURLConnection) {
                            ((HttpURLConnection) uc).disconnect();
                        }
                    }
                }

                return result;
            } catch (Exception ex) {
                return signUp.getProfileImage();
            }
        }

        @Override
        protected void onPostExecute(String profileImage) {
            // Runs on the main thread and submits with this fragment as the callback, which later
            // hides the progress shown before execute.
            signUp.setProfileImage(profileImage);
            SignUpHelper.signUp(SignUpFragment.this, signUp);
        }
    }

    private void registerWithLoginActivity() {
        // The tag identifies this screen to LoginActivity while it is shown; onDestroy sets it
        // back to null.
        LoginActivity loginActivity = ((LoginActivity) requireActivity());
        loginActivity.setFragmentTag("activity_fragment_signup");
    }

    private void bindViews() {
        loadingAnimation = rootView.findViewById(R.id.loadingAnim);
        firstNameLayout = rootView.findViewById(R.id.input_layout_firstname);
        lastNameLayout = rootView.findViewById(R.id.input_layout_lastname);
        usernameLayout = rootView.findViewById(R.id.input_layout_username);
        passwordLayout = rootView.findViewById(R.id.input_layout_password);
        backArrow = rootView.findViewById(R.id.img_toolbar_back_arrow);
        firstNameField = rootView.findViewById(R.id.et_firstname);
        lastNameField = rootView.findViewById(R.id.et_lastname);
        usernameField = rootView.findViewById(R.id.et_username);
        passwordField = rootView.findViewById(R.id.et_password);
        signUpButton = rootView.findViewById(R.id.btn_signup);
        closeButton = rootView.findViewById(R.id.toolbar_close);
        googleImage = rootView.findViewById(R.id.google_img);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        loginLink = rootView.findViewById(R.id.tv_login);
        // The toolbar's close, title and back controls are hidden by default in the layout and
        // revealed here.
        closeButton.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        backArrow.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.createAccount));
        gdprCheckBox = rootView.findViewById(R.id.gdpr_checkbox);
        gdprLayout = rootView.findViewById(R.id.gdpr_layout);
        scrollView = rootView.findViewById(R.id.scroll_view);
        gdprText = rootView.findViewById(R.id.gdpr_text);
        setGdprChecked(false);
        gdprCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setGdprChecked(isChecked);
            }
        });
        // The spans below use fixed character offsets into this string resource, so its text must
        // be at least 49 characters long and any change in wording means moving the offsets.
        SpannableString spannableString = new SpannableString(getText(R.string.gdpr_text));

        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebContentFragment webContentFragment = new WebContentFragment();
                webContentFragment.setTitle(getString(R.string.privacy_policy));
                openFragment(webContentFragment, "activity_fragment_signup");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link colour from super and forces the underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebContentFragment webContentFragment = new WebContentFragment();
                webContentFragment.setTitle(getString(R.string.terms_of_service));
                // Unlike the privacy link, the terms page uses the literal "Terms of Service" as
                // its fragment tag.
                openFragment(webContentFragment, "Terms of Service");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // End offsets are exclusive: the privacy link covers characters 14 to 27 (14 characters)
        // and the terms link 34 to 48 (15 characters); setSpan throws IndexOutOfBoundsException if
        // the text is shorter than 49.
        spannableString.setSpan(privacyClickableSpan, 14, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(termsClickableSpan, 34, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gdprText.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight hides the background that would flash on the tapped link.
        gdprText.setMovementMethod(LinkMovementMethod.getInstance());
        gdprText.setHighlightColor(Color.TRANSPARENT);
    }

    private void bindListeners() {
        // The last name field also gets the focus listener, and onFocusChange passes it on with an
        // empty tag.
        closeButton.setOnClickListener(this);
        usernameField.setOnFocusChangeListener(this);
        passwordField.setOnFocusChangeListener(this);
        firstNameField.setOnFocusChangeListener(this);
        lastNameField.setOnFocusChangeListener(this);
        googleImage.setOnClickListener(this);

        firstNameField.addTextChangedListener(firstNameWatcher);
        lastNameField.addTextChangedListener(lastNameWatcher);
        usernameField.addTextChangedListener(usernameWatcher);
        passwordField.addTextChangedListener(passwordWatcher);
        signUpButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
        backArrow.setOnClickListener(this);
    }

    private void setGdprChecked(boolean isChecked) {
    }
}
