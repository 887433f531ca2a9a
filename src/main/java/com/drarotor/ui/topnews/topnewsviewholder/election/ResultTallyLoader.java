/*
 * Fetches a result tally widget from a request URL through WebServiceCalls and forwards the result
 * or the error unchanged to the given callback.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.ResultTallyWidget;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class ResultTallyLoader {

    public static void loadResultTally(ResultTallyCallback callback, String requestUrl) {
        WebServiceCalls.getResultTally(requestUrl, new ApiCallback<ResultTallyWidget>() {
            @Override
            public void onSuccess(ResultTallyWidget result) {
                callback.onResultTallyLoaded(result);
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onResultTallyError(apiError);
            }
        });
    }
}
