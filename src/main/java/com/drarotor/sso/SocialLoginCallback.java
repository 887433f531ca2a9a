/*
 * Reports an SSO sign-in or profile result: the mapped user, or an error message.
 */
package com.drarotor.sso;

import com.drarotor.vo.SocialLoginUser;

public interface SocialLoginCallback {
    void onLoginSuccess(SocialLoginUser user);
    void onError(String errorMessage);
}
