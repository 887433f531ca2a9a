/*
 * Loads a list of related articles through the shared network client and hands the list or the
 * error to the attached view. onDestroy clears the view, so responses that arrive afterwards are
 * ignored.
 */
package com.drarotor.articledetail.photo.relatedgallary;

import com.drarotor.core.ISubSectionArticleList;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;
import com.drarotor.network.INetworkClient;

public class RelatedGAllaryPresenterImpl implements RelatedGAllaryPresenter {

    RelatedGAllaryView relatedGAllaryView;

    public RelatedGAllaryPresenterImpl(RelatedGAllaryView relatedGAllaryView) {
        this.relatedGAllaryView = relatedGAllaryView;
    }

    @Override
    public void onDestroy() {
        relatedGAllaryView = null;
    }

    @Override
    public void requestRelatedGallay(String url) {
        INetworkClient iNetworkClient = AppLib.getInstance().getNetworkClient();
        // The view field is read when the callback runs, not captured here, so clearing it in
        // onDestroy still takes effect for a request already sent.
        iNetworkClient.getSubSectionArticleList(url, new Callback<ISubSectionArticleList>() {
            @Override
            public void onSuccess(ISubSectionArticleList iSubSectionArticleList) {

                if (relatedGAllaryView != null) {
                    relatedGAllaryView.onRelatedGallarySuccess(iSubSectionArticleList);
                }
            }

            @Override
            public void onError(String error, ErrorCodes code) {

                if (relatedGAllaryView != null) {
                    relatedGAllaryView.onError(code, error);
                }
            }
        });
    }
}
