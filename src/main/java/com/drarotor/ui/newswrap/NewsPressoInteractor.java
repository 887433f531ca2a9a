/*
 * Wraps the two web service calls for the newspresso list and its detail, and forwards each result
 * to the caller's callback or listener. On success the response is passed on first; then, if it
 * has no data, an empty-data analytics event is logged under a label built from Build.HOST plus a
 * fixed path. The detail call also hands back the type string it was given, so the listener can
 * tell requests apart. Each request gets a new anonymous ApiCallback, and the class holds no
 * state.
 */
package com.drarotor.ui.newswrap;

import android.os.Build;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.newswrap.NewsPressoResponse;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class NewsPressoInteractor {
    public void fetchNewsPresso(final NewsPressoCallback callback, int page) {
        AppLogger.logDebug("In API Interactor");
        WebServiceCalls.getNewswrap(new ApiCallback<NewsPressoResponse>() {
            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(NewsPressoResponse response) {

                callback.onSuccess(response);
                if(response.getData()==null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(),Build.HOST+"newsapp_newspresso/it");
                }

            }
        }, page);
    }


    /**
     * The id and type go to the web service together; type is passed unchanged to both onResponse
     * and onError.
     */
    public void fetchNewsPressoDetail(String id,String type,final NewsPressoListener listener) {
        AppLogger.logDebug("In API Interactor");
        WebServiceCalls.getNewswrapDetail(new ApiCallback<NewsPressoResponse>() {
            @Override
            public void onError(ApiError error) {
                listener.onError(error,type);
            }

            @Override
            public void onSuccess(NewsPressoResponse response) {

                listener.onResponse(response,type);
                if(response.getData()==null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(),Build.HOST+"newsapp_newspresso/it");
                }

            }
        }, id,type);
    }
}
