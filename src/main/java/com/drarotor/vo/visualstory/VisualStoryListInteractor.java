/*
 * Starts the visual story list request and relays its outcome to the given listener, logging an
 * analytics event when a successful response carries no data.
 */
package com.drarotor.vo.visualstory;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class VisualStoryListInteractor {

    public static void fetchList(String site, String type, String category, String start,
                                 String end, final VisualStoryListInterface visualStoryListInterface){

        WebServiceCalls.getVisualStoryList(site,type,category,start,end, new ApiCallback<VisualStoryList>() {
            @Override
            public void onSuccess(VisualStoryList visualStoryList) {
                // The listener gets the list first, even when its data is null; the empty-data
                // event is logged afterwards against the feed endpoint.
                visualStoryListInterface.onListLoaded(visualStoryList);

                if(visualStoryList.getData() == null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(),"https://www.news-portal.example/visualstories/feed/api.php");

                }
            }

            @Override
            public void onError(ApiError error) {
                // Errors pass through unchanged, with no analytics event.
                visualStoryListInterface.onListError(error);

            }
        });
    }
}
