/*
 * Validates the four OTP digits for an OtpView. If any is empty, it shows the enter-code prompt
 * and hides the loader. Otherwise it asks the view to build the code and then to verify it.
 */
package com.drarotor.ui.forgotpassword;

import android.content.Context;

import com.drarotor.common.PlaceholderBase;

public class OtpPresenter extends PlaceholderBase {

    private final OtpView view;
    private final Context context;

    protected OtpPresenter(Context context, OtpView view) {
        this.context = context;
        this.view = view;
    }

    protected void validateOtpFields(String otp1, String otp2, String otp3, String otp4) {

        if (otp1.length() == 0 || otp2.length() == 0 || otp3.length() == 0 || otp4.length() == 0) {
            view.showEnterOtpMessage();
            view.onHide();
        } else {
            view.buildOtpCode();
            view.verifyOtp();
        }
    }
}
