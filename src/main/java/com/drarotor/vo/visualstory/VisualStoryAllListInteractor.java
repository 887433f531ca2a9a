/*
 * Fetches a visual story list through WebServiceCalls and forwards the outcome to a
 * VisualStoryAllListInterface listener: a parsed VisualStory on success, or an ApiError on
 * failure.
 */
package com.drarotor.vo.visualstory;

import analytics.AnalyticsTracker;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class VisualStoryAllListInteractor {


    /**
     * siteId, key, limit and offset pass unchanged to the web call, and limit and offset are
     * strings here. The listener must not be null, because both callbacks call it without a check.
     */
    public static void fetchVisualStoryAll(String siteId, String key, String limit,
                                           String offset, final VisualStoryAllListInterface visualStoryAllListInterface) {

        WebServiceCalls.getVisualStoryAllList(siteId, key, limit, offset, new ApiCallback<VisualStory>() {
            @Override
            public void onSuccess(VisualStory response) {

                // The listener gets the response first, even when its data block is null; the
                // empty-data analytics event is logged only afterwards.
                visualStoryAllListInterface.onVisualStoryAllLoaded(response);

                //check for null data object in response
                if(response.getData() == null){
                    //logging an empty data event
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "https://www.news-portal.example/visualstories/feed/api.php");
                }


            }

            @Override
            public void onError(ApiError error) {

                visualStoryAllListInterface.onVisualStoryAllError(error);
            }
        });


    }


}
