/*
 * Runs after a new user verifies the code: it collects a full name and a second contact, updates
 * the profile, then fetches the user details and hands the resulting session to the SSO callback.
 * `initView` reads the session the OTP step stored in the activity-scoped `SsoViewModel` and sets
 * the hint and input type for whichever contact is missing. Confirm validates the inputs and calls
 * `updateUserDetails`, whose success observer chains `getUserDetails`. That call's success
 * observer converts the payload and calls `sendUserDetails`, which finishes the activity. Skip
 * passes the stored session to the callback without any update.
 */
package com.ralrito.ssosdk.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ralrito.ssosdk.R;
import com.ralrito.ssosdk.account.SSOAuth;
import com.ralrito.ssosdk.account.model.SuccessResponse;
import com.ralrito.ssosdk.account.model.UserResponse;
import com.ralrito.ssosdk.account.model.UserSession;
import com.ralrito.ssosdk.account.viewModel.sso.SsoViewModel;
import com.ralrito.ssosdk.account.viewModel.welcome.WelcomeViewModel;
import com.ralrito.ssosdk.customView.AppEditText;
import com.ralrito.ssosdk.customView.AppTextView;
import com.ralrito.ssosdk.network.ApiStatus;
import com.ralrito.ssosdk.network.ResponseState;
import com.ralrito.ssosdk.utils.Utils;

import java.util.Calendar;

public class WelcomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Owns the two LiveData streams, update and fetch, which `initView` observes.
     */
    private WelcomeViewModel welcomeViewModel;
    /**
     * Read once in `initView` and reused for the update call, the follow-up fetch and Skip; it is
     * null if no session was stored at activity scope.
     */
    private UserSession userSession;
    private LinearLayout ll_parent;
    private AppTextView tv_terms, tv_contactus, tv_skip, tv_continue, tv_footer_copyright;
    private ProgressBar pb_loading;
    private AppEditText et_fullname, et_username;
    private CardView card_confirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.itg_fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `findIDS` must run first, because `clickListener` and `initView` use the fields it
        // assigns.
        findIDS(view);
        clickListener();
        initView();
    }

    private void findIDS(View view) {
        ll_parent = view.findViewById(R.id.ll_parent);
        tv_terms = view.findViewById(R.id.tv_terms);
        tv_contactus = view.findViewById(R.id.tv_contactus);
        et_fullname = view.findViewById(R.id.et_fullname);
        et_username = view.findViewById(R.id.et_username);
        tv_skip = view.findViewById(R.id.tv_skip);
        card_confirm = view.findViewById(R.id.card_confirm);
        tv_continue = view.findViewById(R.id.tv_continue);
        pb_loading = view.findViewById(R.id.pb_loading);
        tv_footer_copyright = view.findViewById(R.id.tv_footer_copyright);
    }

    private void clickListener() {
        ll_parent.setOnClickListener(this);
        tv_terms.setOnClickListener(this);
        tv_contactus.setOnClickListener(this);
        card_confirm.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
    }

    private void initView() {
        // The footer year comes from the device clock, as on the OTP screen.
        String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        tv_footer_copyright.setText(getResources().getString(R.string.copyright) + " "
                + currentYear + " "
                + getResources().getString(R.string.copyright_2022_a_division_of_tv_today_network));

        welcomeViewModel = new WelcomeViewModel();
        // `getValue()` reads the current value once, so later changes to the shared session are
        // not seen by this fragment.
        userSession = new ViewModelProvider(requireActivity()).get(SsoViewModel.class).getUserSessionMutableLiveData().getValue();
        if (userSession != null) {
            // A stored mobile number makes the field ask for an email, and a stored email makes it
            // ask for a phone number; if both are empty, the layout's own hint and input type
            // stay.
            if (!TextUtils.isEmpty(userSession.getMobileNumber())) {
                et_username.setHint(getResources().getString(R.string.enter_email));
                et_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (!TextUtils.isEmpty(userSession.getMail())) {
                et_username.setHint(getResources().getString(R.string.enter_phone));
                et_username.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }
        welcomeViewModel.getUpdateProfileLiveData().observe(getViewLifecycleOwner(), new Observer<ResponseState<SuccessResponse>>() {
            @Override
            public void onChanged(ResponseState<SuccessResponse> responseState) {
                // The confirm card is disabled while loading, so a second tap cannot start another
                // update.
                if (responseState.apiStatus == ApiStatus.LOADING) {
                    Utils.hideKeyboard(requireView());
                    card_confirm.setEnabled(false);
                    tv_continue.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.VISIBLE);
                } else if (responseState.apiStatus == ApiStatus.SUCCESS) {
                    card_confirm.setEnabled(true);
                    tv_continue.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                    // A successful update does not finish the screen; it starts a details fetch
                    // with the original session, and that fetch's observer delivers the result.
                    welcomeViewModel.getUserDetails(userSession);
                } else if (responseState.apiStatus == ApiStatus.ERROR) {
                    card_confirm.setEnabled(true);
                    tv_continue.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                    Toast.makeText(requireActivity(), responseState.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        welcomeViewModel.getUserDetailsResponseLiveData().observe(getViewLifecycleOwner(), new Observer<ResponseState<UserResponse>>() {
            @Override
            public void onChanged(ResponseState<UserResponse> responseState) {
                if (responseState.apiStatus == ApiStatus.LOADING) {
                    Utils.hideKeyboard(requireView());
                    card_confirm.setEnabled(false);
                    tv_continue.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.VISIBLE);
                } else if (responseState.apiStatus == ApiStatus.SUCCESS) {
                    card_confirm.setEnabled(true);
                    tv_continue.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                    // This local variable shadows the field; the JSON round-trip turns `getData()`
                    // into a `UserSession` by matching field names.
                    UserSession userSession = new Gson().fromJson(new Gson().toJson(responseState.data.getData()), UserSession.class);
                    // The callback gets the freshly fetched session, not the one read from
                    // `SsoViewModel`.
                    sendUserDetails(requireActivity(), userSession);
                } else if (responseState.apiStatus == ApiStatus.ERROR) {
                    card_confirm.setEnabled(true);
                    tv_continue.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                    Toast.makeText(requireActivity(), responseState.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_parent) {
            Utils.hideKeyboard(view);
        } else if (view.getId() == R.id.tv_terms) {
            Utils.launchTermsPage(requireActivity());
        } else if (view.getId() == R.id.tv_contactus) {
            Utils.launchContactUsPage(requireActivity());
        } else if (view.getId() == R.id.card_confirm) {
            // Trimming makes whitespace-only input count as empty, which triggers the matching
            // toast.
            String name = et_fullname.getText().toString().trim();
            String username = et_username.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                Toast.makeText(requireActivity(), getResources().getString(R.string.enter_full_name), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(username)) {
                Toast.makeText(requireActivity(), getResources().getString(R.string.enter_mobile_number_email_id), Toast.LENGTH_SHORT).show();
            } else if (Utils.isValidEmail(username) || Utils.isValidPhoneNumber(username)) {
                welcomeViewModel.updateUserDetails(userSession, name, username);
            } else {
                Toast.makeText(requireActivity(), getResources().getString(R.string.enter_valid_email_phone), Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == R.id.tv_skip) {
            // Skip sends the session read in `initView` unchanged, which may be null.
            sendUserDetails(requireActivity(), userSession);
        }
    }

    /**
     * The callback runs and the activity finishes only when a callback is registered; otherwise
     * the screen stays open.
     */
    public void sendUserDetails(Activity activity, UserSession userSession) {
        if (SSOAuth.get().getSsoCallback() != null) {
            SSOAuth.get().getSsoCallback().onSuccess(userSession);
            activity.finish();
        }
    }
}
