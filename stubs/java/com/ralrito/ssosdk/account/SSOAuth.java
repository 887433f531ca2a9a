// Stand-in for the SSO sign-in SDK (not served): the client the app signs in with. No sign-in service can be reached here, so there is no
// session until the SDK's own sign-in callback delivers one (a test can call it); profile calls answer a signed-out user as unauthorized.
package com.ralrito.ssosdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrito.ssosdk.account.activity.SSOActivity;
import com.ralrito.ssosdk.account.callback.LogoutCallback;
import com.ralrito.ssosdk.account.callback.SSOCallback;
import com.ralrito.ssosdk.account.callback.UserCallback;
import com.ralrito.ssosdk.account.fragment.GoogleBottomSheetDialog;
import com.ralrito.ssosdk.account.model.EditProfile;
import com.ralrito.ssosdk.account.model.SuccessResponse;
import com.ralrito.ssosdk.account.model.UserSession;
import com.ralrito.ssosdk.constant.GoogleClient;

public final class SSOAuth {
    static final String UNAUTHORIZED = "HTTP_UNAUTHORIZED";
    private static final SSOAuth INSTANCE = new SSOAuth();

    private boolean enableGoogle;
    private boolean enableApple;
    private GoogleClient googleClient;
    private SSOCallback ssoCallback;
    private UserSession session;

    private SSOAuth() {
    }

    public static SSOAuth getInstance() {
        return INSTANCE;
    }

    public static SSOAuth get() {
        return INSTANCE;
    }

    /** Stand-in only, for tests: the SDK as freshly installed, with no session and no sign-in options. */
    public static void reset() {
        INSTANCE.session = null;
        INSTANCE.ssoCallback = null;
        INSTANCE.googleClient = null;
        INSTANCE.enableGoogle = false;
        INSTANCE.enableApple = false;
    }

    public boolean isEnableGoogle() {
        return enableGoogle;
    }

    public boolean isEnableApple() {
        return enableApple;
    }

    public GoogleClient getGoogleClient() {
        return googleClient;
    }

    public SSOCallback getSsoCallback() {
        return ssoCallback;
    }

    /** The signed-in user's profile; a signed-out user gets onUnauthorized. */
    public void getUserProfile(Activity activity, UserCallback callback) {
        UserSession current = session;
        if (current == null) {
            callback.onUnauthorized(UNAUTHORIZED);
        } else {
            callback.onSuccess(current);
        }
    }

    /** Applies the update to the signed-in session; a signed-out user gets onUnauthorized. */
    public void updateProfile(Activity activity, EditProfile profile, UserCallback callback) {
        UserSession current = session;
        if (current == null) {
            callback.onUnauthorized(UNAUTHORIZED);
        } else {
            session = current.edited(profile);
            callback.onSuccess(session);
        }
    }

    /** Opens the SDK's one-tap sheet; a session it delivers is kept. */
    public void oneTapGoogleLogin(AppCompatActivity activity, GoogleClient client, UserCallback callback) {
        new GoogleBottomSheetDialog(client, new UserCallback() {
            @Override
            public void onError(String message) {
                callback.onError(message);
            }

            @Override
            public void onSuccess(UserSession response) {
                session = response;
                callback.onSuccess(response);
            }

            @Override
            public void onUnauthorized(String message) {
                callback.onUnauthorized(message);
            }
        }).show(activity.getSupportFragmentManager(), GoogleBottomSheetDialog.class.getName());
    }

    /** Ends the session; without one the answer is the unauthorized error. */
    public void logOutAPI(Activity activity, LogoutCallback callback) {
        if (session == null) {
            callback.onError(UNAUTHORIZED);
        } else {
            session = null;
            callback.onSuccess(new SuccessResponse());
        }
    }

    public static class Builder {
        private final Context context;
        private boolean enableGoogle;
        private boolean enableApple;
        private GoogleClient googleClient;
        private SSOCallback ssoCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public void setEnableGoogle(boolean enableGoogle) {
            this.enableGoogle = enableGoogle;
        }

        public void setEnableApple(boolean enableApple) {
            this.enableApple = enableApple;
        }

        public void setGoogleClient(GoogleClient googleClient) {
            this.googleClient = googleClient;
        }

        public void setSsoCallback(SSOCallback ssoCallback) {
            this.ssoCallback = ssoCallback;
        }

        /** Takes the options and opens the sign-in screen; a session delivered to the callback is kept. */
        public void build() {
            SSOAuth auth = INSTANCE;
            auth.enableGoogle = enableGoogle;
            auth.enableApple = enableApple;
            auth.googleClient = googleClient;
            SSOCallback target = ssoCallback;
            auth.ssoCallback = target == null ? null : new SSOCallback() {
                @Override
                public void onError(String message) {
                    target.onError(message);
                }

                @Override
                public void onSuccess(UserSession response) {
                    auth.session = response;
                    target.onSuccess(response);
                }
            };
            Intent intent = new Intent(context, SSOActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
