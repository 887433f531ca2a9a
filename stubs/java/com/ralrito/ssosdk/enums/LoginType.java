// Stand-in for the SSO sign-in SDK (not served): the social provider a sign-in token comes from.
package com.ralrito.ssosdk.enums;

public enum LoginType {
    GOOGLE,
    APPLE
}
