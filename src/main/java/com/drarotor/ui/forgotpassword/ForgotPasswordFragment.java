/*
 * Forgot-password screen that takes an email or phone number, validates it, and requests a
 * one-time password. onCreateView wires the views and a ForgotPasswordPresenter. The reset button
 * goes through the presenter's submitEmail, which calls back into requestOtp when the input is
 * valid or into an error method otherwise. requestOtp shows progress and sends the request with
 * this fragment as the OtpRequestCallback. onOtpSent and onOtpError hide the progress; a status
 * code of 1 shows a toast with the masked contact and opens OtpFragment. A text watcher and focus
 * changes give inline validation before submission.
 */
package com.drarotor.ui.forgotpassword;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import analytics.AnalyticsTracker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.ui.login.activity.LoginNavFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.util.Validators;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.otp.OneTimePassword;
import com.drarotor.vo.otp.OneTimePasswordResponse;

import java.util.Objects;

public class ForgotPasswordFragment extends LoginNavFragment implements ForgotPasswordView, View.OnClickListener, View.OnFocusChangeListener, OtpRequestCallback {

    private Button resetButton;
    private ImageView backButton, closeButton;
    private TextView toolbarTitle;
    private TextInputEditText userIdInput;
    private TextInputLayout userIdLayout;
    private View rootView;
    private ForgotPasswordPresenter presenter;
    /**
     * Validates on every keystroke. An input that is neither a valid email after trimming nor a
     * phone number without trimming shows the format error; otherwise the error is cleared.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence userId, int start, int before, int count) {
            if (!Validators.isValidEmail(userId.toString().trim())) {
                if (!Validators.isPhoneNumber(userId.toString())) {
                    userIdLayout.setError(getString(R.string.err_invalid_user_format));
                } else {
                    userIdLayout.setError(null);
                }
            } else {
                userIdLayout.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void showInvalidEmailError() {
        userIdLayout.setError(getString(R.string.err_invalid_user_format));
    }

    /**
     * Progress is hidden before anything else, so it also goes away when no activity is attached.
     * Only status code 1 counts as success. A null response or any other code shows the same
     * generic error dialog.
     */
    @Override
    public void onOtpSent(OneTimePasswordResponse otpResponse) {
        onHide();
        if (getActivity() != null) {
            if (otpResponse != null) {
                if (otpResponse.getStatusCode() == 1) {
                    // The Hindi edition places the masked contact between two strings, while the
                    // other edition appends it after one string. String concatenation turns the
                    // styled builder into plain text, so its bold and colour spans are lost.
                    if (AppHelper.isHindiEdition()) {
                        DialogUtils.showTextToast(getContext(), getString(R.string.verification_message) + buildMaskedContact(Objects.requireNonNull(userIdInput.getText()).toString().trim()) + getString(R.string.message_sent));
                    } else {
                        DialogUtils.showTextToast(getContext(), getString(R.string.verification_message_sent) + buildMaskedContact(Objects.requireNonNull(userIdInput.getText()).toString().trim()));
                    }
                    OtpFragment otpFragment = new OtpFragment();
                    // The OTP screen receives the trimmed id, the same value that was sent in
                    // requestOtp.
                    otpFragment.setContactInfo(userIdInput.getText().toString().trim(), false);
                    showFragment(otpFragment, "activity_fragment_one_time_password");
                } else {
                    DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
                }
            } else {
                DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
            }
        }
    }

    @Override
    public void showEmptyEmailError() {
        userIdLayout.setError(getString(R.string.err_signup_empty_email));
    }

    @Override
    public void showEmailError(String error) {
        userIdLayout.setError(error);
    }

    @Override
    public void onShow() {
        showProgress(rootView.findViewById(R.id.loadingProgress));
    }

    @Override
    public void onReset() {

    }

    /**
     * Called by the presenter only after validation passes. The isAdded guard stops getString and
     * view lookups on a detached fragment.
     */
    @Override
    public void requestOtp() {
        if (isAdded()) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                onShow();
                OneTimePassword oneTimePassword = new OneTimePassword();
                // The user id is trimmed, so surrounding spaces never reach the request.
                oneTimePassword.setUserId(Objects.requireNonNull(userIdInput.getText()).toString().trim());
                oneTimePassword.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()));
                oneTimePassword.setDeviceType(getString(R.string.android));
                OtpRequests.sendOtp(this, oneTimePassword);
            } else if (!NetworkUtils.isNetworkAvailable()) {
                DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
            }
        }
    }
    @Override
    public void onOtpError(ApiError apiError) {
        // Progress is hidden before the error dialog so the dialog is not left behind a spinner.
        onHide();
        DialogUtils.showErrorDialog(apiError, getContext());
    }
    @Override
    public void onHide() {
        hideProgress(rootView.findViewById(R.id.loadingProgress));
    }

    /**
     * Must run after rootView is inflated. The toolbar back arrow, title and close button are set
     * visible here.
     */
    private void initViews() {
        loadingAnimation = rootView.findViewById(R.id.election_loader);
        resetButton = rootView.findViewById(R.id.btn_rst);
        userIdInput = rootView.findViewById(R.id.userId);
        backButton = rootView.findViewById(R.id.img_toolbar_back_arrow);
        backButton.setVisibility(View.VISIBLE);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        closeButton = rootView.findViewById(R.id.toolbar_close);
        closeButton.setVisibility(View.VISIBLE);
        userIdLayout = rootView.findViewById(R.id.input_layout_user);
    }

    /**
     * Depends on the fields set by initViews, so it must run after it. Both the focus listener and
     * the text watcher report on the same input layout.
     */
    private void bindListeners() {
        toolbarTitle.setText(R.string.forgot_password);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        userIdInput.setOnFocusChangeListener(this);
        userIdInput.addTextChangedListener(textWatcher);
    }

    private void submitReset() {
        // Validation and the OTP request go through the presenter, which calls back into
        // requestOtp or one of the error methods.
        presenter.submitEmail(Objects.requireNonNull(userIdInput.getText()).toString().trim());
    }

    @Override
    public void onClick(View v) {
        // Hide keyboard on any click
        AppHelper.hideKeyboard(getContext(), userIdInput);
        // The close and back buttons behave the same and finish the host activity.
        switch (v.getId()) {
            case R.id.toolbar_close:
            case R.id.img_toolbar_back_arrow:
                requireActivity().finish();
                break;
            case R.id.btn_rst:
                submitReset();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_reset_password, container, false);
        // The presenter is created before bindListeners because the focus listener calls it as
        // soon as focus changes.
        presenter = new ForgotPasswordPresenter(getActivity(), this);
        initViews();
        bindListeners();
        AnalyticsTracker.logScreenView(getActivity(), "Forgot_Password");

        return rootView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the user id field is tagged "email". The presenter ignores any other field, so
        // focus on other views has no effect.
        String field = "";
        if (v.getId() == R.id.userId) {
            field = "email";
        }
        presenter.onFocusChanged(hasFocus, userIdInput.getText().toString().trim(), field);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks the view only when the remote config and its canonical URL are both present.
        // fetchCommonApi is called up to three times here.
        if (isAdded() && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getForgotPasswordCanonicalUrl() != null) {
            TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getForgotPasswordCanonicalUrl(), "Forgot Password", "", "");
        }
    }

    /**
     * Builds the appropriate masked contact string.
     *
     * @param userId - The email or phone number.
     * @return SpannableStringBuilder or null if contact is null.
     */

    @Nullable
    private SpannableStringBuilder buildMaskedContact(@Nullable String userId) {
        // The email mask is always computed but is used only for non-phone input. For the phone
        // number 9876543210, the result is the hide_number string followed by "10".
        if (userId != null) {
            String maskedEmail = maskEmail(userId);
            SpannableStringBuilder formattedEmail = new SpannableStringBuilder(" " + maskedEmail);
            formattedEmail.setSpan(new StyleSpan(Typeface.BOLD), 0, formattedEmail.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            formattedEmail.setSpan(new ForegroundColorSpan(Color.BLACK), 0, formattedEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (Validators.isPhoneNumber(userId)) {
                // Math.max keeps the start index at 0 for ids shorter than 2 characters, so
                // substring does not fail.
                String maskedPhone = userId.substring(Math.max(userId.length() - 2, 0));
                SpannableStringBuilder formattedPhone = new SpannableStringBuilder(getString(R.string.hide_number) + maskedPhone);
                formattedPhone.setSpan(new StyleSpan(Typeface.BOLD), 0, formattedPhone.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                formattedPhone.setSpan(new ForegroundColorSpan(Color.BLACK), 0, formattedPhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return formattedPhone;
            } else {
                return formattedEmail;
            }
        }
        return null;
    }

    /**
     * Mask Email String
     *
     * @param email String
     */
    private String maskEmail(String email) {
        String maskedEmail = "";
        int maskSize = email.indexOf("@") - 2;
        if (maskSize >= 0) {
            String stringLast = email.substring(maskSize);
            for (int i = 0; i < maskSize; i++) {
                maskedEmail = maskedEmail.concat("*");
            }
            maskedEmail = maskedEmail + stringLast;
        }
        else {
            maskedEmail = email;
        }
        return maskedEmail;
    }
}
