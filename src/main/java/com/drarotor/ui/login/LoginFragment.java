/*
 * Runs the email-or-phone and password login screen, plus the social sign-in path that finishes
 * through a sign-up request. Typed credentials go to LoginPresenter for validation.
 * navigateToHome, a LoginView callback, then sends a Login request through LoginService, and its
 * result arrives in onLoginResponse or onLoginError. Social profiles arrive through
 * onNewSocialUser, onSocialUserFetched or onLoginSuccess and become a SignUp request in
 * handleSocialLogin, optionally after ProfileImageEncodeTask prepares the image. That result comes
 * back in onSignUpResponse or onSignUpError. Both paths fill the shared socialUser field, save it
 * and hand it to the host LoginActivity in completeLogin.
 */
package com.drarotor.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.drarotor.common.AppLogger;
import com.drarotor.ui.forgotpassword.ForgotPasswordFragment;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.ui.login.activity.LoginActivity;
import com.drarotor.ui.login.activity.LoginNavFragment;
import com.drarotor.ui.signup.SignUpCallback;
import com.drarotor.ui.signup.SignUpFragment;
import com.drarotor.ui.signup.SignUpHelper;
import com.drarotor.ui.widget.CustomFontButton;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.AppHelper;
import com.drarotor.util.TrackerHelper;
import com.drarotor.util.Validators;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.login.Login;
import com.drarotor.vo.login.LoginResponse;
import com.drarotor.vo.signup.SignUp;
import com.drarotor.vo.signup.SignUpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

/**
 * Acts as the LoginView for its presenter and as the callback for login, sign-up and Google API
 * connection failures, so every network result lands back on this fragment.
 */
public class LoginFragment extends LoginNavFragment implements LoginView,
        LoginCallback,
        View.OnClickListener,
        View.OnFocusChangeListener,
        GoogleApiClient.OnConnectionFailedListener,
        SignUpCallback {

    /**
     * Request code matched in onActivityResult; 007 is an octal literal equal to 7.
     */
    private static final int RC_SIGN_IN = 007;
    private View rootView;
    private LoginPresenter presenter;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    private EditText usernameField;
    private EditText passwordField;
    private ImageView closeButton;
    private CustomFontButton loginButton;
    /**
     * Built in handleSocialLogin or onLoginResponse. onSignUpResponse adds the auth token to the
     * instance handleSocialLogin stored, so a sign-up response is expected only after that call.
     */
    private SocialLoginUser socialUser;
    private TextView forgotPasswordView;
    private TextView signUpView;
    private ImageView googleButton;
    private Button backButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_login, container, false);
        // The presenter is created before any view callback can reach it.
        // showLoginActivityFragment then records this fragment's tag on the host.
        presenter = new LoginPresenter(this, getActivity());
        showLoginActivityFragment();

        // bindViews must run before setListeners, which dereferences every field it fills.
        bindViews();
        setListeners();
        Bundle argumentsBundle = this.getArguments();
        if (argumentsBundle != null) {
            boolean fromPopUp = argumentsBundle.getBoolean("from_popup");
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and focused to receive key events, which is how the back
        // key reaches the listener below. requireNonNull throws NullPointerException if there is
        // no view.
        Objects.requireNonNull(getView()).setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press finishes the activity once
                // instead of again on ACTION_UP.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener
                    requireActivity().finish();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requireActivity throws IllegalStateException when the fragment is detached, and the cast
        // fails for a host that is not LoginActivity. Either error is caught so the exit is still
        // logged below.
        try {
            ((LoginActivity) requireActivity()).setFragmentTag(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The exit event is logged on every destroy, whether the tag was cleared or the clear
        // failed.
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "login_exit");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // Skipped once the fragment is detached, since getString and the dialog need its context.
        if (isAdded()) {
            hideLoading();
            DialogUtils.showMessageDialog(getActivity(), getString(R.string.network_connection_error_message), connectionResult.getErrorMessage());
        }
    }

    /**
     * Looks the loading layout up in rootView on each call, so onCreateView must already have run.
     * The inherited hideProgress does the hiding.
     */
    public void hideLoading() {
        LinearLayout loadingLayout = rootView.findViewById(R.id.loadingProgress);
        hideProgress(loadingLayout);
    }

    @Override
    public void onLoadingFinished() {
        // Hides the loading layout only while the fragment is attached.
        if (isAdded()) {
            hideLoading();
        }
    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden before any click is handled, even for ids that match no case.
        AppHelper.hideKeyboard(getContext(), usernameField);

        switch (view.getId()) {
            case R.id.toolbar_close:
                requireActivity().finish();
                break;

            case R.id.bt_login_login:
                attemptLogin();
                break;

            case R.id.tv_login_signup:
                openSignUp();
                break;

            case R.id.tv_login_forget_pswd:
                openForgotPassword();
                break;

            case R.id.google_img:
                startGoogleSignIn();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request code is handled. The returned intent is parsed, its
        // status code is logged, and the presenter takes the result.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            AppLogger.logDebugTagged("Google", "google" + result);
            AppLogger.logDebugTagged("Google Status", "google" + result.getStatus().getStatusCode());
            presenter.handleGoogleResult(result);
        }
    }

    private void startGoogleSignIn() {
    }

    /**
     * Besides wiring clicks, this makes the close button visible and sends focus changes on both
     * input fields to onFocusChange.
     */
    private void setListeners() {
        signUpView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        usernameField.setOnFocusChangeListener(this);
        passwordField.setOnFocusChangeListener(this);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
    }

    private void bindViews() {
        // loadingAnimation is an inherited field, not declared in this class.
        loadingAnimation = rootView.findViewById(R.id.progressbar);
        forgotPasswordView = rootView.findViewById(R.id.tv_login_forget_pswd);
        signUpView = rootView.findViewById(R.id.tv_login_signup);
        usernameLayout = rootView.findViewById(R.id.input_layout_username);
        passwordLayout = rootView.findViewById(R.id.input_layout_password);
        usernameField = rootView.findViewById(R.id.et_login_username);
        passwordField = rootView.findViewById(R.id.et_password);
        closeButton = rootView.findViewById(R.id.toolbar_close);
        loginButton = rootView.findViewById(R.id.bt_login_login);
        forgotPasswordView = rootView.findViewById(R.id.tv_login_forget_pswd);
        forgotPasswordView = rootView.findViewById(R.id.tv_login_forget_pswd);
        googleButton = rootView.findViewById(R.id.google_img);
        ImageView toolbarBackButton = rootView.findViewById(R.id.img_toolbar_back_arrow);
        // INVISIBLE keeps the arrow's layout space; the close button and the back key are the ways
        // out of this screen.
        toolbarBackButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Views other than the two input fields pass an empty field name.
        String field = "";
        switch (view.getId()) {
            case R.id.et_login_username:
                field = "userID";
                break;
            case R.id.et_password:
                field = "password";
                break;
            default:
                break;
        }
        // The presenter gets focus state, trimmed text and the field key. For example, focus
        // leaving the password box holding "  abc " sends false, "abc", "password".
        presenter.showFieldError(hasFocus, ((EditText) view).getText().toString().trim(), field);
    }

    @Override
    public void setEmailError(String error) {
        // LoginView hooks: each writes its message under the matching input layout, and a null
        // message clears it.
        usernameLayout.setError(error);
    }

    @Override
    public void setPasswordError(String error) {
        passwordLayout.setError(error);
    }

    @Override
    public void showEmailError() {
        usernameLayout.setError(getString(R.string.err_signup_empty_email));
    }

    @Override
    public void showPasswordEmptyError() {
        passwordLayout.setError(getString(R.string.err_signup_empty_password));
    }

    @Override
    public void showPasswordLengthError() {
        passwordLayout.setError(getString(R.string.err_signup_length_password));
    }

    @Override
    public void showToast(String error) {
        // Shows a message dialog titled with the error string rather than a toast, and only while
        // attached.
        if (isAdded()) {
            DialogUtils.showMessageDialog(getContext(), getString(R.string.error), error);
        }
    }

    @Override
    public void showErrorToast(String error) {
        if (isAdded()) {
            Toast.makeText(getActivity(), getString(R.string.error_message), Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        // Shown before each network request and hidden again in the result callbacks.
        LinearLayout loadingLayout = rootView.findViewById(R.id.loadingProgress);
        showProgress(loadingLayout);
    }

    @Override
    public void hideProgress() {
        if (isAdded()) {
        }
    }

    public void attemptLogin() {
        // Both inputs are trimmed before validation, so surrounding spaces never reach the
        // presenter. The click is logged after validation is requested.
        presenter.validateLogin(usernameField.getText().toString().trim(), passwordField.getText().toString().trim());
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "login_button");
    }

    @Override
    public void navigateToHome() {

        // Sends the request only while attached and online. The trimmed text is read again from
        // the fields at send time. The result returns through onLoginResponse or onLoginError
        // because this fragment is the callback.
        if (isAdded()) {
            if (NetworkUtils.isNetworkAvailable(this.getContext())) {
                showLoading();
                Login login = new Login();
                login.setUsername(usernameField.getText().toString().trim());
                login.setPassword(passwordField.getText().toString().trim());
                // Device id and type travel with the credentials; the id is read through the
                // application instance.
                login.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()));
                login.setDeviceType(this.getString(R.string.android));
                LoginService.login(login, this);
            } else {
                // When showNoInternetError returns false, the no-connection toast is shown
                // instead, so the user still gets a message.
                if (!NetworkUtils.showNoInternetError()) {
                    DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
                }
            }
        }
    }

    @Override
    public void onNewSocialUser(SocialLoginUser loggedInUser) {
        // This, like onSocialUserFetched and onLoginSuccess, does nothing once the fragment is
        // detached.
        if (isAdded()) {
            handleSocialLogin(loggedInUser);
        }
    }

    @Override
    public void onSocialUserFetched(SocialLoginUser loggedInUser) {
        if (isAdded()) {
            handleSocialLogin(loggedInUser);
        }
    }

    /**
     * Builds a SignUp request from social profile data. Empty optional fields stay unset, and
     * sign-up goes through ProfileImageEncodeTask only when the profile has an image URL.
     */
    public void handleSocialLogin(SocialLoginUser loggedInUser) {
        String imageURL;

        SignUp signUp = new SignUp();
        // Stored before the request so that onSignUpResponse can add the auth token to this same
        // object.
        socialUser = loggedInUser;

        String firstName = loggedInUser.name;
        if (firstName != null) {
            signUp.setFirstName(firstName);
        }

        // Types 1 and 2 carry a provider user id. Other types, including the 0 that
        // onLoginResponse assigns, send none.
        int type = loggedInUser.type;
        switch (type) {
            case 1:
                signUp.setUserId(loggedInUser.userId);
                break;
            case 2:
                signUp.setUserId(loggedInUser.userId);
                break;
            default:
                break;
        }

        // The email field may hold a phone number; Validators decides which SignUp field receives
        // it.
        String email = loggedInUser.email;
        if (!TextUtils.isEmpty(email)) {
            if (Validators.isPhoneNumber(email)) {
                signUp.setPhoneNumber(email);
            } else {
                signUp.setEmailId(email);
            }
        }

        String location = loggedInUser.location;
        if (!TextUtils.isEmpty(location)) {
            signUp.setLocation(location);
        }

        // Any non-empty value other than "male", in any case, becomes "F". For example "Male"
        // gives "M", while "other" gives "F".
        String gender = loggedInUser.gender;
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equalsIgnoreCase("male")) {
                signUp.setGender("M");
            } else {
                signUp.setGender("F");
            }
        }

        // Birthday is only null-checked, so an empty string is still set on the request.
        String dateOfBirth = loggedInUser.birthday;
        if (dateOfBirth != null) {
            signUp.setDateOfBirth(dateOfBirth);
        }

        signUp.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()));
        signUp.setDeviceType(getString(R.string.android));
        // The login type also picks ProfileImageEncodeTask's branch: type 1 keeps the image URL as
        // it is.
        signUp.setLoginType(type);

        // Nothing is sent once the fragment is detached or offline, though socialUser has already
        // been replaced above.
        if (isAdded()) {
            if (NetworkUtils.isNetworkAvailable(this.getContext())) {
                imageURL = loggedInUser.imageUrl;
                // With no image URL, the request is sent directly.
                if (!TextUtils.isEmpty(imageURL)) {
                    showLoading();
                    signUp.setProfileImage(imageURL);
                    // The task runs off the main thread and calls SignUpHelper itself in
                    // onPostExecute, so this branch does not call it directly.
                    new ProfileImageEncodeTask(signUp).execute();
                } else {
                    showLoading();
                    SignUpHelper.signUp(this, signUp);
                }
            } else {
                if (!NetworkUtils.showNoInternetError()) {
                    DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
                }
            }
        }
    }

    /**
     * Prepares the profile image on a background thread before sign-up. It holds the request
     * object and writes the result into it in onPostExecute on the main thread.
     */
    private class ProfileImageEncodeTask extends AsyncTask<String, String, String> {

        private final SignUp signUp;

        ProfileImageEncodeTask(SignUp signUp) {
            this.signUp = signUp;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Type 1 sends the image URL unchanged. Other types download the image and send
                // Base64 text instead.
                if (signUp.getLoginType() == 1) {
                    return signUp.getProfileImage();
                } else {
                    URL imageUrl = new URL(signUp.getProfileImage());
                    URLConnection urlConnection = imageUrl.openConnection();
                    // Reads the stream into memory in chunks of up to 1024 bytes. For example, a
                    // 2500-byte image takes at least three reads (1024, 1024, 452), and read may
                    // return fewer bytes each time.
                    try (InputStream input = urlConnection.getInputStream()) {
                        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                        int bufferSize = 1024;
                        byte[] buffer = new byte[bufferSize];

                        int len = 0;
                        while ((len = input.read(buffer, 0, bufferSize)) != -1) {
                            byteBuffer.write(buffer, 0, len);
                        }

                        byteBuffer.flush();
                        byte[] imageArray = byteBuffer.toByteArray();
                        // Base64.DEFAULT wraps its output with line breaks. Every 3 input bytes
                        // become 4 characters, so 2500 bytes give 3336 characters plus the breaks.
                        return Base64.encodeToString(imageArray, Base64.DEFAULT);
                    } finally {
                        // Disconnects HTTP connections whether the read succeeds or throws.
                        // try-with-resources has already closed the stream by the time this block
                        // runs.
                        if (urlConnection instanceof HttpURLConnection) {
                            ((HttpURLConnection) urlConnection).disconnect();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a malformed URL or a network error, falls back to sending
                // the original URL.
                return signUp.getProfileImage();
            }
        }

        @Override
        protected void onPostExecute(String profileImage) {
            // Replaces the URL with whatever doInBackground returned: encoded data or the fallback
            // URL.
            signUp.setProfileImage(profileImage);
            // SignUpHelper reports back to this fragment through onSignUpResponse or onSignUpError.
            SignUpHelper.signUp(LoginFragment.this, signUp);
        }
    }

    @Override
    public void showServerError(String errorMessage) {
        if (isAdded()) {
        }
    }

    private void openForgotPassword() {

        // showFragment is inherited; the tag names the screen, and the tap is logged to analytics
        // after the switch.
        showFragment(new ForgotPasswordFragment(), "activity_fragment_reset_password");

        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "login_forgot_password");
    }

    private void openSignUp() {

        showFragment(new SignUpFragment(), "activity_fragment_signup");

        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "login_signup");
    }

    @Override
    public void onLoginSuccess(SocialLoginUser loginUser) {
        if (isAdded()) {
            // A social login result takes the same sign-up path as the other social callbacks.
            handleSocialLogin(loginUser);
        }
    }

    @Override
    public void onLoginResponse(LoginResponse response) {
        if (isAdded()) {
            // Both attachment and a non-null activity are required before loading is hidden and
            // any dialog is shown.
            if (getActivity() != null) {
                hideLoading();

                if (response != null) {
                    // Status 1 is success, 2 shows the wrong-email message and 0 the
                    // not-registered message. Any other code, or a null response, shows the
                    // generic error dialog.
                    if (response.getStatusCode() == 1) {

                        if (response.getData() != null) {
                            try {
                                // A fresh user built from the response data replaces any user
                                // held. Type 0 marks it as a password login for analytics and for
                                // the saved user.
                                socialUser = new SocialLoginUser();
                                socialUser.userId = response.getData().getUserId();
                                socialUser.authToken = response.getData().getAuthToken();
                                socialUser.isAuthenticated = response.getData().getIsAuthenticated();
                                socialUser.name = response.getData().getName();
                                socialUser.lastName = response.getData().getLastName();
                                socialUser.email = response.getData().getEmail();
                                socialUser.phoneNumber = response.getData().getPhoneNumber();
                                socialUser.location = response.getData().getLocation();
                                socialUser.imageUrl = response.getData().getImageUrl();
                                socialUser.gender = response.getData().getGender();
                                socialUser.birthday = response.getData().getBirthday();
                                socialUser.type = 0;

                                String cookieName = response.getData().getCookieName();
                                String cookieValue = response.getData().getCookieValue();
                                // Session cookies are stored before completeLogin hands the user
                                // to the host.
                                AppHelper.saveSessionCookies(cookieName, cookieValue);

                                AnalyticsTracker.logLoginMode(getActivity(), "login", socialUser.type);

                                DialogUtils.showTextToast(DraroTorApplication.getInstance(), getString(R.string.login_success));
                                completeLogin();
                            } catch (Exception e) {
                            }
                        } else {
                            DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
                        }
                    } else if (response.getStatusCode() == 2) {
                        DialogUtils.showIntToastSafe(getActivity(), R.string.wrong_email);
                    } else if (response.getStatusCode() == 0) {
                        DialogUtils.showIntToastSafe(getActivity(), R.string.err_user_not_registered);
                    } else {
                        DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
                    }
                } else {
                    DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
                }
            }
        }
    }

    @Override
    public void onLoginError(ApiError error) {
        if (isAdded()) {
            // Hides loading before showing the error dialog, and does neither once the fragment is
            // detached.
            hideLoading();
            DialogUtils.showErrorDialog(error, getContext());
        }
    }

    private void completeLogin() {
        // Saves the user to preferences before the host's setResultAndFinish receives it. The cast
        // below requires a LoginActivity host.
        AppPreferences.getInstance(getContext()).setSocialLoginUser(socialUser);

        AppLogger.logDebugTagged("log_test", "login_auth token received");

        LoginActivity host = (LoginActivity) requireActivity();
        host.setResultAndFinish(socialUser);
    }

    @Override
    public void onSignUpError(ApiError error) {
        // Hides loading and shows the error dialog for a failed sign-up request.
        hideLoading();
        DialogUtils.showErrorDialog(error, getContext());
    }

    @Override
    public void onSignUpResponse(SignUpResponse response) {
        // Loading is hidden before the activity check, so this happens even when the activity is
        // gone.
        hideLoading();

        if (getActivity() != null) {
            if (response != null) {
                if (response.getStatusCode() == 1) {

                    // Success needs status 1, data and an auth token; every other outcome shows
                    // the generic error dialog.
                    if (response.getData() != null && response.getData().getAuthToken() != null) {
                        // socialUser here is the object handleSocialLogin stored, and it gains the
                        // token before being saved.
                        socialUser.authToken = response.getData().getAuthToken();

                        String cookieName = response.getData().getCookieName();
                        String cookieValue = response.getData().getCookieValue();
                        AppHelper.saveSessionCookies(cookieName, cookieValue);

                        AnalyticsTracker.logLoginMode(getActivity(), "login", socialUser.type);

                        DialogUtils.showTextToast(DraroTorApplication.getInstance(), getString(R.string.login_successful));
                        completeLogin();
                    } else {
                        DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
                    }
                } else {
                    DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
                }
            } else {
                DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
            }
        }
    }

    private void showAlertDialog(String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.forgot_password_caps), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    openForgotPassword();
                }
            });
            builder.setNegativeButton(getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.tab_selected_color));
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.greyish_brown));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoginActivityFragment() {
        Activity activity = getActivity();
        // Only a LoginActivity host records the tag; onDestroy clears it again.
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).setFragmentTag("activity_fragment_login");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Watchers are added on resume and removed on pause, so each stays registered exactly once
        // and never fires while the screen is paused.
        usernameField.addTextChangedListener(usernameWatcher);
        passwordField.addTextChangedListener(passwordWatcher);

        // The canonical URL is tracked only when the remote config and its login URL are both
        // present. fetchCommonApi is called again for each check.
        if (isAdded() && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getLoginCanonicalUrl() != null) {
            TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getLoginCanonicalUrl(), "Login","","");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        usernameField.removeTextChangedListener(usernameWatcher);
        passwordField.removeTextChangedListener(passwordWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private final TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke: the error clears when either the email check or the phone
            // check passes; otherwise the invalid-format message is shown.
            if (!Validators.isValidEmail(s.toString())) {
                if (!Validators.isPhoneNumber(s.toString())) {
                    usernameLayout.setError(getString(R.string.err_invalid_user_format));
                } else {
                    usernameLayout.setError(null);
                }
            } else {
                usernameLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any text Validators rejects gets the length message, whatever the reason for the
            // rejection.
            if (!Validators.isValidPassword(s.toString())) {
                passwordLayout.setError(getString(R.string.err_signup_length_password));
            } else {
                passwordLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
