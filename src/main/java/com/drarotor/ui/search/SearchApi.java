/*
 * Starts the popular-tags and search requests through WebServiceCalls and forwards each outcome to
 * a SearchCallback. On success the callback is called first. If the response's data is then null,
 * an empty-data analytics event is logged under "popular_search_tv" or "search". Errors go
 * straight to the matching error method with no logging.
 */
package com.drarotor.ui.search;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.populartags.Popular;
import com.drarotor.vo.search.Search;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class SearchApi {

    public static void fetchPopularSearch(final SearchCallback callback) {

        ApiCallback<Popular> apiCallback = new ApiCallback<Popular>() {
            @Override
            public void onSuccess(Popular response) {
                callback.onPopularLoaded(response);
                if(response.getData() == null) {        //if list from API is empty
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "popular_search_tv");
                }
            }

            @Override
            public void onError(ApiError error) {
                callback.onPopularError(error);
            }
        };

        WebServiceCalls.getPopularTags(apiCallback);
    }

    /**
     * The query is passed to doSearch as given, with no trimming or empty check here.
     */
    public static void fetchSearchResults(final SearchCallback callback, String query) {

        ApiCallback<Search> apiCallback = new ApiCallback<Search>() {
            @Override
            public void onSuccess(Search response) {
                callback.onSearchLoaded(response);
                if(response.getData() == null) {        //if list from API is empty
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "search");
                }
            }

            @Override
            public void onError(ApiError error) {
                callback.onSearchError(error);
            }
        };

        WebServiceCalls.doSearch(apiCallback, query);
    }

}
