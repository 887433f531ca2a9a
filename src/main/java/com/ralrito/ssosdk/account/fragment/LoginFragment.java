/*
 * Shows the SDK's login screen and starts one of three sign-in paths. The entered email or phone
 * number is sent to requestOtpAPI, and a positive reply opens OtpFragment. The Google button runs
 * the GoogleSignIn account picker, and the Apple button runs a Firebase OAuth flow for apple.com.
 * Both social paths end in loginViewModel.socialLoginAPI, whose LiveData observer stores the
 * session in the activity-scoped SsoViewModel. It then either finishes the activity through the
 * SDK callback or opens WelcomeFragment. onViewCreated must call findIDS, then clickListener, then
 * initView, because the later steps use the views and the view model set by the earlier ones.
 */
package com.ralrito.ssosdk.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.OAuthProvider;
import com.google.gson.Gson;
import com.ralrito.ssosdk.R;
import com.ralrito.ssosdk.account.SSOAuth;
import com.ralrito.ssosdk.account.activity.SSOActivity;
import com.ralrito.ssosdk.account.model.OtpResponse;
import com.ralrito.ssosdk.account.model.UserResponse;
import com.ralrito.ssosdk.account.model.UserSession;
import com.ralrito.ssosdk.account.viewModel.login.LoginViewModel;
import com.ralrito.ssosdk.account.viewModel.sso.SsoViewModel;
import com.ralrito.ssosdk.app.AppException;
import com.ralrito.ssosdk.customView.AppEditText;
import com.ralrito.ssosdk.customView.AppTextView;
import com.ralrito.ssosdk.enums.LoginType;
import com.ralrito.ssosdk.network.ApiStatus;
import com.ralrito.ssosdk.network.ResponseState;
import com.ralrito.ssosdk.utils.ProgressDialog;
import com.ralrito.ssosdk.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * The fragment is its own click listener for every clickable view and its own callback for the
 * Google sign-in launcher.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, ActivityResultCallback<ActivityResult> {

    private AppEditText et_username;
    private LoginViewModel loginViewModel;
    private CardView card_continue;
    private CardView card_google, card_apple;
    private AppTextView tv_continue, tv_or ,tv_footer_copyright;
    private ProgressBar pb_loading;
    private LinearLayout ll_parent;
    private AppTextView tv_terms, tv_contactus;

    /**
     * Registered during construction, as the Activity Result API requires, with this fragment's
     * onActivityResult(ActivityResult) as the callback.
     */
    private final ActivityResultLauncher<Intent> googleResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this);

    /**
     * Receives the GoogleSignIn picker's result. getResult(ApiException.class) throws when the
     * user cancels or sign-in fails; the exception is only passed to AppException, so the screen
     * stays as it was. On success, the account's email and ID token go to socialLoginAPI, and the
     * social-login observer in initView handles the reply.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
        try{
            GoogleSignInAccount account = task.getResult(ApiException.class);
            loginViewModel.socialLoginAPI(LoginType.GOOGLE, account.getEmail(), account.getIdToken());
        }catch (ApiException e){
            AppException.catchException(e);
        }
    }


    /**
     * Only forwards to the superclass; Google sign-in results arrive through googleResultLauncher,
     * not here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final String TAG = LoginFragment.class.getName();

    /**
     * Opens Firebase's web sign-in for the apple.com provider, asking for email and name. The
     * backend is called only when both the Firebase user and the OAuth credential are present;
     * otherwise, and on failure, nothing happens beyond a log line.
     */
    private void appleLogin(){
        OAuthProvider.Builder provider = OAuthProvider.newBuilder("apple.com");
        provider.setScopes(new ArrayList<String>(){{
            add("email");
            add("name");
        }});
        FirebaseAuth.getInstance()
                .startActivityForSignInWithProvider(requireActivity(), provider.build())
                .addOnSuccessListener(
                        new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                // Sign-in successful!
                                Log.d(TAG, "activitySignIn:onSuccess:" + authResult.getUser());
                                FirebaseUser user = authResult.getUser();
                                // The credential from an OAuth provider sign-in is cast to
                                // OAuthCredential to read the provider's ID token.
                                OAuthCredential credential = (OAuthCredential) authResult.getCredential();
                                if (user !=  null && credential != null){
                                    loginViewModel.socialLoginAPI(LoginType.APPLE, user.getEmail(), credential.getIdToken());
                                }
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Sign-in failed.
                                Log.w(TAG, "activitySignIn:onFailure", e);
                            }
                        });
    }

    /**
     * Every listener is this fragment, so onClick tells the views apart by id.
     */
    private void clickListener(){
        card_continue.setOnClickListener(this);
        card_google.setOnClickListener(this);
        card_apple.setOnClickListener(this);
        ll_parent.setOnClickListener(this);
        tv_terms.setOnClickListener(this);
        tv_contactus.setOnClickListener(this);
    }

    /**
     * Must run before clickListener and initView, which use these fields without null checks.
     */
    private void findIDS(@NonNull View view){
        card_continue = view.findViewById(R.id.card_continue);
        et_username = view.findViewById(R.id.et_username);
        tv_continue = view.findViewById(R.id.tv_continue);
        pb_loading = view.findViewById(R.id.pb_loading);
        card_google = view.findViewById(R.id.card_google);
        card_apple = view.findViewById(R.id.card_apple);
        tv_or = view.findViewById(R.id.tv_or);
        ll_parent = view.findViewById(R.id.ll_parent);
        tv_terms = view.findViewById(R.id.tv_terms);
        tv_contactus = view.findViewById(R.id.tv_contactus);
        tv_footer_copyright = view.findViewById(R.id.tv_footer_copyright);
    }

    /**
     * The ID token and server auth code are both requested for the client id held by SSOAuth, so
     * SSOAuth must have a GoogleClient configured before this button is pressed. The second
     * argument of requestServerAuthCode asks for a code that can be exchanged for a refresh token.
     */
    private void googleLogin(){
        // Configure sign-in to request the user's ID, email address, ID token and server auth code.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(SSOAuth.get().getGoogleClient().getGoogleClientID())
                .requestServerAuthCode(SSOAuth.get().getGoogleClient().getGoogleClientID(), true)
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(requireActivity() , gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        googleResultLauncher.launch(signInIntent);

    }

    private void initView() {
        // The footer year is read from the device clock each time the view is built.
        String date = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        tv_footer_copyright.setText(getResources().getString(R.string.copyright) + " " + date + " " + getResources().getString(R.string.copyright_2022_a_division_of_tv_today_network));
        if (SSOAuth.get().isEnableGoogle()){
            card_google.setVisibility(View.VISIBLE);
        }else {
            card_google.setVisibility(View.GONE);
        }
        if (SSOAuth.get().isEnableApple()){
            card_apple.setVisibility(View.VISIBLE);
        }else {
            card_apple.setVisibility(View.GONE);
        }
        // The separator is hidden only when both social buttons are hidden; if either is shown, it
        // keeps its layout visibility.
        if (!SSOAuth.get().isEnableGoogle() && !SSOAuth.get().isEnableApple()){
            tv_or.setVisibility(View.GONE);
        }
        // Created directly, not through ViewModelProvider, and replaced each time the view is
        // rebuilt. Both observers use the view lifecycle owner, so they are removed when the view
        // is destroyed.
        loginViewModel = new LoginViewModel();
        loginViewModel.getOtpResponseMutableLiveData().observe(getViewLifecycleOwner(), new Observer<ResponseState<OtpResponse>>() {
            @Override
            public void onChanged(ResponseState<OtpResponse> otpResponseResponseState) {
                // While the OTP request runs, the continue button is disabled and its label is
                // swapped for the spinner; both SUCCESS and ERROR restore them.
                if (otpResponseResponseState.apiStatus == ApiStatus.LOADING) {
                    Utils.hideKeyboard(requireView());
                    card_continue.setEnabled(false);
                    tv_continue.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.VISIBLE);

                } else if (otpResponseResponseState.apiStatus == ApiStatus.SUCCESS) {
                    Toast.makeText(requireActivity(), otpResponseResponseState.data.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    // The value "1" means an account already exists. This flag and the trimmed
                    // input are passed to OtpFragment, which is pushed through the shared
                    // SSOActivity instance.
                    boolean isExist = otpResponseResponseState.data.getIsUserExist().equals("1");
                    SSOActivity.getInstance().replaceFragment(OtpFragment.newInstance(et_username.getText().toString().trim(), isExist), OtpFragment.class.getName());
                    card_continue.setEnabled(true);
                    tv_continue.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                } else if (otpResponseResponseState.apiStatus == ApiStatus.ERROR) {
                    card_continue.setEnabled(true);
                    tv_continue.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                    Toast.makeText(requireActivity(), otpResponseResponseState.message, Toast.LENGTH_SHORT).show();

                }
            }
        });
        loginViewModel.getSocialLoginLiveData().observe(getViewLifecycleOwner(), new Observer<ResponseState<UserResponse>>() {
            @Override
            public void onChanged(ResponseState<UserResponse> userResponseResponseState) {
                if (userResponseResponseState.apiStatus == ApiStatus.LOADING){
                    Utils.hideKeyboard(requireView());
                    // LOADING shows the shared progress dialog; SUCCESS and ERROR both dismiss it.
                    ProgressDialog.getInstance().show(requireContext());
                } else if (userResponseResponseState.apiStatus == ApiStatus.SUCCESS){
                    ProgressDialog.getInstance().dismiss();
                    Toast.makeText(requireActivity(), userResponseResponseState.data.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    UserResponse userResponse = userResponseResponseState.data;
                    // Gson turns the response data into a UserSession by serialising it and
                    // parsing it back, then stores it in the activity-scoped SsoViewModel.
                    UserSession userSession = new Gson().fromJson(new Gson().toJson(userResponse.getData()), UserSession.class);
                    new ViewModelProvider(requireActivity()).get(SsoViewModel.class).setUserSession(userSession);
                    // An existing user ("1") is handed to the SDK callback right away. Any other
                    // value clears the fragment stack and shows WelcomeFragment, added under
                    // LoginFragment's class name as its tag.
                    if (userResponse.getIsUserExist().equals("1")){
                        sendUserDetails(requireActivity(), userSession);
                    }else {
                        SSOActivity.getInstance().removeAllFragments();
                        SSOActivity.getInstance().replaceFragment(new WelcomeFragment(), LoginFragment.class.getName());
                    }
                } else  if (userResponseResponseState.apiStatus == ApiStatus.ERROR){
                    ProgressDialog.getInstance().dismiss();
                    Toast.makeText(requireActivity(), userResponseResponseState.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }



            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }


    /**
     * Public no-argument constructor that the fragment framework needs to recreate the fragment.
     */
    public LoginFragment() {

    }
    public static LoginFragment newInstance() {

        return new LoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.itg_fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findIDS(view);
        clickListener();
        initView();
    }

    /**
     * Reports the session and closes the host activity only when an SSO callback is registered;
     * without one, the activity stays open on this screen.
     */
    public void sendUserDetails(@NonNull Activity context, UserSession userSession) {
        if (SSOAuth.get().getSsoCallback() != null) {
            SSOAuth.get().getSsoCallback().onSuccess(userSession);
            context.finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_parent){
            Utils.hideKeyboard(view);
        }else if (view.getId() == R.id.card_continue){
            // The input is trimmed first, so input made only of spaces counts as empty and gets
            // the "enter mobile number or email" prompt.
            String email = Objects.requireNonNull(et_username.getText()).toString().trim();

            if (TextUtils.isEmpty(email)) {
                Toast.makeText(requireActivity(), getResources().getString(R.string.enter_mobile_number_email_id), Toast.LENGTH_SHORT).show();
            } else if (Utils.isValidEmail(email) || Utils.isValidPhoneNumber(email)) {
                loginViewModel.requestOtpAPI(email);
            } else {
                Toast.makeText(requireActivity(), getResources().getString(R.string.enter_valid_email_phone), Toast.LENGTH_SHORT).show();
            }

        }else if (view.getId() == R.id.card_google){
            googleLogin();
        }else if (view.getId() == R.id.card_apple){
            appleLogin();
        }else if (view.getId() == R.id.tv_terms){
            Utils.launchTermsPage(requireActivity());
        } else if (view.getId() == R.id.tv_contactus){
            Utils.launchContactUsPage(requireActivity());
        }

    }
}
