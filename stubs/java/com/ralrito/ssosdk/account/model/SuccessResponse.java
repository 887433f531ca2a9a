// Stand-in for the SSO sign-in SDK (not served): the answer to a call that returns no data.
package com.ralrito.ssosdk.account.model;

public class SuccessResponse {
}
