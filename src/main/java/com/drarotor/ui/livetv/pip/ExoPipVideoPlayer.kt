/*
 * Plays a channel through an ExoPlayer supplied from outside, moving its video output from
 * oldPlayerView onto playerView. initialize must run first: it hides the loader and stores the
 * player, and until then play, pause, mute and unmute do nothing. release stops and frees the
 * player and clears the reference, so later calls are no-ops again.
 */
package com.drarotor.ui.livetv.pip

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.drarotor.vo.livetv.ChannelList

class ExoPipVideoPlayer(
    private val context: Context,
    private val playerView: StyledPlayerView,
    private val oldPlayerView: StyledPlayerView,
    private val loader: ProgressBar,
    private val channel: ChannelList,
    private val isMute: Boolean,
    private val player: ExoPlayer
) : PipVideoPlayer {

    /**
     * Null before initialize and after release, so every control call is guarded with a safe call.
     */
    private var currentPlayer: ExoPlayer? = null

    override fun initialize() {
        loader.visibility = View.GONE
        currentPlayer = player
        // Set the ad container for ImaSdkFactory
        val adDisplayContainer = ImaSdkFactory.getInstance().createAdDisplayContainer()
        adDisplayContainer.adContainer = playerView
        currentPlayer?.let {
            // Switch the player's video surface from oldPlayerView to playerView
            StyledPlayerView.switchTargetView(it, oldPlayerView, playerView)
            // Unlink the player from oldPlayerView
            oldPlayerView.player = null
        }
    }

    override fun play() {
        currentPlayer?.play()
    }

    override fun pause() {
        currentPlayer?.pause()
    }

    override fun release() {
        currentPlayer?.let {
            it.playWhenReady = false
            it.stop()
            it.release()
        }
        // Clearing the reference makes later play, pause or mute calls do nothing instead of
        // reaching a released player.
        currentPlayer = null
    }

    override fun mute() {
        // Volume runs from 0f (silent) to 1f (full), and unmute restores 1f rather than any
        // earlier level.
        currentPlayer?.volume = 0f
    }

    override fun unmute() {
        currentPlayer?.volume = 1f
    }
}
