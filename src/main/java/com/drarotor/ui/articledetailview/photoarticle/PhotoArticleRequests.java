/*
 * Requests a photo article by id through WebServiceCalls and passes the result or the error
 * straight to a PhotoArticleCallback.
 */
package com.drarotor.ui.articledetailview.photoarticle;

import analytics.AnalyticsTracker;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.article.photoarticle.PhotoArticleBase;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class PhotoArticleRequests {

    /**
     * Fetches the photo article
     *
     * @param listener the callback for the result
     * @param photoArticleId   the id of the photo article
     */
    public static void fetchPhotoArticle(final PhotoArticleCallback listener, String photoArticleId) {
        WebServiceCalls.getPhotoArticleDetailStatus(new ApiCallback<PhotoArticleBase>() {
            @Override
            public void onSuccess(PhotoArticleBase photoArticleBase) {
                listener.onPhotoArticleLoaded(photoArticleBase);

                // This check runs after the listener has already received the result, so an empty
                // response is still delivered. The check only logs an analytics empty-data event
                // tagged "photostorydetail".
                if(photoArticleBase.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "photostorydetail");
                }
            }

            @Override
            public void onError(ApiError error) {
                // Failures are forwarded unchanged, with no analytics event.
                listener.onError(error);
            }
        }, photoArticleId);
    }
}
