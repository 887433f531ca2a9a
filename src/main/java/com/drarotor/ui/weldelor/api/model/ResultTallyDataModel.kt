/*
 * Gson shape of the tally response; status_code stays a string, and ResultTallyConverter parses it
 * to decide success.
 */
package com.drarotor.ui.weldelor.api.model

import com.google.gson.annotations.SerializedName
import com.drarotor.vo.election.ResultTallyData

data class ResultTallyDataModel(
    @SerializedName("status_code") val status_code: String?,
    @SerializedName("status_message") val status_message: String?,
    @SerializedName("data") val data : ResultTallyData?
)
