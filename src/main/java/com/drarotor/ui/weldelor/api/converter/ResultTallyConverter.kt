/*
 * Maps a raw tally response to ApiResult: success when status_code parses to 1, otherwise an API
 * error carrying the server's message and code.
 */
package com.drarotor.ui.weldelor.api.converter

import com.drarotor.common.ApiResult
import com.drarotor.common.ErrorType
import com.drarotor.ui.weldelor.api.model.ResultTallyDataModel
import weldelor.state.ResultTallyDataViewState
import com.drarotor.util.rx.ResultFunction

class ResultTallyConverter : ResultFunction<ResultTallyDataModel, ApiResult<ResultTallyDataViewState>> {

   
    override fun apply(apiData: ResultTallyDataModel): ApiResult<ResultTallyDataViewState> {

        // For example, "2" gives Error, while a non-numeric status_code makes toInt throw
        // NumberFormatException.
        return if (apiData.status_code?.toInt() == 1) {
            ApiResult.Success(ResultTallyDataViewState(apiData.data!!))
        } else {
            ApiResult.Error(ErrorType.API_ERROR, apiData.status_message!!,apiData.status_code?.toInt()!!)
        }
    }

}
