/*
 * Gson model for a list of Match objects read from the "match" key.
 */
package com.drarotor.ui.scorecard

import com.google.gson.annotations.SerializedName

data class Matches(
    @SerializedName("match")
    val matches: MutableList<Match>
) {
    companion object {
        val EMPTY = Matches(arrayListOf())
    }
}
