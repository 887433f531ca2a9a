/*
 * Fetches one anchor's details by id and forwards the result to an AnchorDetailsCallback. Errors
 * are logged and passed to onAnchorError. Successes are logged and passed to onAnchorDetails, then
 * reported to analytics as an empty-data event when the details carry no data.
 */
package com.drarotor.ui.anchors;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.anchor.AnchorDetails;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class AnchorDetailsLoader {


    public static void loadAnchorDetails(AnchorDetailsCallback callback  , String anchorId) {

        WebServiceCalls.getAnchorDetails(anchorId, new ApiCallback<AnchorDetails>() {
            @Override
            public void onError(ApiError apiError) {
                // Appending an empty string turns a null message into the text null for the log.
                AppLogger.logDebugTagged("Anchor Error:::", apiError.getErrorMessage()+"");


                callback.onAnchorError(apiError);


            }

            @Override
            public void onSuccess(AnchorDetails anchorDetails) {
                AppLogger.logDebugTagged("anchor:::", anchorDetails+"");
                AppLogger.logDebugTagged("anchor list", anchorDetails.toString()+"");

                // The callback runs before the empty-data check, so it receives the response even
                // when its data is null.
                callback.onAnchorDetails(anchorDetails);

                if (anchorDetails.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "anchor_detail");
                }



            }
        });

    }

}
