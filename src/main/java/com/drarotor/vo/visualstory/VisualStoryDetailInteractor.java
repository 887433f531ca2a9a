/*
 * Fetches the detail of one visual story by id through WebServiceCalls and passes the
 * VisualStoryDetail or ApiError to a VisualStoryDetailInterface listener.
 */
package com.drarotor.vo.visualstory;

import analytics.AnalyticsTracker;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class VisualStoryDetailInteractor {


    /**
     * siteId, key and visualStoryId go to getVisualStoryDetail unchanged. The listener is used in
     * both callbacks without a null check, so it must not be null.
     */
    public static void fetchVisualStoryDetail(String siteId, String key, String visualStoryId, final VisualStoryDetailInterface visualStoryDetailListInterface) {

        WebServiceCalls.getVisualStoryDetail(siteId, key, visualStoryId, new ApiCallback<VisualStoryDetail>() {
            @Override
            public void onSuccess(VisualStoryDetail response) {

                // The listener receives the response before the null-data check, so an empty
                // response is both delivered and logged.
                visualStoryDetailListInterface.onVisualStoryDetailLoaded(response);

                //check for null data object in response
                if(response.getData() == null){
                    //logging an empty data event
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "https://www.news-portal.example/visualstories/feed/api.php");
                }

            }

            @Override
            public void onError(ApiError error) {

                visualStoryDetailListInterface.onVisualStoryDetailError(error);
            }
        });


    }


}
