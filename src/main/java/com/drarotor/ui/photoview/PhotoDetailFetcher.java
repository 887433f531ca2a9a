/*
 * Requests photo details for an id through WebServiceCalls and relays the outcome to a
 * PhotoDetailCallback, with errors going to onPhotoDetailError and results to onPhotoDetailLoaded.
 */
package com.drarotor.ui.photoview;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.photodetails.PhotoDetailStatus;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class PhotoDetailFetcher {
    public static void fetchPhotoDetail(PhotoDetailCallback callback, String photoId) {
        WebServiceCalls.getPhotoDetailStatus(new ApiCallback<PhotoDetailStatus>() {

            @Override
            public void onError(ApiError error) {
                callback.onPhotoDetailError(error);
            }

            @Override
            public void onSuccess(PhotoDetailStatus photoDetailStatus) {

                callback.onPhotoDetailLoaded(photoDetailStatus);

                // The caller is notified first, even when the photo list details are null; that
                // case is then also logged as an empty-data analytics event.
                if (photoDetailStatus.getPhotoListDetails() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "photodetail");
                }
            }
        }, photoId);
    }
}
