package com.drarotor.vo.election

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Every field is nullable, so callers must handle keys the response omits or sends as null. Seat
 * counts and the half-way mark are strings and need parsing before numeric comparison.
 */
data class ResultTallyData(

        @field:Json(name = "total_seat") val totalSeat: String?,
        @field:Json(name = "declared_seat") val declaredSeat: String?,
        @field:Json(name = "total_seat_text") val totalSeatText: String?,
        @field:Json(name = "label") val label: String?,
        @field:Json(name = "label_h") val labelHindi: String?,
        @field:Json(name = "half_way_mark") val halfWayMark: String?,
        @field:Json(name = "half_way_mark_text") val halfWayMarkText: String?,
        @field:Json(name = "disclaimer") val disclaimer: String?,
        @field:Json(name = "overall_seat_distribution") val overallSeatDistribution: List<OverallSeatDistribution>?,
        @field:Json(name = "target_name") val targetName: String?,
        @field:Json(name = "leads_win") val leadsWin: String?

) : Serializable
