/*
 * Loads one video's detail for a pager page and delivers it to the attached view.
 * requestVideoDetail checks the database cache by a numeric id taken from the URL and answers
 * synchronously on a hit. Otherwise it calls the network client with the URL unchanged.
 * requestOfflineVideoDetail runs an AsyncGetOfflineVideo task and reports through a separate
 * success callback. onDestroy nulls the view, and the asynchronous callbacks check for null so
 * late results are dropped.
 */
package com.drarotor.articledetail.video;

import com.drarotor.core.IEntityVideoDetail;
import com.drarotor.database.DBController;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;
import com.drarotor.network.INetworkClient;
import com.drarotor.offline.asynctask.AsyncGetOfflineVideo;
import com.drarotor.offline.asynctask.OfflineVideoCallback;

public class VideoPagerItemPresenterImpl implements VideoPagerItemPresenter {

    VideoPagerItemView pagerItemView;

    public VideoPagerItemPresenterImpl(VideoPagerItemView pagerItemView) {
        this.pagerItemView = pagerItemView;
    }

    @Override
    public void onDestroy() {
        pagerItemView = null;
    }

    @Override
    public void requestVideoDetail(String url) {
        INetworkClient iNetworkClient = AppLib.getInstance().getNetworkClient();
        // Digits and dots are kept, then the dots are removed. For example, "video/clip-77.html"
        // gives "77." and then "77".
        String videoId = url.replaceAll("[^\\d.]", "");
        videoId = videoId.replace(".","");
        IEntityVideoDetail iEntityVideoDetail = DBController.getInstance().getCacheVideo(videoId);
        if(iEntityVideoDetail != null) {
            pagerItemView.onVideoDetailSuccess(iEntityVideoDetail);
        } else{

            // Unlike the story presenter, no base URL is prepended here.
            iNetworkClient.getVideoDetail(url, new Callback<IEntityVideoDetail>() {
                @Override
                public void onSuccess(IEntityVideoDetail entityVideoDetail) {
                    if (pagerItemView != null) {
                        pagerItemView.onVideoDetailSuccess(entityVideoDetail);
                    }
                }

                @Override
                public void onError(String error, ErrorCodes code) {
                    if (pagerItemView != null) {
                        pagerItemView.onError(code, error);
                    }
                }
            });
        }
    }

    @Override
    public void requestOfflineVideoDetail(String url) {
        new AsyncGetOfflineVideo(new OfflineVideoCallback() {
            @Override
            public void onSucess(IEntityVideoDetail entityVideoDetail) {
                if (pagerItemView != null) {
                    // Offline results use their own view callback, so the view can tell them apart
                    // from cached or network results.
                    pagerItemView.onOfflineVideoDetailSuccess(entityVideoDetail);
                }
            }

            @Override
            public void onError(ErrorCodes errorCode, String error) {
                if (pagerItemView != null) {
                    pagerItemView.onError(errorCode, error);
                }
            }
        }).execute(url);
    }
}
