/*
 * Gson model of the scorecard response, holding the upcoming, recent and live match groups under
 * their JSON keys.
 */
package com.drarotor.ui.scorecard

import com.google.gson.annotations.SerializedName

data class ScorecardListModel(
    @SerializedName("upcoming")
    val upcomingMatches: UpcomingMatches,
    @SerializedName("recent")
    val recentMatches: RecentMatches,
    @SerializedName("live")
    val liveMatches: LiveMatches
)
