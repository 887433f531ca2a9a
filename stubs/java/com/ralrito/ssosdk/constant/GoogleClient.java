// Stand-in for the SSO sign-in SDK (not served): the Google web client id used for Google sign-in.
package com.ralrito.ssosdk.constant;

public class GoogleClient {
    private final String googleClientID;

    public GoogleClient(String googleClientID) {
        this.googleClientID = googleClientID;
    }

    public String getGoogleClientID() {
        return googleClientID;
    }
}
