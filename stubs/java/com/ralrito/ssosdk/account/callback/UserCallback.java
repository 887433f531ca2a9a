// Stand-in for the SSO sign-in SDK (not served): outcome of a profile call.
package com.ralrito.ssosdk.account.callback;

import com.ralrito.ssosdk.account.model.UserSession;

public interface UserCallback {
    void onError(String message);

    void onSuccess(UserSession response);

    void onUnauthorized(String message);
}
