package com.drarotor.util;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.drarotor.ui.login.SocialLoginCallback;
import com.drarotor.vo.SocialLoginUser;

/**
 * Google sign-in for the login and sign-up presenters: starts the sign-in from a button and turns
 * its result into a SocialLoginUser.
 */
public final class GoogleSignInHelper {

    /**
     * Request code of the sign-in screen; LoginFragment and SignUpFragment handle results with it.
     */
    public static final int RC_SIGN_IN = 7;

    /**
     * Login type of a Google user. Types 1 and 2 are the social providers; type 2 gets its profile
     * image downloaded and encoded before sign-up.
     */
    private static final int TYPE_GOOGLE = 2;

    private GoogleSignInHelper() {
    }

    public static void bindSignInButton(final Activity activity, SignInButton button, final GoogleApiClient googleApiClient,
                                        final SocialLoginCallback callback) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSignInStarted();
                activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), RC_SIGN_IN);
            }
        });
    }

    /**
     * A failed or cancelled sign-in (or no result) reports onSignInFailed.
     */
    public static void handleSignInResult(GoogleSignInResult result, SocialLoginCallback callback) {
        if (result == null || !result.isSuccess() || result.getSignInAccount() == null) {
            callback.onSignInFailed();
            return;
        }
        GoogleSignInAccount account = result.getSignInAccount();
        SocialLoginUser user = new SocialLoginUser();
        user.userId = account.getId();
        user.name = account.getGivenName();
        user.lastName = account.getFamilyName();
        user.email = account.getEmail();
        user.imageUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null;
        user.type = TYPE_GOOGLE;
        callback.onSocialSignIn(user);
    }
}
