// Stand-in for the SSO sign-in SDK (not served): its error sink; the exception is logged.
package com.ralrito.ssosdk.app;

import android.util.Log;

public final class AppException {
    private AppException() {
    }

    public static void catchException(Exception e) {
        Log.e("AppException", String.valueOf(e.getMessage()), e);
    }
}
