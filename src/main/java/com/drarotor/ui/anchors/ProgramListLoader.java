/*
 * Requests one page of an anchor's programs of a given list type and forwards the result to a
 * ProgramListCallback. Errors are logged and passed to onProgramError. Successes are logged and
 * passed to onProgramList, then reported to analytics as an empty-data event when the response
 * carries no data.
 */
package com.drarotor.ui.anchors;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.program.ProgramList;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class ProgramListLoader {


    public static void loadPrograms(ProgramListCallback callback , String profileId, String programListType, String page) {

        WebServiceCalls.getAnchorProgramsList(profileId, programListType,page, new ApiCallback<ProgramList>() {
            @Override
            public void onError(ApiError apiError) {
                // Appending an empty string turns a null message into the text null for the log.
                AppLogger.logDebugTagged( "Anchor Error:::", apiError.getErrorMessage()+"");
                callback.onProgramError(apiError);

            }

            @Override
            public void onSuccess(ProgramList programList) {


                AppLogger.logDebugTagged("anchor:::", programList+"");
                AppLogger.logDebugTagged("anchor list", programList.toString()+"");


                // The callback runs before the empty-data check, so it receives the response even
                // when its data is null.
                callback.onProgramList(programList);


                if (programList.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "anchor_programm_list");
                }
            }
        });

    }

}
