/*
 * Fetches a live TV entity through the shared network client and passes it to the banner view,
 * holding that view only until onDestroy.
 */
package com.drarotor.genericbanner;

import com.drarotor.core.ILivetvEntity;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;
import com.drarotor.network.INetworkClient;

public class GenericBAnnerPresenterImpl implements GenericBAnnerPresenter {
    GenericBannerView genericBannerView;

    public GenericBAnnerPresenterImpl(GenericBannerView genericBannerView) {
        this.genericBannerView = genericBannerView;
    }


    @Override
    public void requestLiveTvEntity(String livetv) {
        INetworkClient iNetworkClient = AppLib.getInstance().getNetworkClient();

        iNetworkClient.getLivetvEntity(livetv, new Callback<ILivetvEntity>() {
            @Override
            public void onSuccess(ILivetvEntity livetvEntity) {
                // The null check drops results that arrive after onDestroy has cleared the view.
                if (genericBannerView != null) {
                    genericBannerView.onLivetvSuccess(livetvEntity);
                }
            }

            @Override
            public void onError(String message, ErrorCodes errorCodes) {
                super.onError(message, errorCodes);
            }
        });
    }

    @Override
    public void onDestroy() {
        this.genericBannerView = null;
    }
}
