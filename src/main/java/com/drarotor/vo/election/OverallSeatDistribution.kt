package com.drarotor.vo.election

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * One state's row; seat counts are strings, so parse them before any arithmetic, and treat every
 * field as possibly null.
 */
data class OverallSeatDistribution(
        @field:Json(name = "order") val order: String?,
        @field:Json(name = "state_id") val stateId: String?,
        @field:Json(name = "state_name") val stateName: String?,
        @field:Json(name = "state_name_h") val stateNameHindi: String?,
        @field:Json(name = "total_seat") val totalSeat: String?,
        @field:Json(name = "declared_seat") val declaredSeat: String?,
        @field:Json(name = "party_detail") val partyDetail: List<PartyDetail>?
) : Serializable
