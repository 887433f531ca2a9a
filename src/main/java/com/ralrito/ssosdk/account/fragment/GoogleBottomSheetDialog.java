/*
 * Runs Google One Tap sign-in inside a dialog fragment and reports the outcome to the UserCallback
 * passed in by the caller. onCreate builds a request that accepts saved passwords and Google ID
 * tokens, then calls beginSignIn. On success, the returned pending intent is launched through
 * oneTapLauncher. The launcher's callback reads the credential and sends the ID token, display
 * name and account id to LoginViewModel.googleOneTapLoginAPI. It observes the social-login
 * LiveData until a SUCCESS or ERROR state arrives. Each path that reaches a callback result then
 * dismisses the dialog.
 */
package com.ralrito.ssosdk.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.ralrito.ssosdk.account.callback.UserCallback;
import com.ralrito.ssosdk.account.model.UserResponse;
import com.ralrito.ssosdk.account.model.UserSession;
import com.ralrito.ssosdk.account.viewModel.login.LoginViewModel;
import com.ralrito.ssosdk.account.viewModel.sso.SsoViewModel;
import com.ralrito.ssosdk.app.AppException;
import com.ralrito.ssosdk.constant.GoogleClient;
import com.ralrito.ssosdk.network.ApiStatus;
import com.ralrito.ssosdk.network.ResponseState;
import com.ralrito.ssosdk.utils.ProgressDialog;

public class GoogleBottomSheetDialog extends DialogFragment {

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires for registration. The callback runs after the One Tap
     * UI returns and maps every outcome to one userCallback call followed by hideDialog.
     */
    ActivityResultLauncher<IntentSenderRequest> oneTapLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // A result can come back after the fragment has left its activity, and
                        // requireActivity() below would then throw, so the result is dropped.
                        if (isDetached()) {
                            return;
                        }
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            try {
                                // Throws ApiException when the intent holds no usable credential;
                                // that case is reported as a generic error below.
                                SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                                String idToken = credential.getGoogleIdToken();
                                String username = credential.getId();
                                String name = credential.getDisplayName();
                                String password = credential.getPassword();
                                // A saved-password credential carries no ID token, so only a
                                // Google account selection reaches the login API.
                                if (idToken != null) {
                                    Log.d("oneTapGoogleLogin", "Got ID token.");
                                    // A fresh LoginViewModel is made for each result, not obtained
                                    // from ViewModelProvider, so its LiveData is observed only by
                                    // the observer added here.
                                    LoginViewModel viewModel = new LoginViewModel();
                                    // The observer is bound to the host activity's lifecycle, not
                                    // the dialog's, so it keeps receiving states after hideDialog;
                                    // that is why SUCCESS and ERROR remove it explicitly.
                                    viewModel.getSocialLoginLiveData().observe(requireActivity(), new Observer<ResponseState<UserResponse>>() {
                                        @Override
                                        public void onChanged(ResponseState<UserResponse> userResponseResponseState) {
                                            // LOADING only shows the shared progress dialog and
                                            // keeps observing; the two terminal states below both
                                            // dismiss it.
                                            if (userResponseResponseState.apiStatus == ApiStatus.LOADING) {
                                                ProgressDialog.getInstance().show(requireContext());
                                            } else if (userResponseResponseState.apiStatus == ApiStatus.SUCCESS) {
                                                viewModel.getSocialLoginLiveData().removeObserver(this);
                                                ProgressDialog.getInstance().dismiss();
                                                Toast.makeText(requireActivity(), userResponseResponseState.data.getStatusMessage(), Toast.LENGTH_SHORT).show();
                                                UserResponse userResponse = userResponseResponseState.data;
                                                // Gson serialises getData() to JSON and parses it
                                                // back, converting whatever object the response
                                                // holds into a UserSession by matching field names.
                                                UserSession userSession = new Gson().fromJson(new Gson().toJson(userResponse.getData()), UserSession.class);
                                                // Stores the session in the activity-scoped
                                                // SsoViewModel so other screens of the same activity
                                                // can read it.
                                                new ViewModelProvider(requireActivity()).get(SsoViewModel.class).setUserSession(userSession);
                                                userCallback.onSuccess(userSession);
                                                hideDialog();
                                            } else if (userResponseResponseState.apiStatus == ApiStatus.ERROR) {
                                                viewModel.getSocialLoginLiveData().removeObserver(this);
                                                ProgressDialog.getInstance().dismiss();
                                                // The response state's message string
                                                // "HTTP_UNAUTHORIZED" is routed to onUnauthorized;
                                                // any other message is passed on unchanged to
                                                // onError.
                                                if (userResponseResponseState.message.equals("HTTP_UNAUTHORIZED")) {
                                                    userCallback.onUnauthorized("Invalid Session.");
                                                } else {
                                                    userCallback.onError(userResponseResponseState.message);
                                                }
                                                hideDialog();
                                            }
                                        }
                                    });
                                    // Called after observe so the LOADING, SUCCESS and ERROR
                                    // states posted by the request reach the observer.
                                    viewModel.googleOneTapLoginAPI(name, username, idToken);
                                } else {
                                    userCallback.onError("Something went wrong\nPlease try again later.");
                                    hideDialog();
                                }
                            } catch (ApiException e) {
                                userCallback.onError("Something went wrong\nPlease try again later.");
                                hideDialog();
                            }
                        } else {
                            userCallback.onError("Something went wrong\nPlease try again later.");
                            hideDialog();
                        }
                    } catch (Exception e) {
                        // Any other exception in result handling is handed to
                        // AppException.catchException instead of propagating to the
                        // activity-result dispatcher.
                        AppException.catchException(e);
                    }
                }
            });

    private void hideDialog() {
        dismiss();
    }

    /**
     * Created in onCreate and read again by oneTapLauncher to decode the returned credential, so a
     * result must not arrive before onCreate has run.
     */
    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;
    /**
     * Both final fields are null when the framework recreates the fragment through the no-argument
     * constructor; onCreate checks userCallback for that case.
     */
    private final GoogleClient googleClient;
    private final UserCallback userCallback;


    public GoogleBottomSheetDialog(GoogleClient googleClient, UserCallback userCallback) {
        this.googleClient = googleClient;
        this.userCallback = userCallback;
    }

    /** Used by the framework when it recreates the fragment; the client and callback are gone then. */
    public GoogleBottomSheetDialog() {
        this(null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment has no caller to report to, so it closes.
        if (userCallback == null) {
            hideDialog();
            return;
        }
        oneTapClient = Identity.getSignInClient(requireActivity());
        // Any Google account on the device may be offered because filtering by authorized accounts
        // is off. With auto-select on, a single matching credential can be returned without the
        // user choosing it. The server client id comes from the GoogleClient passed to the
        // constructor.
        signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(googleClient.getGoogleClientID())
                        .setSupported(true)
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .setAutoSelectEnabled(true)
                .build();
        // Passing the activity to each listener ties it to that activity's lifecycle, so the
        // listener is removed when the activity stops.
        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(requireActivity(), new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {
                        try {
                            if (isDetached()) {
                                return;
                            }
                            // Wraps the pending intent so the one-tap UI is launched through
                            // oneTapLauncher.
                            IntentSenderRequest intentSenderRequest =
                                    new IntentSenderRequest.Builder(result.getPendingIntent().getIntentSender()).build();
                            // The result of this launch is delivered to oneTapLauncher's callback.
                            oneTapLauncher.launch(intentSenderRequest);

                        } catch (Exception e) {
                            AppException.catchException(e);
                        }
                    }
                })
                .addOnFailureListener(requireActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // beginSignIn fails, for example, when no matching account or saved
                        // credential is available; the cause is only logged, and the caller gets
                        // the generic message.
                        Log.d("oneTapGoogleLogin", e.getLocalizedMessage());
                        userCallback.onError("Something went wrong\nPlease try again later.");
                        hideDialog();
                    }
                });

    }

}
