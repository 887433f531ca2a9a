/*
 * Receives the outcome of casting a poll vote: the cast result or an API error.
 */
package com.drarotor.ui.polls.polldetail;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.polls.CastPolls;

public interface PollCastCallback {
    void onCastSuccess(CastPolls castPolls);

    void onCastError(ApiError error);
}
