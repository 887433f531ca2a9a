/*
 * Holds a Gson-exposed snapshot of the current episode, playback state, speed and up-next episode.
 */
package com.android.kotlinbase.podcast.podcastplayer

import com.google.gson.annotations.Expose

data class PlayerState(
    @Expose var episodeMediaId: String = "",
    @Expose var playbackState: Int = 1,
    @Expose var playbackSpeed: Float = 1.0f,
    @Expose var upNextEpisodeMediaId: String = ""
)
