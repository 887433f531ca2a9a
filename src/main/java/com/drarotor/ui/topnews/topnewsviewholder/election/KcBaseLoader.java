/*
 * Fetches KCBase data from a request URL through WebServiceCalls and passes the result or the
 * error to the given callback unchanged.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.KCBase;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class KcBaseLoader {

    /**
     * The constructor is private, so the class is used only through its static method.
     */
    private KcBaseLoader() {

    }

    public static void loadKcBase(KcBaseCallback callback, String requestUrl) {
        WebServiceCalls.getKCBase(requestUrl, new ApiCallback<KCBase>() {
            @Override
            public void onSuccess(KCBase result) {
                callback.onKcBaseLoaded(result);
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onKcBaseError(apiError);
            }
        });
    }
}
