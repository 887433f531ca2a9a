package com.drarotor.ui.forgotpassword;

import com.drarotor.common.ViewCallbacks;

/**
 * View callbacks of the OTP screen, extending ViewCallbacks.
 */
public interface OtpView extends ViewCallbacks {

    void showMessage(String message);

    /**
     * Must run before verifyOtp, which sends the code it stores.
     */
    void buildOtpCode();

    void verifyOtp();

    void showEnterOtpMessage();
}
