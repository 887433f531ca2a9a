/*
 * Runs the screen where the user types a four-digit one-time code sent to a phone number or
 * e-mail, then verifies it with the server. setContactInfo must supply the contact and the
 * fromProfile flag before the view is created, because view binding, the contact line and the
 * optional resend on entry all read them. One text watcher per digit field moves focus forward and
 * back and enables the verify button only when all four fields are filled. Pressing verify shows a
 * loader and hands the trimmed digits to OtpPresenter, which calls back buildOtpCode and then
 * verifyOtp. OtpRequests delivers results to the callback methods, which hide the loader and then
 * either pop back (profile flow) or open the reset-password screen. A two-minute CountDownTimer
 * keeps the resend link hidden until it finishes and is cancelled when the view is destroyed.
 */
package com.drarotor.ui.forgotpassword;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.login.activity.LoginNavFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.Validators;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.otp.OneTimePassword;
import com.drarotor.vo.otp.OneTimePasswordResponse;
import com.drarotor.vo.otp.OtpVerification;
import com.drarotor.vo.otp.OtpVerificationResponse;

import java.util.concurrent.TimeUnit;

/**
 * Serves as the OtpView for its own presenter and as both request callbacks, so every network
 * result comes back to this instance.
 */
public class OtpFragment extends LoginNavFragment implements OtpView, View.OnClickListener, OtpRequestCallback,
        OtpVerifyCallback {

    /**
     * Single-digit fields, read in order 1 to 4 to form the code.
     */
    private EditText otpEt1, otpEt2, otpEt3, otpEt4;
    private TextView infoTv, resendTv, timerTv, toolbarTitle, resendInTv;
    private Button verifyButton;

    private View rootView;
    /**
     * Phone number or e-mail set by setContactInfo; sent as the user id in both the resend and the
     * verify requests.
     */
    private String contact;
    /**
     * Joined digits, written by buildOtpCode just before verifyOtp reads them.
     */
    private String otpCode;
    /**
     * Stars built by maskContact, one per hidden character, and rebuilt from empty on every call.
     */
    private String maskPrefix = "";
    private OtpPresenter presenter;
    /**
     * True in the profile flow: a code is requested on creation, the close button stays hidden,
     * and success pops back instead of opening reset password.
     */
    private boolean fromProfile;
    private ImageView backArrowButton, closeButton;
    /**
     * Kept so a restart or view destruction can cancel the running countdown.
     */
    private CountDownTimer countDownTimer;

    public OtpFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the toolbar title and the click and text listeners.
     */
    private void setupListeners() {
        toolbarTitle.setText(R.string.verification);
        closeButton.setOnClickListener(this);
        backArrowButton.setOnClickListener(this);
        resendTv.setOnClickListener(this);
        verifyButton.setOnClickListener(this);

        otpEt1.addTextChangedListener(new OtpTextWatcher(otpEt1));
        otpEt2.addTextChangedListener(new OtpTextWatcher(otpEt2));
        otpEt3.addTextChangedListener(new OtpTextWatcher(otpEt3));
        otpEt4.addTextChangedListener(new OtpTextWatcher(otpEt4));
    }

    /**
     * Builds the request from the contact, the device's Android id and the platform string. When
     * offline it shows a toast only if showNoInternetError returned false. No loader is shown
     * here, yet onOtpSent and onOtpError still call onHide.
     */
    private void resendOtpRequest() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            OneTimePassword otp = new OneTimePassword();
            otp.setUserId(contact);
            otp.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()));
            otp.setDeviceType(getString(R.string.android));
            OtpRequests.resendOtp(this, otp);
        } else {
            if (!NetworkUtils.showNoInternetError()) {
                DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
            }
        }
    }

    /**
     * The loader is shown before validation because the presenter either hides it on an empty
     * field or leads to verifyOtp, whose response or error callback hides it.
     */
    private void submitOtp() {
        onShow();
        presenter.validateOtpFields(otpEt1.getText().toString().trim(), otpEt2.getText().toString().trim(),
                otpEt3.getText().toString().trim(), otpEt4.getText().toString().trim());
        AnalyticsTracker.logHamburgerMenuClick(getActivity(), "view_profile_verify_user_next");
    }

    private String maskContact() {
        int index = contact.indexOf("@") - 2;
        if (index >= 0) {
            String lastPart = contact.substring(index);
            maskPrefix = "";
            for (int i = 0; i < index; i++) {
                maskPrefix = maskPrefix + "*";
            }
            return maskPrefix + lastPart;
        } else {
            return contact;
        }
    }

    /**
     * Looks up every view from rootView, so it must run after inflation; the contact line is
     * filled in last.
     */
    private void bindViews() {
        animationView = rootView.findViewById(R.id.action_animation);
        otpEt1 = rootView.findViewById(R.id.otp_et1);
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard on the first digit field.
        imm.showSoftInput(otpEt1, InputMethodManager.SHOW_IMPLICIT);
        otpEt2 = rootView.findViewById(R.id.otp_et2);
        otpEt3 = rootView.findViewById(R.id.otp_et3);
        otpEt4 = rootView.findViewById(R.id.otp_et4);
        infoTv = rootView.findViewById(R.id.info_tv);
        verifyButton = rootView.findViewById(R.id.btn_verify);
        resendTv = rootView.findViewById(R.id.resend_tv);
        timerTv = rootView.findViewById(R.id.timer_tv);
        resendInTv = rootView.findViewById(R.id.resend_in_tv);
        backArrowButton = rootView.findViewById(R.id.img_toolbar_back_arrow);
        backArrowButton.setVisibility(View.VISIBLE);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        closeButton = rootView.findViewById(R.id.toolbar_close);
        // The close button is shown only outside the profile flow.
        if (!fromProfile) {
            closeButton.setVisibility(View.VISIBLE);
        }
        showContactInfo(contact);
    }

    /**
     * Appends the contact in bold to infoTv. A phone number is cut to its last two characters
     * after the hide_number string, so "5551234567" gives that string plus "67". Anything else
     * goes through maskContact. A null contact leaves the text unchanged.
     */
    private void showContactInfo(String contactInfo) {
        if (contactInfo != null) {
            if (Validators.isPhoneNumber(contactInfo)) {
                // Math.max keeps the start index at 0 for inputs shorter than two characters.
                String phone = contactInfo.substring(Math.max(contactInfo.length() - 2, 0));
                SpannableStringBuilder ssBuilder = new SpannableStringBuilder(getString(R.string.hide_number) + phone);
                ssBuilder.setSpan(
                        new StyleSpan(Typeface.BOLD), // Span to add
                        0, // Start of the span
                        ssBuilder.length(),// End of the span (exclusive)
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE); // Extend the span to text added at either end
                ssBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_white)), 0,
                        ssBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Uses append rather than setText, so whatever text infoTv already holds stays in
                // front.
                infoTv.append(ssBuilder);
            } else {
                SpannableStringBuilder ssBuilder = new SpannableStringBuilder(" " + maskContact());
                ssBuilder.setSpan(
                        new StyleSpan(Typeface.BOLD), // Span to add
                        0, // Start of the span
                        ssBuilder.length(),// End of the span (exclusive)
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE); // Extend the span to text added at either end
                ssBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_white)), 0,
                        ssBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoTv.append(ssBuilder);
            }
        }
    }

    /**
     * Dims the verify button to half opacity and makes it unclickable while any of the four fields
     * is empty. Both watcher callbacks call it after every edit.
     */
    private void updateVerifyState() {
        if (otpEt1.getText().length() == 0 || otpEt2.getText().length() == 0
                || otpEt3.getText().length() == 0 || otpEt4.getText().length() == 0) {
            verifyButton.setAlpha(0.5f);
            verifyButton.setClickable(false);
        } else {
            verifyButton.setAlpha(1f);
            verifyButton.setClickable(true);
        }
    }

    @Override
    public void buildOtpCode() {
        // Joins the raw field texts in order, so 1, 2, 3, 4 gives "1234". The presenter calls this
        // only after all four trimmed values were non-empty.
        otpCode = otpEt1.getText().toString()
                + otpEt2.getText().toString()
                + otpEt3.getText().toString()
                + otpEt4.getText().toString();
    }

    @Override
    public void onVerifyResponse(OtpVerificationResponse response) {
        // Network callbacks can arrive after the fragment is detached, so isAdded guards the
        // getString, dialog and fragment-manager calls that need an attached fragment.
        if (isAdded()) {
            onHide();
            if (response != null) {
                // Status 1 means success and 0 means a wrong code, shown as a toast. Any other
                // value shows the server's status message.
                if (response.getStatusCode() == 1) {
                    if (response.getData() != null) {
                        // Set authState received from api
                        AppPreferences.getInstance(getContext()).setIsAuthenticated(response.getData().getIsAuthenticated());
                        Toast.makeText(getActivity(), getString(R.string.account_verified), Toast.LENGTH_SHORT).show();
                        // The profile flow just pops back; otherwise the contact is passed on to
                        // the reset-password screen.
                        if (fromProfile) {
                            getFragmentManager().popBackStackImmediate();
                        } else {
                            // Navigate to Reset password fragment and pass contact value
                            ResetPasswordFragment fragment = new ResetPasswordFragment();
                            fragment.setParams(contact, false);
                            replaceFragment(fragment, "activity_fragment_reset_password");
                        }
                    } else {
                        // A success status without data is still treated as an error.
                        DialogUtils.showMessageDialog(getActivity(), getString(R.string.error),
                                getString(R.string.error_message));
                    }
                } else if (response.getStatusCode() == 0) {
                    DialogUtils.showTextToastSafe(getContext(), getString(R.string.please_enter_correct_otp));
                } else {
                    DialogUtils.showMessageDialog(getActivity(),
                            getString(R.string.error), response.getStatusMessage());
                }
            } else {
                DialogUtils.showMessageDialog(getActivity(), getString(R.string.error),
                        getString(R.string.error_message));
            }
        }
    }

    @Override
    public void onVerifyError(ApiError error) {
        // Same detach guard as the response path; the loader is hidden before the error dialog.
        if (isAdded()) {
            onHide();
            DialogUtils.showErrorDialog(error, getContext());
        }
    }

    @Override
    public void onOtpSent(OneTimePasswordResponse response) {
        if (isAdded()) {
            onHide();
            if (response != null) {
                // Only status 1 counts as sent; any other status, or a null response, shows the
                // same generic error.
                if (response.getStatusCode() == 1) {
                    Toast.makeText(getContext(), R.string.otp_sent, Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtils.showMessageDialog(getActivity(), getString(R.string.error),
                            getString(R.string.error_message));
                }
            } else {
                DialogUtils.showMessageDialog(getActivity(), getString(R.string.error),
                        getString(R.string.error_message));
            }
        }
    }

    @Override
    public void onOtpError(ApiError error) {
        if (isAdded()) {
            onHide();
            DialogUtils.showErrorDialog(error, getContext());
        }
    }

    /**
     * Sets the contact to which the verification code is sent.
     *
     * @param contact phone number or e-mail that receives the verification code
     */
    public void setContactInfo(String contact, boolean fromProfile) {
        // Must be called before the view is created, because bindViews, showContactInfo and the
        // resend in onCreateView read these values.
        this.contact = contact;
        this.fromProfile = fromProfile;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_one_time_password, container, false);
        presenter = new OtpPresenter(getActivity(), this);
        // bindViews must come before setupListeners, which attaches to the views it finds.
        bindViews();
        setupListeners();
        // Only the profile flow requests a code on entry.
        if (fromProfile) resendOtpRequest();
        // Starts the two-minute resend countdown each time the view is created.
        startTimer();
        AnalyticsTracker.logScreenView(getActivity(), "OTP_Screen");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps onTick and onFinish from touching timerTv and the resend views after
        // they are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showEnterOtpMessage() {
        Toast.makeText(getActivity(), R.string.enter_otp, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void verifyOtp() {
        // Sends the code built by buildOtpCode with the contact and device details. On the network
        // path the loader stays up until onVerifyResponse or onVerifyError; offline, it is hidden
        // here.
        if (isAdded()) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                OtpVerification otpVerification = new OtpVerification();
                otpVerification.setUserId(contact);
                otpVerification.setOtpCode(otpCode);
                otpVerification.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()));
                otpVerification.setDeviceType(getString(R.string.android));
                OtpRequests.verifyOtp(this, otpVerification);
            } else {
                onHide();
                if (!NetworkUtils.showNoInternetError()) {
                    DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onShow() {
        // The loader is looked up in rootView on each call, so these need the view to exist.
        showLoader(rootView.findViewById(R.id.loadingProgress));
    }

    @Override
    public void onHide() {
        hideLoader(null, rootView.findViewById(R.id.loadingProgress));
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including back and close.
        AppHelper.hideKeyboard(getContext(), otpEt1);
        switch (v.getId()) {
            case R.id.btn_verify:
                submitOtp();
                break;

            case R.id.img_toolbar_back_arrow:
                navigateBack();
                break;
            // Resend also clears all four fields. Clearing fields 2 to 4 fires the watchers'
            // backward focus moves, so focus is then set on the first field explicitly. The link
            // is swapped for the countdown until onFinish swaps it back.
            case R.id.resend_tv:
                resendOtpRequest();
                otpEt1.getText().clear();
                otpEt2.getText().clear();
                otpEt3.getText().clear();
                otpEt4.getText().clear();
                otpEt1.requestFocus();
                resendTv.setVisibility(View.GONE);
                resendInTv.setVisibility(View.VISIBLE);
                timerTv.setVisibility(View.VISIBLE);
                startTimer();
                break;

            case R.id.toolbar_close:
                // Close ends the whole activity rather than popping this fragment.
                requireActivity().finish();
                break;
        }
    }

    /**
     * One class serves all four fields; the view each instance was created for decides which
     * neighbour gets focus.
     */
    private class OtpTextWatcher implements TextWatcher {
        private final View view;

        private OtpTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String otp = charSequence.toString();
            switch (view.getId()) {
                // Moves focus back one field when field 2, 3 or 4 becomes empty, so deleting walks
                // backward; field 1 has no predecessor.
                case R.id.otp_et2:
                    if (otp.length() == 0) {
                        otpEt1.requestFocus();
                    }
                    break;
                case R.id.otp_et3:
                    if (otp.length() == 0) {
                        otpEt2.requestFocus();
                    }
                    break;
                case R.id.otp_et4:
                    if (otp.length() == 0) {
                        otpEt3.requestFocus();
                    }
                    break;
            }
            updateVerifyState();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String input = editable.toString();
            switch (view.getId()) {
                // Moves focus forward once a field holds one character; field 4 is last and keeps
                // focus.
                case R.id.otp_et1:
                    if (input.length() == 1) {
                        otpEt2.requestFocus();
                    }
                    break;
                case R.id.otp_et2:
                    if (input.length() == 1) {
                        otpEt3.requestFocus();
                    }
                    break;
                case R.id.otp_et3:
                    if (input.length() == 1) {
                        otpEt4.requestFocus();
                    }
                    break;
            }
            updateVerifyState();
        }
    }

    private void startTimer() {
        // Cancelling any running timer first keeps a single countdown, so a resend restarts the
        // full two minutes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts down 120000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Minutes come straight from the remaining time; the seconds part drops one minute
                // when above 60000 ms. So 95000 ms shows "1:35" and 45000 ms shows "0:45".
                timerTv.setText(String.format("%s:%s",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        format(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished > 60000
                                ? (millisUntilFinished - 60000) : millisUntilFinished))));
            }

            // When time runs out, the countdown views are hidden and the resend link is shown.
            public void onFinish() {
                resendInTv.setVisibility(View.GONE);
                timerTv.setVisibility(View.GONE);
                resendTv.setVisibility(View.VISIBLE);
            }

            // Pads single digits with a zero: 5 gives "05", while 10 stays "10".
            private String format(long value) {
                if (value > 9) {
                    return String.valueOf(value);
                } else {
                    return "0" + value;
                }
            }
        }.start();
    }
}
