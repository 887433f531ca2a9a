// Stand-in for the SSO sign-in SDK (not served): the state of a sign-in request.
package com.ralrito.ssosdk.network;

public enum ApiStatus {
    LOADING,
    SUCCESS,
    ERROR
}
