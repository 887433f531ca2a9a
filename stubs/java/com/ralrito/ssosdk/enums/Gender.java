// Stand-in for the SSO sign-in SDK (not served): the gender sent with a profile update.
package com.ralrito.ssosdk.enums;

public enum Gender {
    MALE,
    FEMALE
}
