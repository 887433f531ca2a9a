/*
 * Fetches BFData from a given URL through WebServiceCalls and passes the success or error result
 * on to a BFDataCallback without changing it.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.BFData;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class BFDataLoader {

    /**
     * The private constructor means the loader is used only through its static method.
     */
    private BFDataLoader() {

    }

    public static void fetchBFData(BFDataCallback callback, String apiUrl) {
        WebServiceCalls.getBfBase(apiUrl, new ApiCallback<BFData>() {
            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(BFData response) {
                callback.onSuccess(response);
            }
        });
    }
}
