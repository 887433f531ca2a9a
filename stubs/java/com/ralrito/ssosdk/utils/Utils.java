// Stand-in for the SSO sign-in SDK (not served): its helpers for the sign-in screens (keyboard, input checks, terms and contact pages).
package com.ralrito.ssosdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class Utils {
    private static final String SITE = "https://auth.example/sso/";

    private Utils() {
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** A ten-digit mobile number. */
    public static boolean isValidPhoneNumber(String text) {
        return text != null && text.matches("[0-9]{10}");
    }

    public static void launchTermsPage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + "terms")));
    }

    public static void launchContactUsPage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + "contact-us")));
    }
}
