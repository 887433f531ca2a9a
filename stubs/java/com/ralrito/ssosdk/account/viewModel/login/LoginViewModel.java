// Stand-in for the SSO sign-in SDK (not served): requests of the sign-in screen. No sign-in service can be reached here, so each one starts and fails.
package com.ralrito.ssosdk.account.viewModel.login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralrito.ssosdk.account.model.OtpResponse;
import com.ralrito.ssosdk.account.model.UserResponse;
import com.ralrito.ssosdk.enums.LoginType;
import com.ralrito.ssosdk.network.ResponseState;

public class LoginViewModel extends ViewModel {
    private final MutableLiveData<ResponseState<OtpResponse>> otpResponseMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<ResponseState<UserResponse>> socialLoginLiveData = new MutableLiveData<>();

    public MutableLiveData<ResponseState<OtpResponse>> getOtpResponseMutableLiveData() {
        return otpResponseMutableLiveData;
    }

    public MutableLiveData<ResponseState<UserResponse>> getSocialLoginLiveData() {
        return socialLoginLiveData;
    }

    public void requestOtpAPI(String username) {
        ResponseState.unreachable(otpResponseMutableLiveData);
    }

    public void socialLoginAPI(LoginType loginType, String email, String token) {
        ResponseState.unreachable(socialLoginLiveData);
    }

    public void googleOneTapLoginAPI(String name, String username, String idToken) {
        ResponseState.unreachable(socialLoginLiveData);
    }
}
