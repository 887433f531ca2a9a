/*
 * Carries the tally payload: overall seat totals, the half-way mark and display labels, plus a
 * list of per-state OverallSeatDistribution rows that each nest their own PartyDetail list.
 */
package com.drarotor.vo.election

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Numeric values such as halfWayMark stay strings, and the Hindi text sits in labelHindi beside
 * label.
 */
data class ResultTallyData(

        @Json(name = "total_seat") val totalSeat: String?,
        @Json(name = "declared_seat") val declaredSeat: String?,
        @Json(name = "total_seat_text") val totalSeatText: String?,
        @Json(name = "label") val label: String?,
        @Json(name = "label_h") val labelHindi: String?,
        @Json(name = "half_way_mark") val halfWayMark: String?,
        @Json(name = "half_way_mark_text") val halfWayMarkText: String?,
        @Json(name = "disclaimer") val disclaimer: String?,
        @Json(name = "overall_seat_distribution") val overallSeatDistribution: List<OverallSeatDistribution>?,
        @Json(name = "target_name") val targetName: String?,
        @Json(name = "leads_win") val leadsWin: String?

) : Serializable
