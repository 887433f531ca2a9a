/*
 * Fetches one author's details by id and forwards the result to an AuthorDetailsCallback. Errors
 * are logged and passed to onAuthorError. Successes are logged and passed to onAuthorDetails, then
 * reported to analytics as an empty-data event when no details data is present.
 */
package com.drarotor.ui.anchors;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.author.AuthorDetails;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class AuthorDetailsLoader {

   public static void loadAuthorDetails(AuthorDetailsCallback callback, String authorId) {
        WebServiceCalls.getAuthorDetails(authorId, new ApiCallback<AuthorDetails>() {
            @Override
            public void onError(ApiError apiError) {
                // Appending an empty string turns a null message into the text null for the log.
                AppLogger.logDebugTagged("AnchorDetails Error:::", apiError.getErrorMessage()+"");


                callback.onAuthorError(apiError);



            }

            @Override
            public void onSuccess(AuthorDetails authorDetails) {
                AppLogger.logDebugTagged("anchor:::", authorDetails+"");
                AppLogger.logDebugTagged("anchor list", authorDetails.toString()+"");


                // The callback runs before the empty-data check, so it receives the response even
                // when its data is null.
                callback.onAuthorDetails(authorDetails);


                if (authorDetails.getAuthorDetailsData() == null){

                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "author_detail");
                }



            }
        });

    }

}
