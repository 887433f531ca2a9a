// Stand-in for the SSO sign-in SDK (not served): the language the SDK is set up for.
package com.ralrito.ssosdk.enums;

public enum AppLanguage {
    ENGLISH
}
