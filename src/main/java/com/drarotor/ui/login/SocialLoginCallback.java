package com.drarotor.ui.login;

import com.drarotor.vo.SocialLoginUser;

/**
 * Steps of a Google sign-in as GoogleSignInHelper reports them to a presenter.
 */
public interface SocialLoginCallback {

    void onSignInStarted();

    void onSocialSignIn(SocialLoginUser user);

    void onSignInFailed();

    void onSocialSignInSuccess(SocialLoginUser user);

    void onSocialUserRegistered(SocialLoginUser user);
}
