/*
 * Contract for the presenter that fetches privacy policy text.
 */
package com.drarotor.settings.privacypolicy;

import com.drarotor.DraroTorBasePresenter;

public interface PrivacyPolicyPresenter extends DraroTorBasePresenter {
    void requestPolicy();
}
