/*
 * Wraps the tally response: a status code and message beside a nullable ResultTallyData payload.
 */
package com.drarotor.vo.election

import com.squareup.moshi.Json

data class ResultTallyDataModel(

        @Json(name = "status_code") val statusCode: String?,
        @Json(name = "status_message") val statusMessage: String?,
        @Json(name = "data") val data: ResultTallyData?
)
