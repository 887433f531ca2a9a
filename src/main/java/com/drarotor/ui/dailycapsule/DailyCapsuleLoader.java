/*
 * Fetches the daily capsule through WebServiceCalls and hands the result to the given callback,
 * logging it on the way.
 */
package com.drarotor.ui.dailycapsule;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.dailycapsule.DailyCapsuleResponse;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class DailyCapsuleLoader {
    public static void loadDailyCapsule(DailyCapsuleCallback callback) {
        // Each call starts a new request, and the anonymous ApiCallback holds the caller's
        // callback until the request answers.
        WebServiceCalls.getDailyCapsule(new ApiCallback<DailyCapsuleResponse>() {
            @Override
            public void onError(ApiError e) {
                AppLogger.logDebugTagged("DailyCapsule_Error:::", "" + e.getErrorMessage());
                callback.onError(e);
            }

            @Override
            public void onSuccess(DailyCapsuleResponse response) {
                AppLogger.logDebugTagged("EditProfile:::", "" + response);
                callback.onResponse(response);
                // Runs after the callback, so a response with null data still reaches onResponse
                // first and is then recorded as an empty-data analytics event.
                if(response.getData()==null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(),"daily_capsule");
                }
            }
        });
    }
}
