/*
 * Receives a result tally load's outcome: the loaded widget or an error.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.ResultTallyWidget;

public interface ResultTallyCallback {
    void onResultTallyLoaded(ResultTallyWidget companyResultTally);
    void onResultTallyError(ApiError message);
}
