/*
 * Collects the one-time code sent to `username`, checks it through `OtpViewModel`, and lets the
 * user ask for a new code once a 30-second countdown ends. `newInstance` puts `username` and
 * `isExistingUser` into the arguments, and `onCreate` reads them back before `onViewCreated` finds
 * the views, wires the clicks and observers, and starts the first timer. The two observers set the
 * same verify card, label and progress bar for the loading, success and error states. On a
 * verified code the session goes into the activity-scoped `SsoViewModel`. Existing users then go
 * straight to the SSO callback, while new users move on to `WelcomeFragment`.
 */
package com.ralrito.ssosdk.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ralrito.ssosdk.R;
import com.ralrito.ssosdk.account.SSOAuth;
import com.ralrito.ssosdk.account.activity.SSOActivity;
import com.ralrito.ssosdk.account.model.ResendResponse;
import com.ralrito.ssosdk.account.model.UserResponse;
import com.ralrito.ssosdk.account.model.UserSession;
import com.ralrito.ssosdk.account.viewModel.otp.OtpViewModel;
import com.ralrito.ssosdk.account.viewModel.sso.SsoViewModel;
import com.ralrito.ssosdk.customView.AppTextView;
import com.ralrito.ssosdk.library.otptextview.OtpTextView;
import com.ralrito.ssosdk.network.ApiStatus;
import com.ralrito.ssosdk.network.ResponseState;
import com.ralrito.ssosdk.utils.Utils;

import java.util.Calendar;

public class OtpFragment extends Fragment implements View.OnClickListener {
    /**
     * The contact the code was sent to, which is passed unchanged to both the verify and the
     * resend calls.
     */
    private String username;
    /**
     * Decides the greeting, whether the terms block is shown and required, and where a successful
     * verification leads.
     */
    private boolean isExistingUser;

    private LinearLayout ll_parent;
    private CardView card_verify;
    private AppTextView tv_terms, tv_contactus, tv_userNameText, tv_remaining_second, tv_resend, tv_continue;
    private CheckBox cb_terms1, cb_terms2, cb_terms3;
    private OtpTextView et_otp;
    private ProgressBar pb_loading;
    LinearLayoutCompat ll_terms;
    private AppTextView tv_footer_copyright;
    private OtpViewModel otpViewModel;
    /**
     * Held so that `startTimer` can cancel a running countdown before starting another, and so
     * that `onDestroyView` can stop it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, `username` stays null and `isExistingUser` stays false, so the screen
        // behaves as the new-user flow.
        if (getArguments() != null) {
            username = getArguments().getString("username");
            isExistingUser = getArguments().getBoolean("isExistingUser");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.itg_fragment_otp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: `clickListener` and `initView` use the view fields that `findIDS`
        // assigns.
        findIDS(view);
        clickListener();
        initView();
    }

    private void findIDS(View view) {
        ll_parent = view.findViewById(R.id.ll_parent);
        card_verify = view.findViewById(R.id.card_verify);
        tv_terms = view.findViewById(R.id.tv_terms);
        tv_contactus = view.findViewById(R.id.tv_contactus);
        tv_userNameText = view.findViewById(R.id.tv_userNameText);
        tv_remaining_second = view.findViewById(R.id.tv_remaining_second);
        tv_resend = view.findViewById(R.id.tv_resend);
        cb_terms1 = view.findViewById(R.id.cb_terms1);
        cb_terms2 = view.findViewById(R.id.cb_terms2);
        cb_terms3 = view.findViewById(R.id.cb_terms3);
        et_otp = view.findViewById(R.id.et_otp);
        tv_continue = view.findViewById(R.id.tv_continue);
        pb_loading = view.findViewById(R.id.pb_loading);
        ll_terms = view.findViewById(R.id.ll_terms);
        tv_footer_copyright = view.findViewById(R.id.tv_footer_copyright);
    }

    private void clickListener() {
        card_verify.setOnClickListener(this);
        ll_parent.setOnClickListener(this);
        tv_terms.setOnClickListener(this);
        tv_contactus.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
    }

    private void initView() {
        // The year comes from the device clock, so the footer follows the system date.
        String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        tv_footer_copyright.setText(getResources().getString(R.string.copyright) + " "
                + currentYear + " "
                + getResources().getString(R.string.copyright_2022_a_division_of_tv_today_network));

        // Existing users get the welcome prefix and no terms block; new users see the terms,
        // because verifying requires `cb_terms1` for them.
        if (isExistingUser) {
            tv_userNameText.setText(getResources().getString(R.string.welcome) + " " + getResources().getString(R.string.enter_verification_code_sent_on) + "\n" + username);
            ll_terms.setVisibility(View.GONE);

        } else {
            tv_userNameText.setText(getResources().getString(R.string.enter_verification_code_sent_on) + "\n" + username);
            ll_terms.setVisibility(View.VISIBLE);
        }
        // Built directly rather than through `ViewModelProvider`, so every view creation gets a
        // fresh instance, and its observers are tied to the view lifecycle.
        otpViewModel = new OtpViewModel();
        otpViewModel.getUserSessionMutableLiveData().observe(getViewLifecycleOwner(), new Observer<ResponseState<UserResponse>>() {
            @Override
            public void onChanged(ResponseState<UserResponse> responseState) {
                // The verify card is disabled while a request is pending, so repeated taps cannot
                // send a second verification.
                if (responseState.apiStatus == ApiStatus.LOADING) {
                    Utils.hideKeyboard(requireView());
                    card_verify.setEnabled(false);
                    tv_continue.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.VISIBLE);
                } else if (responseState.apiStatus == ApiStatus.SUCCESS) {
                    Toast.makeText(requireActivity(), responseState.data.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    card_verify.setEnabled(true);
                    tv_continue.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                    // Round-trips the payload through JSON, turning whatever `getData()` returns
                    // into a `UserSession` by matching field names.
                    UserSession userSession = new Gson().fromJson(new Gson().toJson(responseState.data.getData()), UserSession.class);
                    // Stored at activity scope so `WelcomeFragment` can read the same session
                    // after this fragment is replaced.
                    new ViewModelProvider(requireActivity()).get(SsoViewModel.class).setUserSession(userSession);
                    if (isExistingUser) {
                        sendUserDetails(requireActivity(), userSession);
                    } else {
                        // Existing fragments are removed first, then `WelcomeFragment` is shown,
                        // with `LoginFragment`'s class name as the second argument.
                        SSOActivity.getInstance().removeAllFragments();
                        SSOActivity.getInstance().replaceFragment(new WelcomeFragment(), LoginFragment.class.getName());
                    }
                } else if (responseState.apiStatus == ApiStatus.ERROR) {
                    card_verify.setEnabled(true);
                    tv_continue.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                    Toast.makeText(requireActivity(), responseState.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Mirrors the verify observer's UI states; a successful resend restarts the countdown,
        // which locks the resend link for another 30 seconds.
        otpViewModel.getResendResponseStateMutableLiveData().observe(getViewLifecycleOwner(), new Observer<ResponseState<ResendResponse>>() {
            @Override
            public void onChanged(ResponseState<ResendResponse> responseState) {
                if (responseState.apiStatus == ApiStatus.LOADING) {
                    Utils.hideKeyboard(requireView());
                    card_verify.setEnabled(false);
                    tv_continue.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.VISIBLE);
                } else if (responseState.apiStatus == ApiStatus.SUCCESS) {
                    card_verify.setEnabled(true);
                    tv_continue.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                    Toast.makeText(requireActivity(), responseState.data.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    //resend otp success
                    startTimer();
                } else if (responseState.apiStatus == ApiStatus.ERROR) {
                    card_verify.setEnabled(true);
                    tv_continue.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                    Toast.makeText(requireActivity(), responseState.message, Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Runs on every view creation, so resend stays locked for the first 30 seconds after the
        // screen appears.
        startTimer();
    }

    /**
     * Put both values in the argument bundle so that `onCreate` can read them, including when the
     * system recreates the fragment.
     */
    public static OtpFragment newInstance(String username, boolean isExistingUser) {
        OtpFragment fragment = new OtpFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putBoolean("isExistingUser", isExistingUser);
        fragment.setArguments(args);
        return fragment;
    }

    private void startTimer() {
        // The resend link is disabled and greyed until `onFinish` re-enables it in blue.
        tv_resend.setEnabled(false);
        tv_resend.setTextColor(getResources().getColor(R.color.itg_grey_dark));
        // Cancelling first stops an older timer from re-enabling resend early or writing over the
        // new countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(
                30000, //30000 milliseconds = 30 seconds
                1000//1000 milliseconds = 1 second
        ) {

            //update the remaining time every 1 second
            public void onTick(long millisUntilFinished) {
                // Worked example: 29500 ms left gives 29500/1000 = 29 seconds and 29500/60000 = 0
                // minutes, shown as "00:29".
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                long hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                // With a 30-second total, minutes stay 0, so the label runs from about 00:30 down
                // to 00:01.
                String timeInFormat = String.format("%02d:%02d", minutes, seconds);
                tv_remaining_second.setText(timeInFormat);
            }

            // The label is set to 00:00 explicitly, because the end of the countdown is signalled
            // here rather than in `onTick`.
            public void onFinish() {
                tv_remaining_second.setText("00:00");
                tv_resend.setEnabled(true);
                tv_resend.setTextColor(getResources().getColor(R.color.itg_blue));
            }

        }.start();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_parent) {
            Utils.hideKeyboard(view);
        } else if (view.getId() == R.id.card_verify) {
            String otp = et_otp.getOtp();
            // `TextUtils.isEmpty` treats both null and "" as missing, so either one shows the
            // enter-code toast without calling the API.
            if (TextUtils.isEmpty(otp)) {
                Toast.makeText(requireActivity(), getResources().getString(R.string.enter_otp), Toast.LENGTH_SHORT).show();
            } else if (isExistingUser || cb_terms1.isChecked()) {
                otpViewModel.verifyOTPApi(username, otp);
            } else {
                Toast.makeText(requireActivity(), getResources().getString(R.string.accept_all), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.tv_resend) {
            // The only limit on resending is the disabled link during the countdown; each enabled
            // tap sends another request.
            otpViewModel.resendOTP(username);
        } else if (view.getId() == R.id.tv_terms) {
            Utils.launchTermsPage(requireActivity());
        } else if (view.getId() == R.id.tv_contactus) {
            Utils.launchContactUsPage(requireActivity());
        }
    }

    /**
     * The callback receives the session and the activity finishes only when a callback is
     * registered; otherwise nothing happens and the screen stays open.
     */
    public void sendUserDetails(Activity activity, UserSession userSession) {

        if (SSOAuth.get().getSsoCallback() != null) {
            SSOAuth.get().getSsoCallback().onSuccess(userSession);
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops `onTick` and `onFinish` from touching views or resources after this
        // view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
