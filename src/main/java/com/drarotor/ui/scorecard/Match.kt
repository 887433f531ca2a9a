/*
 * Holds one match record parsed from JSON by Gson, which pairs each JSON key named in a
 * SerializedName annotation with its property, so the annotation strings, not the Kotlin names,
 * must match the payload; several differ, such as Teamlogo1 to teamlogo1, current_batting_team to
 * batting_team_id and bottom_cta_text to ctaText. Every property is nullable, and a key missing
 * from the JSON leaves that property null, so readers must handle null. Scores, overs, crr,
 * statusText, results, desc, teamsabbr and matchType are var and can change after parsing. As a
 * data class, equals, hashCode and copy cover these too, so changing one changes the object's
 * equality and hash.
 */
package com.drarotor.ui.scorecard

import com.google.gson.annotations.SerializedName

/**
 * Match data model deserialized by Gson.
 */
data class Match(

    @SerializedName("match_link")        val matchLink: String?,
    @SerializedName("teamsabbr")         var teamsabbr: String?,
    @SerializedName("match_id")          val match_id: String?,
    @SerializedName("team1sabbr")        val team1sabbr: String?,
    @SerializedName("team2sabbr")        val team2sabbr: String?,

    @SerializedName("team1")             val team1: String?,
    @SerializedName("team1Id")           val team1Id: String?,
    @SerializedName("team2")             val team2: String?,

    @SerializedName("equation")          val equation: String?,
    @SerializedName("team2Id")           val team2Id: String?,
    @SerializedName("series")            val series: String?,
    @SerializedName("commentary")        val commentary: String?,
    @SerializedName("target")            val target: String?,

    @SerializedName("desc")              var desc: String?,

    @SerializedName("inngs_1")           val inngs_1: String?,
    @SerializedName("inngs_2")           val inngs_2: String?,

    @SerializedName("date")              val date: String?,
    @SerializedName("time")              val time: String?,
    @SerializedName("state")             val state: String?,
    @SerializedName("startdate")         val startdate: String?,
    @SerializedName("enddate")           val enddate: String?,

    @SerializedName("type")              val type: String?,
    @SerializedName("status")            val status: String?,

    @SerializedName("results")           var results: String?,
    @SerializedName("venue")             val venue: String?,
    @SerializedName("matchstatus")       val matchstatus: String?,

    @SerializedName("Teamlogo1")         val teamlogo1: String?,
    @SerializedName("Teamlogo2")         val teamlogo2: String?,

    @SerializedName("matchType")         var matchType: Int?,

    @SerializedName("scoreTeam1")        var scoreTeam1: String?,
    @SerializedName("scoreTeam2")        var scoreTeam2: String?,

    @SerializedName("oversTeam1")        var oversTeam1: String?,
    @SerializedName("oversTeam2")        var oversTeam2: String?,

    @SerializedName("crr")               var crr: String?,

    @SerializedName("status_text")       var statusText: String?,

    @SerializedName("match_date")        val match_date: String?,

    // ID of the team currently batting
    @SerializedName("current_batting_team") val batting_team_id: String?,

    @SerializedName("match_time_format") val match_time_format: String?,

    @SerializedName("inngs_3")           val inngs_3: String?,
    @SerializedName("inngs_4")           val inngs_4: String?,

    @SerializedName("bottom_cta_text")   val ctaText: String?
) {
    // EMPTY is one shared instance, created when the companion is first used. Every String in it
    // is an empty string rather than null and matchType is 0, so it is not the same as a parsed
    // record whose keys were missing. Some properties are var, so writing to them on EMPTY changes
    // it for every place that holds it; calling copy with the new values gives a separate object
    // instead.
    companion object {
        // Placeholder instance with every field empty
        val EMPTY = Match(
            matchLink         = "",
            teamsabbr         = "",
            match_id          = "",
            team1sabbr        = "",
            team2sabbr        = "",
            team1             = "",
            team1Id           = "",
            team2             = "",
            equation          = "",
            team2Id           = "",
            series            = "",
            commentary        = "",
            target            = "",
            desc              = "",
            inngs_1           = "",
            inngs_2           = "",
            date              = "",
            time              = "",
            state             = "",
            startdate         = "",
            enddate           = "",
            type              = "",
            status            = "",
            results           = "",
            venue             = "",
            matchstatus       = "",
            teamlogo1         = "",
            teamlogo2         = "",
            matchType         = 0,
            scoreTeam1        = "",
            scoreTeam2        = "",
            oversTeam1        = "",
            oversTeam2        = "",
            crr               = "",
            statusText        = "",
            match_date        = "",
            batting_team_id   = "",
            match_time_format = "",
            inngs_3           = "",
            inngs_4           = "",
            ctaText           = ""
        )
    }
}
