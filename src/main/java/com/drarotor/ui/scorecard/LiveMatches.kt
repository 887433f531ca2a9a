/*
 * Gson model holding live matches under the "matches" key, with an empty default.
 */
package com.drarotor.ui.scorecard

import com.google.gson.annotations.SerializedName

data class LiveMatches(
    @SerializedName("matches")
    val data: Matches
) {
    companion object {
        val EMPTY = LiveMatches(Matches(arrayListOf()))
    }
}
