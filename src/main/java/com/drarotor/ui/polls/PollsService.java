/*
 * Connects the poll screens to WebServiceCalls: each static method wraps a caller's callback in an
 * ApiCallback and starts one request. Results go to the caller first. The list and cast methods
 * then log an analytics empty-data event when the response has no data block, while
 * fetchPollDetail only forwards the result.
 */
package com.drarotor.ui.polls;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.polls.polldetail.PollCastCallback;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.polls.CastPollParams;
import com.drarotor.vo.polls.CastPolls;
import com.drarotor.vo.polls.Polls;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class PollsService {

    /**
     * Reports through PollCastCallback rather than PollsCallback, using onCastSuccess or
     * onCastError.
     */
    public static void castPoll(PollCastCallback callback, CastPollParams params) {
        final ApiCallback<CastPolls> apiCallback = new ApiCallback<CastPolls>() {
            @Override
            public void onError(ApiError error) {
                callback.onCastError(error);
            }

            @Override
            public void onSuccess(CastPolls pollCastResponse) {
                callback.onCastSuccess(pollCastResponse);
                // Logging comes after the caller's callback, so it cannot delay the screen's
                // update.
                if(pollCastResponse.getCastPollsData() == null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "cast_polls");
                }
            }
        };
        WebServiceCalls.getCastPollsList(params, apiCallback);
    }

    /*** Callback For Closed Polls ***/
    public static void fetchPolls(PollsCallback callback) {

        // Requests closed polls; a missing data block is logged under "polls_close".
        final ApiCallback<Polls> apiCallback = new ApiCallback<Polls>() {
            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(Polls closedPollsResponse) {
                callback.onPollsLoaded(closedPollsResponse);
                if(closedPollsResponse.getPollsData() == null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "polls_close");
                }
            }
        };

        WebServiceCalls.getClosedPolls(apiCallback);
    }

    /*** Callback For Running Polls ***/
    public static void fetchRunningPolls(PollsCallback callback) {
        // Requests running polls through getPoll; a missing data block is logged under the
        // "poll_detail" label.
        ApiCallback<Polls> apiCallback = new ApiCallback<Polls>() {
            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(Polls openPollsResponse) {
                callback.onPollsLoaded(openPollsResponse);
                if(openPollsResponse.getPollsData() == null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "poll_detail");
                }
            }
        };

        WebServiceCalls.getPoll(apiCallback);
    }

    public static void fetchPollDetail(String pollID, PollsCallback callback) {
        // Detail results arrive through the same onPollsLoaded as the lists, and no empty-data
        // event is logged here.
        WebServiceCalls.getPollDetail(pollID, new ApiCallback<Polls>() {
            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(Polls pollsResponse) {
                callback.onPollsLoaded(pollsResponse);
            }
        });
    }

}
