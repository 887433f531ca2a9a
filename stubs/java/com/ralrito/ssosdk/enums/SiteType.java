// Stand-in for the SSO sign-in SDK (not served): the site the SDK is set up for.
package com.ralrito.ssosdk.enums;

public enum SiteType {
    IT_PROD
}
