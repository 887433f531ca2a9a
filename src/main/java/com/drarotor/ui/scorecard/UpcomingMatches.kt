/*
 * Gson model holding upcoming matches under the "matches" key, with EMPTY as an empty default.
 */
package com.drarotor.ui.scorecard

import com.google.gson.annotations.SerializedName

data class UpcomingMatches(
    @SerializedName("matches")
    val data: Matches
) {
    companion object {
        val EMPTY = UpcomingMatches(Matches(arrayListOf()))
    }
}
