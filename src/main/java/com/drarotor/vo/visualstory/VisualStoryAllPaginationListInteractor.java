/*
 * Fetches a paginated list of visual stories through WebServiceCalls and hands either a
 * VisualStoryAllPagination or an ApiError to the given listener.
 */
package com.drarotor.vo.visualstory;

import analytics.AnalyticsTracker;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class VisualStoryAllPaginationListInteractor {


    /**
     * limit and offset are strings passed straight to the web call with no range check. The
     * listener is dereferenced in both callbacks, so it must not be null.
     */
    public static void fetchVisualStoryAllPagination(String siteId, String key, String limit,
                                                     String offset, final VisualStoryAllPaginationListInterface visualStoryAllPaginationListInterface) {

        WebServiceCalls.getVisualStoryAllPaginationList(siteId, key, limit, offset, new ApiCallback<VisualStoryAllPagination>() {
            @Override
            public void onSuccess(VisualStoryAllPagination response) {

                // The listener is notified before the null-data check, so it also receives empty
                // responses; the analytics logging follows.
                visualStoryAllPaginationListInterface.onVisualStoryAllPaginationLoaded(response);

                //check for null data object in response
                if(response.getData() == null){
                        //logging an empty data event
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "https://www.news-portal.example/visualstories/feed/api.php");
                }

            }

            @Override
            public void onError(ApiError error) {

                visualStoryAllPaginationListInterface.onVisualStoryAllPaginationError(error);
            }
        });


    }


}
