package com.drarotor.ui.scorecard.api;

import com.drarotor.ui.scorecard.ScorecardListModel;
import com.drarotor.vo.ApiError;

// A CALLBACK INTERFACE BETWEEN API AND NETWORK CALL
public interface ScorecardCallback {

    /**
     * Receives the parsed scorecard list after a successful request.
     */
    void onScorecardLoaded(ScorecardListModel scorecardData);

    void onScorecardError(ApiError errorMessage);

}
