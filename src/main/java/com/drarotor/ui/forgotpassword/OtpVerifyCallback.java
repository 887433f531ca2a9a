/*
 * Receives an OTP verification result: either the parsed response or an API error.
 */
package com.drarotor.ui.forgotpassword;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.otp.OtpVerificationResponse;

public interface OtpVerifyCallback {

    void onVerifyResponse(OtpVerificationResponse response);

    void onVerifyError(ApiError error);

}
