package com.drarotor.ui.forgotpassword;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.otp.OneTimePasswordResponse;

/**
 * Interface consisting callbacks for api responses.
 */
public interface OtpRequestCallback {

    /**
     * May receive a null response; implementations must check for it.
     */
    void onOtpSent(OneTimePasswordResponse response);

    void onOtpError(ApiError error);
}
