package com.drarotor.ui.login;

import com.drarotor.vo.SocialLoginUser;

/**
 * View side of the login and sign-up screens: field errors, progress, messages and the social
 * sign-in results that LoginPresenter and SignUpPresenter report.
 */
public interface LoginView {

    void setEmailError(String error);

    void setPasswordError(String error);

    void showEmailError();

    void showPasswordEmptyError();

    void showPasswordLengthError();

    void showToast(String error);

    void showServerError(String errorMessage);

    void hideProgress();

    /**
     * The form passed validation; the login screen sends its request from here.
     */
    void navigateToHome();

    void onNewSocialUser(SocialLoginUser user);

    void onSocialUserFetched(SocialLoginUser user);

    /**
     * A screen without its own handling treats a completed social sign-in like a fetched social
     * user.
     */
    default void onLoginSuccess(SocialLoginUser user) {
        onSocialUserFetched(user);
    }

    default void onSocialUserSignedIn(SocialLoginUser user) {
        onSocialUserFetched(user);
    }

    default void onLoadingFinished() {
        hideProgress();
    }

    default void showErrorToast(String error) {
        showToast(error);
    }
}
