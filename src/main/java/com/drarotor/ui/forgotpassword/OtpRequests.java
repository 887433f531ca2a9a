/*
 * Wraps the verification, forgot-password and resend web calls, each in an ApiCallback that
 * forwards success or error to the given callback. On success the response is forwarded first,
 * even when null. After that an empty-data analytics event is logged, named for the call. sendOtp
 * and resendOtp both report through onOtpSent and onOtpError, so the receiver cannot tell which
 * call answered.
 */
package com.drarotor.ui.forgotpassword;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;
import analytics.AnalyticsTracker;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.otp.OneTimePassword;
import com.drarotor.vo.otp.OneTimePasswordResponse;
import com.drarotor.vo.otp.OtpVerification;
import com.drarotor.vo.otp.OtpVerificationResponse;

/**
 * Issues the OTP api calls and passes the results to the given callbacks.
 */
public class OtpRequests {

    public static void verifyOtp(final OtpVerifyCallback callback, OtpVerification otpVerification) {
        WebServiceCalls.verifyOtp(new ApiCallback<OtpVerificationResponse>() {
            @Override
            public void onSuccess(OtpVerificationResponse response) {
                // The response reaches the callback before the analytics check, including null or
                // data-less responses, which the fragment turns into an error dialog.
                callback.onVerifyResponse(response);
                // Verification also logs when the data is missing, matching the fragment's rule
                // that a response without data is an error.
                if (response == null || response.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(
                            DraroTorApplication.getInstance(), "otp_verification");
                }
            }

            @Override
            public void onError(ApiError error) {
                callback.onVerifyError(error);
            }
        }, otpVerification);
    }

    public static void sendOtp(final OtpRequestCallback callback, OneTimePassword requestOtp) {
        WebServiceCalls.forgotPassword(new ApiCallback<OneTimePasswordResponse>() {
            @Override
            public void onSuccess(OneTimePasswordResponse response) {
                callback.onOtpSent(response);
                // Logs only when the whole response is null; a non-success status is not logged
                // here.
                if (response == null) {
                    AnalyticsTracker.logEmptyDataEvent(
                            DraroTorApplication.getInstance(), "forgot_password");
                }
            }

            @Override
            public void onError(ApiError error) {
                callback.onOtpError(error);
            }
        }, requestOtp);
    }

    public static void resendOtp(final OtpRequestCallback callback, OneTimePassword requestOtp) {
        WebServiceCalls.resendOtp(new ApiCallback<OneTimePasswordResponse>() {
            @Override
            public void onSuccess(OneTimePasswordResponse response) {
                callback.onOtpSent(response);
                if (response == null) {
                    AnalyticsTracker.logEmptyDataEvent(
                            DraroTorApplication.getInstance(), "resend_otp");
                }
            }

            @Override
            public void onError(ApiError error) {
                callback.onOtpError(error);
            }
        }, requestOtp);
    }
}
