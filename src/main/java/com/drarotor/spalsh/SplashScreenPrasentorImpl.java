/*
 * Splash presenter that asks the network client for the app's version-control feed and passes the
 * result to the view, guarding against a view cleared by onDestroy.
 */
package com.drarotor.spalsh;

import com.drarotor.core.IUpdateStatus;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;
import com.drarotor.network.INetworkClient;

class SplashScreenPrasentorImpl implements SplashPresenter {

    protected SplashScreenView splashScreenView;

    SplashScreenPrasentorImpl(SplashScreenView splashScreenView) {
        this.splashScreenView = splashScreenView;
    }

    @Override
    public void onDestroy() {
        this.splashScreenView = null;
    }

    @Override
    public void getUpdateStatus() {
        INetworkClient iNetworkClient = AppLib.getInstance().getNetworkClient();
        iNetworkClient.getUpdateStatus("http://feeds.news.example/app/versioncontrol_android.xml", new Callback<IUpdateStatus>() {
            @Override
            public void onSuccess(IUpdateStatus iUpdateStatus) {
                if(splashScreenView != null) {
                    splashScreenView.onUpadteDataSuccess(iUpdateStatus);
                }
            }

            @Override
            public void onError(String mesage, ErrorCodes errorCodes) {
                if (splashScreenView != null) {
                    // No network is not treated as an error: the view gets a success with null, so
                    // it must accept a missing update status. Every other code goes to onError
                    // with the message and code swapped into the view's order.
                    if (errorCodes== ErrorCodes.NO_NETWORK) {
                        splashScreenView.onUpadteDataSuccess(null);
                    }else {
                        splashScreenView.onError(errorCodes, mesage);
                    }
                }
            }
        });
    }

    @Override
    public void getSplashContent() {
    }
}
