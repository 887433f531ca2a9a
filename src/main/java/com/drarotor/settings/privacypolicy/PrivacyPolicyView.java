package com.drarotor.settings.privacypolicy;

import com.drarotor.network.ErrorCodes;

/**
 * Shows the privacy policy text, or why it could not be loaded.
 */
public interface PrivacyPolicyView {

    void onPrivacyPolicy(String policy);

    void onError(ErrorCodes errorCode, String error);
}
