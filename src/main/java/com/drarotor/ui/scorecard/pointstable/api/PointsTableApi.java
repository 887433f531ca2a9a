/*
 * Fetches points-table data for a link through WebServiceCalls and reports it to a
 * PointsTableCallback. On success the table first goes through assignGroupStatus, which tags the
 * entries of the first two stage-one groups, and is then handed to onPointsTableLoaded. Errors are
 * passed to onPointsTableError unchanged.
 */
package com.drarotor.ui.scorecard.pointstable.api;

import standings.model.PointTable;

import com.drarotor.vo.ApiError;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class PointsTableApi {

    public static void fetchPointsTable(final PointsTableCallback callback, String link) {

        ApiCallback<PointTable> apiCallback = new ApiCallback<PointTable>() {
            @Override
            public void onSuccess(PointTable pointsTableData) {
                callback.onPointsTableLoaded(assignGroupStatus(pointsTableData));
            }

            @Override
            public void onError(ApiError error) {
                callback.onPointsTableError(error);
            }
        };

        WebServiceCalls.getPointsTableData(apiCallback, link);
    }

    // Marks entries of the first group with type 1 and those of the second group with type 2
    public static PointTable assignGroupStatus(PointTable pointTableModel) {
        // Every level of the stage-one group chain is checked for null, and the group list must
        // not be empty; otherwise the model, which may be null, is returned untouched.
        if (pointTableModel != null && pointTableModel.getStageOne() != null && pointTableModel.getStageOne().getGroups() != null &&
                pointTableModel.getStageOne().getGroups().getGroups() != null && pointTableModel.getStageOne().getGroups().getGroups().size() > 0) {
            // Only indexes 0 and 1 are given a type: with three groups, the entries of the third
            // keep whatever group type they already had.
            for (int i = 0; i < pointTableModel.getStageOne().getGroups().getGroups().size(); i++) {
                for (int j = 0; j < pointTableModel.getStageOne().getGroups().getGroups().get(i).size(); j++) {
                    if (i == 0) {
                        pointTableModel.getStageOne().getGroups().getGroups().get(i).get(j).setGroupType(1);
                    } else if (i == 1) {
                        pointTableModel.getStageOne().getGroups().getGroups().get(i).get(j).setGroupType(2);
                    }
                }
            }
        }
        return pointTableModel;
    }

}
