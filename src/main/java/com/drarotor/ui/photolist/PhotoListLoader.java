/*
 * Requests one page of a category's photos through WebServiceCalls and passes the result or the
 * ApiError to the given PhotoListCallback.
 */
package com.drarotor.ui.photolist;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.photolist.PhotoList;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class PhotoListLoader {

    public static void fetchPhotoList(final PhotoListCallback callback, String categoryId, int pageIndex) {
        WebServiceCalls.getPhotoList(categoryId, pageIndex, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList result) {
                // The callback runs before the empty-data check, so it also receives results whose
                // photo list data is null; such results are then logged as an analytics event.
                callback.onPhotoListLoaded(result);

                if(result.getPhotoListData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "photolist");
                }
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onPhotoListError(apiError);
            }
        });
    }
}
