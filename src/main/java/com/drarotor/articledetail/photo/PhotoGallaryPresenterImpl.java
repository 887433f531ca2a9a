/*
 * Fetches photo gallery details through the shared network client and forwards the result or the
 * error to the attached view. The view reference is cleared by onDestroy, so responses that arrive
 * after that are dropped instead of reaching the view.
 */
package com.drarotor.articledetail.photo;

import com.drarotor.core.IEntityPhotoDetail;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;
import com.drarotor.network.INetworkClient;

public class PhotoGallaryPresenterImpl implements PhotoGallaryPresenter {

    PhotoGallaryView gallaryView;

    public PhotoGallaryPresenterImpl(PhotoGallaryView gallaryView) {
        this.gallaryView = gallaryView;
    }

    @Override
    public void onDestroy() {
        // With the reference cleared, late callbacks skip the view instead of touching a destroyed
        // screen.
        gallaryView = null;
    }

    @Override
    public void requestGallary(String url) {
        INetworkClient iNetworkClient = AppLib.getInstance().getNetworkClient();
        iNetworkClient.getPhotoDetail(url, new Callback<IEntityPhotoDetail>() {
            @Override
            public void onSuccess(IEntityPhotoDetail entityPhotoDetail) {

                if (gallaryView != null) {
                    gallaryView.onGAllarySuccess(entityPhotoDetail);
                }


            }

            @Override
            public void onError(String error, ErrorCodes code) {

                if (gallaryView != null) {
                    // The argument order here is code first, then message, which is the reverse of
                    // the callback's own parameters.
                    gallaryView.onError(code, error);
                }
            }
        });
    }
}
