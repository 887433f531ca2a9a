/*
 * Picks the PiP playback back end for a channel and sets the visibility of the two player views to
 * match. The YouTube player gets only the YouTube view, the loader and the mute flag. The
 * ExoPlayer one takes both styled views and the shared player instance. The player returned here
 * is not initialized yet, so callers must still call initialize.
 */
package com.drarotor.ui.livetv.pip

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.drarotor.vo.livetv.ChannelList
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

object PipVideoPlayerFactory {
    private const val TAG = "PipVideoPlayerFactory"

    fun create(
        context: Context,
        channel: ChannelList,
        isMute: Boolean,
        playerView: StyledPlayerView,
        oldPlayerView: StyledPlayerView,
        youtubePlayerView: YouTubePlayerView,
        loader: ProgressBar,
        player: ExoPlayer
    ): PipVideoPlayer {
        Log.d(TAG, "Creating PipVideoPlayer for channel: $channel, isMute: $isMute")
        // A non-empty youtubeId selects YouTube playback. A null or empty one falls back to
        // ExoPlayer.
        return if (!channel.youtubeId.isNullOrEmpty()) {
            // Only the view that the chosen back end draws into stays visible.
            playerView.visibility = View.GONE
            youtubePlayerView.visibility = View.VISIBLE
            YoutubePipVideoPlayer(context, youtubePlayerView, loader, channel, isMute)
        } else {
            Log.d(TAG, "Channel does not have a valid YouTube liveTvCode. Using ExoPipVideoPlayer.")
            playerView.visibility = View.VISIBLE
            youtubePlayerView.visibility = View.GONE
            ExoPipVideoPlayer(context, playerView, oldPlayerView, loader, channel, isMute, player)
        }
    }
}
