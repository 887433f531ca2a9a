// Stand-in for the SSO sign-in SDK (not served): requests of the welcome screen. No sign-in service can be reached here, so each one starts and fails.
package com.ralrito.ssosdk.account.viewModel.welcome;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralrito.ssosdk.account.model.SuccessResponse;
import com.ralrito.ssosdk.account.model.UserResponse;
import com.ralrito.ssosdk.account.model.UserSession;
import com.ralrito.ssosdk.network.ResponseState;

public class WelcomeViewModel extends ViewModel {
    private final MutableLiveData<ResponseState<SuccessResponse>> updateProfileLiveData = new MutableLiveData<>();
    private final MutableLiveData<ResponseState<UserResponse>> userDetailsResponseLiveData = new MutableLiveData<>();

    public MutableLiveData<ResponseState<SuccessResponse>> getUpdateProfileLiveData() {
        return updateProfileLiveData;
    }

    public MutableLiveData<ResponseState<UserResponse>> getUserDetailsResponseLiveData() {
        return userDetailsResponseLiveData;
    }

    public void updateUserDetails(UserSession userSession, String name, String username) {
        ResponseState.unreachable(updateProfileLiveData);
    }

    public void getUserDetails(UserSession userSession) {
        ResponseState.unreachable(userDetailsResponseLiveData);
    }
}
