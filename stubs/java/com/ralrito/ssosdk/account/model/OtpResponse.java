// Stand-in for the SSO sign-in SDK (not served): the answer to a one-time-code request.
package com.ralrito.ssosdk.account.model;

public class OtpResponse {
    private String statusMessage;
    private String isUserExist;

    public String getStatusMessage() {
        return statusMessage;
    }

    /** "1" when the account already exists. */
    public String getIsUserExist() {
        return isUserExist;
    }
}
