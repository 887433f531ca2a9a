// Stand-in for the SSO sign-in SDK (not served): the answer to a resend-code request.
package com.ralrito.ssosdk.account.model;

public class ResendResponse {
    private String statusMessage;

    public String getStatusMessage() {
        return statusMessage;
    }
}
