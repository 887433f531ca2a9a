/*
 * Signs the user in through the SSO SDK, fetches and updates their profile, and logs them out,
 * keeping the app's stored user in step with each SSO result. Each successful SSO response is
 * copied field by field into a SocialLoginUser. The user then gets the stored user's type and
 * isAuthenticated through keepLogin, is saved to AppPreferences, and, except after Google One Tap,
 * is passed to the caller's SocialLoginCallback. The profile calls fall back to loginWithSso when
 * the session is unauthorized. The class holds no state of its own.
 */
package com.drarotor.sso;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.SocialLoginUser;
import com.ralrito.ssosdk.account.SSOAuth;
import com.ralrito.ssosdk.account.callback.LogoutCallback;
import com.ralrito.ssosdk.account.callback.SSOCallback;
import com.ralrito.ssosdk.account.callback.UserCallback;
import com.ralrito.ssosdk.account.model.EditProfile;
import com.ralrito.ssosdk.account.model.SuccessResponse;
import com.ralrito.ssosdk.account.model.UserSession;
import com.ralrito.ssosdk.constant.GoogleClient;

public class SSOHelper {

    /**
     * The private constructor leaves create() as the way to get an instance; with no fields, every
     * instance behaves the same.
     */
    private SSOHelper() { }

    public static SSOHelper create() {
        return new SSOHelper();
    }

    /**
     * Sends the edit through the SDK singleton; on success the session the SDK returns, not
     * userdata, becomes the stored user and goes to callback.onLoginSuccess. An SDK error only
     * shows a toast and never reaches callback.
     */
    public void updateProfile(Activity activity, EditProfile userdata, SocialLoginCallback callback) {
        SSOAuth.getInstance().updateProfile(activity, userdata, new UserCallback() {
            @Override
            public void onError(String message) {
                Toast.makeText(activity, "onError " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UserSession response) {
                Toast.makeText(activity, "Profile updated successfully ", Toast.LENGTH_SHORT).show();


                // userId and ssoUserId both take getUserID(), so the two hold the same value for
                // every user built in this class.
                SocialLoginUser user = new SocialLoginUser();
                user.email = response.getMail();
                user.phoneNumber = response.getMobileNumber();
                user.userId = response.getUserID();
                user.imageUrl = response.getUserPicture();
                user.name = response.getFirstName().toString();
                user.lastName = response.getLastName();
                user.gender = response.getUserGender();
                user.birthday = response.getDob();
                user.location = response.getCity();
                user.authToken = response.getAuthtoken();
                user.ssoStatus = response.getStatus();
                user.ssoUserId = response.getUserID();
                user.sessid = response.getSessid();
                user.sessionName = response.getSessionName();
                // The same mapping, keepLogin and save sequence runs in all four success handlers,
                // so a field added to SocialLoginUser has to be copied in each of them.
                keepLogin(user);

                AppPreferences.getInstance(DraroTorApplication.getInstance()).setSocialLoginUser(user);

                callback.onLoginSuccess(user);



            }

            @Override
            public void onUnauthorized(String message) {
                // Session expired: sign in again, then report the failed update
                loginWithSso(activity, new SocialLoginCallback() {
                    @Override
                    public void onLoginSuccess(SocialLoginUser user) {
                        // loginWithSso has already stored the new session, but the edit is not
                        // resent, so the caller has to call updateProfile again.
                        callback.onError("Unauthorized");
                    }

                    // If the relogin fails, the caller's callback gets nothing; loginWithSso has
                    // already shown the error as a toast.
                    @Override
                    public void onError(String errorMessage) {

                    }
                });
            }
        });
    }

    /**
     * Loads the current profile from the SDK, stores it and returns it through
     * callback.onLoginSuccess; an SDK error only shows a toast.
     */
    public void fetchUserProfile(Activity activity, SocialLoginCallback callback) {
        SSOAuth.getInstance().getUserProfile(activity, new UserCallback() {
            @Override
            public void onError(String message) {
                Toast.makeText(activity, "onError " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UserSession response) {

                SocialLoginUser user = new SocialLoginUser();
                user.email = response.getMail();
                user.phoneNumber = response.getMobileNumber();
                user.userId = response.getUserID();
                user.imageUrl = response.getUserPicture();
                user.name = response.getFirstName().toString();
                user.lastName = response.getLastName();
                user.gender = response.getUserGender();
                user.birthday = response.getDob();
                user.location = response.getCity();
                user.authToken = response.getAuthtoken();
                user.ssoStatus = response.getStatus();
                user.ssoUserId = response.getUserID();
                user.sessid = response.getSessid();
                user.sessionName = response.getSessionName();
                keepLogin(user);

                AppPreferences.getInstance(DraroTorApplication.getInstance()).setSocialLoginUser(user);

                callback.onLoginSuccess(user);

            }

            @Override
            public void onUnauthorized(String message) {
                Toast.makeText(activity, "onUnauthorized " + message, Toast.LENGTH_SHORT).show();

                // After the relogin the caller gets the newly signed-in user, which loginWithSso
                // has already stored, so both paths end in onLoginSuccess with the stored user.
                loginWithSso(activity, new SocialLoginCallback() {
                    @Override
                    public void onLoginSuccess(SocialLoginUser user) {
                        callback.onLoginSuccess(user);
                    }

                    // A failed relogin is not forwarded, so in that case the caller gets no
                    // callback at all.
                    @Override
                    public void onError(String errorMessage) {

                    }
                });

            }
        });
    }

    /**
     * The Google client is built from the web_client_id string resource, as in loginWithSso.
     */
    public void loginWithGoogleOneTap(AppCompatActivity activity) {
        SSOAuth.getInstance().oneTapGoogleLogin(activity, new GoogleClient(activity.getString(R.string.web_client_id)), new UserCallback() {
            @Override
            public void onError(String message) {
                Toast.makeText(activity, "onError " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UserSession response) {

                SocialLoginUser user = new SocialLoginUser();
                user.email = response.getMail();
                user.phoneNumber = response.getMobileNumber();
                user.userId = response.getUserID();
                user.imageUrl = response.getUserPicture();
                user.name = response.getFirstName().toString();
                user.lastName = response.getLastName();
                user.gender = response.getUserGender();
                user.birthday = response.getDob();
                user.location = response.getCity();
                user.authToken = response.getAuthtoken();
                user.ssoStatus = response.getStatus();
                user.ssoUserId = response.getUserID();
                user.sessid = response.getSessid();
                user.sessionName = response.getSessionName();
                keepLogin(user);

                // There is no callback here: the result is only saved to AppPreferences, so
                // callers learn who signed in by reading the stored user.
                AppPreferences.getInstance(DraroTorApplication.getInstance()).setSocialLoginUser(user);

            }

            @Override
            public void onUnauthorized(String message) {
                Toast.makeText(activity, "onUnauthorized " + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The SSO's user is the app's signed-in user: it keeps how they signed in to the app (type 0, the
     * app's own login, whose profile offers Change password) and whether they are verified.
     */
    private static void keepLogin(SocialLoginUser user) {
        // This reads the user saved by the earlier sign-in, because each caller runs keepLogin
        // before saving the new user; called after the save, it would read back the new user
        // itself.
        SocialLoginUser signedIn = AppPreferences.getInstance(DraroTorApplication.getInstance()).getSocialLoginUser();
        user.type = signedIn.type;
        user.isAuthenticated = signedIn.isAuthenticated;
    }

    /**
     * Sets up a new SSOAuth flow with Google and Apple sign-in and a callback that maps, stores
     * and forwards the session. The braces after the builder are a plain block and change nothing;
     * build() comes last, once every option and the callback are set.
     */
    public void loginWithSso(Context context, SocialLoginCallback callback) {
        SSOAuth.Builder authBuilder = new SSOAuth.Builder(context);
        {
            authBuilder.setEnableGoogle(true);
            authBuilder.setEnableApple(true);
            authBuilder.setGoogleClient(new GoogleClient(context.getString(R.string.web_client_id)));
            authBuilder.setSsoCallback(new SSOCallback() {
                @Override
                public void onError(String message) {
                    // The caller is told first, then the toast is shown; "" + message turns a null
                    // message into the text "null" instead of passing null to makeText.
                    callback.onError( message);
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(UserSession response) {

                    SocialLoginUser user = new SocialLoginUser();
                    user.email = response.getMail();
                    user.phoneNumber = response.getMobileNumber();
                    user.userId = response.getUserID();
                    user.imageUrl = response.getUserPicture();
                    user.name = response.getFirstName().toString();
                    user.lastName = response.getLastName();
                    user.gender = response.getUserGender();
                    user.birthday = response.getDob();
                    user.location = response.getCity();
                    user.authToken = response.getAuthtoken();
                    user.ssoStatus = response.getStatus();
                    user.ssoUserId = response.getUserID();
                    user.sessid = response.getSessid();
                    user.sessionName = response.getSessionName();
                    keepLogin(user);

                    AppPreferences.getInstance(DraroTorApplication.getInstance()).setSocialLoginUser(user);

                    callback.onLoginSuccess(user);

                }
            });
            authBuilder.build();
        }
    }

    /**
     * A successful logout and an error containing HTTP_UNAUTHORIZED end the same way; any other
     * error only shows a toast and leaves the stored session in place. The activity must be a
     * HomeActivityRevamp, since both of those paths cast it.
     */
    public void logout(Activity activity) {
        SSOAuth.getInstance().logOutAPI(activity, new LogoutCallback() {
            @Override
            public void onError(String message) {
                // An expired session counts as logged out
                if (message.contains("HTTP_UNAUTHORIZED")) {
                    // The stored session is cleared before the activity is switched to logged-out
                    // and refreshed.
                    AppPreferences.getInstance(DraroTorApplication.getInstance()).clearUserSession();
                    ((HomeActivityRevamp) activity).updateLoginState(false);
                    ((HomeActivityRevamp) activity).refreshAfterLogout();
                } else {
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(SuccessResponse response) {
                // Same order as the unauthorized path: clear the session, mark the activity logged
                // out, then refresh it.
                AppPreferences.getInstance(DraroTorApplication.getInstance()).clearUserSession();
                ((HomeActivityRevamp) activity).updateLoginState(false);
                ((HomeActivityRevamp) activity).refreshAfterLogout();
            }
        });
    }
}
