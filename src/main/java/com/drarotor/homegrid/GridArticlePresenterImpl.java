/*
 * Fetches a section's subsection list over the network and hands it to the grid view. The view is
 * held until onDestroy clears it, so late callbacks find null and are dropped.
 */
package com.drarotor.homegrid;

import com.drarotor.Utils.GlobalUrl;
import com.drarotor.core.ISection;
import com.drarotor.core.ISubSectionList;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;
import com.drarotor.network.INetworkClient;

public class GridArticlePresenterImpl implements GridArticlePresenter {
    GridAricleView gridAricleView;

    public GridArticlePresenterImpl(GridAricleView gridAricleView) {
        this.gridAricleView = gridAricleView;
    }

    @Override
    public void onDestroy() {
        gridAricleView = null;
    }

    @Override
    public void requestSubsection(ISection section) {
        // Progress is shown before the request starts, but only the success path hides it.
        INetworkClient iNetworkClient = AppLib.getInstance().getNetworkClient();
        gridAricleView.showProgress();
        // The section URL's first three characters are dropped before appending it to the base URL
        String url = GlobalUrl.DEFAULT_URL + section.getURL().substring(3);
        // A section URL shorter than three characters makes substring(3) throw before any request
        // is sent.
        iNetworkClient.getMideaSubsectionList(url, new Callback<ISubSectionList>() {
            @Override
            public void onSuccess(ISubSectionList iSubSectionList) {
                // A null result is dropped silently, which leaves the progress indicator visible.
                if (gridAricleView != null && iSubSectionList != null) {
                    gridAricleView.hideProgress();
                    gridAricleView.onSubsection(iSubSectionList);
                }
            }

            @Override
            public void onError(String errorMsg, ErrorCodes error) {
                if (gridAricleView != null) {
                    gridAricleView.onError(error, errorMsg);
                }
            }
        });

    }
}
