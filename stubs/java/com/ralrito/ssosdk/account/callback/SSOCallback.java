// Stand-in for the SSO sign-in SDK (not served): outcome of the SDK's sign-in screen.
package com.ralrito.ssosdk.account.callback;

import com.ralrito.ssosdk.account.model.UserSession;

public interface SSOCallback {
    void onError(String message);

    void onSuccess(UserSession response);
}
