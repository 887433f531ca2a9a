/*
 * Receives a poll request's outcome: the response, or an error.
 */
package com.drarotor.ui.polls;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.polls.Polls;

public interface PollsCallback {

    void onPollsLoaded(Polls pollsResponse);

    void onError(ApiError apiError);
}
