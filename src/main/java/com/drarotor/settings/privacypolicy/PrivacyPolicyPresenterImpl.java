/*
 * Fetches the privacy policy page in the background through AsyncPrivacyPolicy and forwards the
 * text or the error to the view.
 */
package com.drarotor.settings.privacypolicy;

import com.drarotor.network.ErrorCodes;
import com.drarotor.settings.AsyncPrivacyPolicy;
import com.drarotor.settings.Callback;

public class PrivacyPolicyPresenterImpl implements PrivacyPolicyPresenter {

    PrivacyPolicyView policyView;

    public PrivacyPolicyPresenterImpl(PrivacyPolicyView policyView) {
        this.policyView = policyView;
    }

    @Override
    public void onDestroy() {
        this.policyView = null;
    }

    @Override
    public void requestPolicy() {
        // Both callbacks check for a null view because onDestroy clears it and the download may
        // finish after the screen is gone.
        Callback callback = new Callback() {
            @Override
            public void onSucess(String data) {
                if (policyView!=null) {
                    policyView.onPrivacyPolicy(data);
                }
            }

            @Override
            public void onError(ErrorCodes errorCode, String error) {
                if (policyView!=null) {
                    // The error arrives as code then message and is passed on in the same order to
                    // the view's onError.
                    policyView.onError(errorCode,error);
                }
            }
        };

        AsyncPrivacyPolicy policy  = new AsyncPrivacyPolicy(callback);
        policy.execute("http://specials.news.example/common/privacypolicy/privacy.phtml");
    }
}
