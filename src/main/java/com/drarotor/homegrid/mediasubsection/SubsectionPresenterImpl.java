/*
 * Builds the listing URL for a subsection from its template and fetches the article list for the
 * view. The view is held until onDestroy sets it to null, so callbacks that arrive after that are
 * ignored.
 */
package com.drarotor.homegrid.mediasubsection;

import com.drarotor.Utils.GlobalUrl;
import com.drarotor.core.ISubSection;
import com.drarotor.core.ISubSectionArticleList;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;
import com.drarotor.network.INetworkClient;

public class SubsectionPresenterImpl implements SubsectionPresenter {
    SubsectionView subsectionView;

    public SubsectionPresenterImpl(SubsectionView view) {
        this.subsectionView = view;
    }

    @Override
    public void onDestroy() {
        subsectionView = null;
    }

    @Override
    public void requestSubsection(ISubSection iSubSection, String template) {
        INetworkClient iNetworkClient = AppLib.getInstance().getNetworkClient();
        String query = null;
        // The template is lowercased, so "Photo" selects the photo base URL. Any template other
        // than video or photo leaves the query null, and it is passed to the client as is.
        switch (template.toLowerCase()) {
            case "video":
                query = GlobalUrl.BASE_VIDEO_LISTING_URL + iSubSection.getUrl();
                break;
            case "photo":
                query = GlobalUrl.BASE_PHOTO_LISTING_URL + iSubSection.getUrl();
                break;
        }

        iNetworkClient.getSubSectionArticleList(query, new Callback<ISubSectionArticleList>() {
            @Override
            public void onSuccess(ISubSectionArticleList iSubSectionArticleList) {
                // Unlike the grid presenter, a null result is still forwarded here, and the view
                // then reads items from it.
                if (subsectionView != null) {
                    subsectionView.onSubSectionSuccess(iSubSectionArticleList);
                }
            }

            @Override
            public void onError(String errorMsg, ErrorCodes error) {
                if (subsectionView != null) {
                    subsectionView.onError(error, errorMsg);
                }
            }
        });
    }
}
