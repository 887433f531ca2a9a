// Stand-in for the SSO sign-in SDK (not served): requests of the code screen. No sign-in service can be reached here, so each one starts and fails.
package com.ralrito.ssosdk.account.viewModel.otp;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralrito.ssosdk.account.model.ResendResponse;
import com.ralrito.ssosdk.account.model.UserResponse;
import com.ralrito.ssosdk.network.ResponseState;

public class OtpViewModel extends ViewModel {
    private final MutableLiveData<ResponseState<UserResponse>> userSessionMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<ResponseState<ResendResponse>> resendResponseStateMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<ResponseState<UserResponse>> getUserSessionMutableLiveData() {
        return userSessionMutableLiveData;
    }

    public MutableLiveData<ResponseState<ResendResponse>> getResendResponseStateMutableLiveData() {
        return resendResponseStateMutableLiveData;
    }

    public void verifyOTPApi(String username, String otp) {
        ResponseState.unreachable(userSessionMutableLiveData);
    }

    public void resendOTP(String username) {
        ResponseState.unreachable(resendResponseStateMutableLiveData);
    }
}
