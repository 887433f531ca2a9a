// Stand-in for the SSO sign-in SDK (not served): outcome of a sign-out call.
package com.ralrito.ssosdk.account.callback;

import com.ralrito.ssosdk.account.model.SuccessResponse;

public interface LogoutCallback {
    void onError(String message);

    void onSuccess(SuccessResponse response);
}
