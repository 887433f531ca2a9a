/*
 * Fetches top stories for a reference id through WebServiceCalls and passes the outcome to a
 * TopStoriesView, after logging it: errors go to onError and responses go to onTopStoriesLoaded.
 */
package com.drarotor.ui.topnews.topstories;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.topnews.topstories.TopStoriesResponse;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class TopStoriesLoader {

    public static void loadTopStories(String refId, TopStoriesView view) {

        WebServiceCalls.getTopStories(refId, new ApiCallback<TopStoriesResponse>() {
            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("News Error:::", "" + error.getErrorMessage());
                view.onError(error);
            }

            @Override
            public void onSuccess(TopStoriesResponse result) {
                AppLogger.logDebugTagged("video:::", "" + result);
                AppLogger.logDebugTagged("video list", "" + result.toString());
                view.onTopStoriesLoaded(result);

                // The view gets the response first, even when its data is null. Only after the
                // view returns is such a response logged as an empty-data analytics event tagged
                // topstories.
                if (result.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "topstories");
                }
            }
        });

    }
}
