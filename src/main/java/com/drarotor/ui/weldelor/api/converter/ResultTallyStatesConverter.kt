/*
 * Maps the state-list response to ApiResult, treating a status_code of 1 as success and anything
 * else as an API error with the server's message and code.
 */
package com.drarotor.ui.weldelor.api.converter

import com.drarotor.common.ApiResult
import com.drarotor.common.ErrorType
import com.drarotor.ui.weldelor.api.model.ElectionWidgetParentBase
import weldelor.state.ResultTallyStatesViewState
import com.drarotor.util.rx.ResultFunction

class ResultTallyStatesConverter :
    ResultFunction<ElectionWidgetParentBase, ApiResult<ResultTallyStatesViewState>> {


    override fun apply(apiData: ElectionWidgetParentBase): ApiResult<ResultTallyStatesViewState> {

        return if (apiData.status_code?.toInt() == 1) {
            // On success data must be present, a missing state_list becomes an empty list, and
            // party_labels passes through as it is, possibly null.
            ApiResult.Success(ResultTallyStatesViewState(apiData.data!!.state_list ?: emptyList(), apiData.data.party_labels))
        } else {
            ApiResult.Error(
                ErrorType.API_ERROR,
                apiData.status_message!!,
                apiData.status_code?.toInt()!!
            )
        }
    }

}
