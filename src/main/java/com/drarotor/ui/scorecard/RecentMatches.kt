/*
 * Gson model holding recent matches under the "matches" key, with EMPTY as an empty default.
 */
package com.drarotor.ui.scorecard

import com.google.gson.annotations.SerializedName

data class RecentMatches(
    @SerializedName("matches")
    val data: Matches
) {
    companion object {
        val EMPTY = RecentMatches(Matches(arrayListOf()))
    }
}
