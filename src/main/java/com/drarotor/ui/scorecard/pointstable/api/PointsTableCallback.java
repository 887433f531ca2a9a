/*
 * Receives the outcome of a points-table fetch: either the table after group tagging, or the API
 * error.
 */
package com.drarotor.ui.scorecard.pointstable.api;

import standings.model.PointTable;

import com.drarotor.vo.ApiError;

public interface PointsTableCallback {

    void onPointsTableLoaded(PointTable scorecardData);

    void onPointsTableError(ApiError errorMessage);

}
