// Stand-in for the SSO sign-in SDK (not served): the answer to a sign-in or user-details request; data holds the session fields.
package com.ralrito.ssosdk.account.model;

public class UserResponse {
    private String statusMessage;
    private String isUserExist;
    private Object data;

    public String getStatusMessage() {
        return statusMessage;
    }

    /** "1" when the account already exists. */
    public String getIsUserExist() {
        return isUserExist;
    }

    public Object getData() {
        return data;
    }
}
