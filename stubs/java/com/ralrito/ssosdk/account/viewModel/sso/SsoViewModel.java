// Stand-in for the SSO sign-in SDK (not served): the session shared by the screens of one sign-in.
package com.ralrito.ssosdk.account.viewModel.sso;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralrito.ssosdk.account.model.UserSession;

public class SsoViewModel extends ViewModel {
    private final MutableLiveData<UserSession> userSessionMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<UserSession> getUserSessionMutableLiveData() {
        return userSessionMutableLiveData;
    }

    public void setUserSession(UserSession userSession) {
        userSessionMutableLiveData.setValue(userSession);
    }
}
