/*
 * Calls WebServiceCalls.getVisualStoryCategoryList and passes the resulting VisualStory or
 * ApiError to a VisualStoryCategoryListInterface listener.
 */
package com.drarotor.vo.visualstory;

import analytics.AnalyticsTracker;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class VisualStoryCategoryListInteractor {


    /**
     * Unlike the all-list fetch, limit and offset are ints here. They go unchanged to the web
     * call, with no check for zero or negative values.
     */
    public static void fetchVisualStoryCategoryList(String siteId, String key, int limit,
                                                    int offset, final VisualStoryCategoryListInterface visualStoryListInterface) {

        WebServiceCalls.getVisualStoryCategoryList(siteId, key, limit, offset, new ApiCallback<VisualStory>() {
            @Override
            public void onSuccess(VisualStory response) {

                // The listener runs first and receives the response even when its data is null;
                // only after that is an empty-data event logged.
                visualStoryListInterface.onVisualStoryCategoryListLoaded(response);

                //check for null data object in response
                if(response.getData() == null){
                    //logging an empty data event
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "https://www.news-portal.example/visualstories/feed/api.php");
                }

            }

            @Override
            public void onError(ApiError error) {

                visualStoryListInterface.onVisualStoryCategoryListError(error);
            }
        });


    }


}
