/*
 * Models one state's row in a seat tally, read from JSON through Moshi; every field is nullable,
 * so a missing key becomes null.
 */
package com.drarotor.vo.election

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Seat counts arrive as strings, so any arithmetic needs parsing first.
 */
data class OverallSeatDistribution(
        @Json(name = "order") val order: String?,
        @Json(name = "state_id") val stateId: String?,
        @Json(name = "state_name") val stateName: String?,
        @Json(name = "state_name_h") val stateNameHindi: String?,
        @Json(name = "total_seat") val totalSeat: String?,
        @Json(name = "declared_seat") val declaredSeat: String?,
        @Json(name = "party_detail") val partyDetail: List<PartyDetail>?
) : Serializable
