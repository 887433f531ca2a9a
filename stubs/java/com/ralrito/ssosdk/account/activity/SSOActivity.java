// Stand-in for the SSO sign-in SDK (not served): the SDK's sign-in screen; it shows nothing here, so no one signs in.
package com.ralrito.ssosdk.account.activity;

import androidx.fragment.app.FragmentActivity;

public class SSOActivity extends FragmentActivity {
}
