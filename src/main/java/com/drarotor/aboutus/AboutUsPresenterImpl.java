/*
 * Fetches a section's about-us content over the network and hands either the entity or the error
 * back to the attached view. The view is held until onDestroy clears it; callbacks that arrive
 * after that are dropped, so a late response never touches a destroyed screen.
 */
package com.drarotor.aboutus;

import com.drarotor.core.IAboutUsEntity;
import com.drarotor.core.ISection;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;

public class AboutUsPresenterImpl  implements AboutUsPresenter{

    AboutUsView aboutUsView;

    public AboutUsPresenterImpl(AboutUsView aboutUsView) {
        this.aboutUsView = aboutUsView;
    }

    @Override
    public void onDestroy() {
        aboutUsView = null;
    }

    @Override
    public void requestAboutUs(ISection section) {
        // The section's relative URL is appended to a fixed feed host to form the request address.
        AppLib.getInstance().getNetworkClient().getAboutUsEntity("http://feeds.example/" + section.getURL(), new Callback<IAboutUsEntity>() {

            @Override
            public void onSuccess(IAboutUsEntity data) {
                // A null payload is treated as nothing to show: neither success nor error reaches
                // the view.
                if(aboutUsView != null && data != null)
                    aboutUsView.onSuccess(data);
            }

            @Override
            public void onError(String message, ErrorCodes code) {
                if(aboutUsView != null)
                    aboutUsView.onError(code, message);
            }
        });
    }
}
