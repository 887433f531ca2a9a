/*
 * Plays a channel's YouTube video in the PiP window through the android-youtube-player library's
 * YouTubePlayerView. While the player is not ready, initialize sets up the view's iframe player
 * with no controls, autoplay and the current mute flag. The library then calls onReady, which
 * stores the player, applies the mute flag, hides the loader and loads the channel's video. Once
 * ready, initialize only loads the video again into the existing player. Play and pause before
 * onReady only log, while mute and unmute still record isMuted so onReady applies the latest
 * choice.
 */
package com.drarotor.ui.livetv.pip

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.drarotor.vo.livetv.ChannelList
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YoutubePipVideoPlayer(
    private val context: Context,
    private val youtubePlayerView: YouTubePlayerView,
    private val loader: ProgressBar,
    private val channel: ChannelList,
    private var isMuted: Boolean
) : PipVideoPlayer {

    /**
     * Set only in onReady and never cleared, so it stays null until the library reports the player
     * ready.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Decides whether initialize sets up the view or only reloads the video; it becomes true only
     * in onReady.
     */
    private var isPlayerReady = false
    /**
     * Shown as a short toast whenever the library reports a playback error.
     */
    private val errorMessage: String = "Please check your internet connection, Something went wrong."

    companion object {
        private const val TAG = "YoutubePipVideoPlayer"
    }

    override fun initialize() {
        Log.d(TAG, "initialize() called. isPlayerReady: $isPlayerReady")
        // Until onReady has run, each call sets up the view again with a new listener.
        if (!isPlayerReady) {
            // Iframe options: controls 0 hides YouTube's controls, fullscreen 0 hides the
            // fullscreen button, autoplay 1 starts playback, mute 1 starts silent.
            val options = IFramePlayerOptions.Builder()
                .controls(0)
                .fullscreen(0)
                .autoplay(1)
                .mute(if (isMuted) 1 else 0)
                .build()
            Log.d(TAG, "Initializing YouTubePlayerView with options: $options")
            youtubePlayerView.initialize(object : YouTubePlayerListener {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    Log.d(TAG, "onReady() called")
                    // youTubePlayer is assigned only here, so play and pause calls before onReady
                    // only log, and a mute or unmute before onReady is applied here from isMuted.
                    isPlayerReady = true
                    this@YoutubePipVideoPlayer.youTubePlayer = youTubePlayer
                    if (isMuted) youTubePlayer.mute() else youTubePlayer.unMute()
                    loader.visibility = View.GONE
                    // youtubeId is passed as the video id, and playback starts at 0f seconds.
                    channel.youtubeId?.let { youtubeUrl ->
                        youTubePlayer.loadVideo(youtubeUrl, 0f)
                    } ?: Log.e(TAG, "No YouTube video found in channel")
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                    Log.d(TAG, "onStateChange() called with state: $state")
                }

                override fun onPlaybackQualityChange(
                    youTubePlayer: YouTubePlayer,
                    playbackQuality: PlayerConstants.PlaybackQuality
                ) {
                    Log.d(TAG, "onPlaybackQualityChange() called with playbackQuality: $playbackQuality")
                }

                override fun onPlaybackRateChange(
                    youTubePlayer: YouTubePlayer,
                    playbackRate: PlayerConstants.PlaybackRate
                ) {
                    Log.d(TAG, "onPlaybackRateChange() called with playbackRate: $playbackRate")
                }

                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                    Log.e(TAG, "onError() called with error: $error")
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                    // release here only pauses, so youTubePlayer stays assigned and later calls
                    // still reach it.
                    release()
                }

                // Left empty, so progress is neither logged nor tracked.
                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                }

                override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                    Log.d(TAG, "onVideoDuration() called with duration: $duration")
                }

                override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
                    Log.d(TAG, "onVideoLoadedFraction() called with loadedFraction: $loadedFraction")
                }

                override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                    Log.d(TAG, "onVideoId() called with videoId: $videoId")
                }

                override fun onApiChange(youTubePlayer: YouTubePlayer) {
                    Log.d(TAG, "onApiChange() called")
                }
            }, options)
        } else {
            // A null youtubeId only logs, and whatever is already loaded keeps playing.
            channel.youtubeId?.let { youtubeUrl ->
                youTubePlayer?.loadVideo(youtubeUrl, 0f)
            } ?: Log.e(TAG, "No YouTube video found in channel")
        }
    }

    override fun play() {
        Log.d(TAG, "play() called")
        // play returns Unit, so the log after the elvis runs only when youTubePlayer is null.
        youTubePlayer?.play() ?: Log.e(TAG, "YouTubePlayer is null. Cannot play video.")
    }

    override fun pause() {
        Log.d(TAG, "pause() called")
        youTubePlayer?.pause() ?: Log.e(TAG, "YouTubePlayer is null. Cannot pause video.")
    }

    override fun release() {
        Log.d(TAG, "release() called")
        // Only pauses; the view and the player reference stay as they are.
        pause()
    }

    override fun mute() {
        Log.d(TAG, "mute() called")
        youTubePlayer?.mute() ?: Log.e(TAG, "YouTubePlayer is null. Cannot mute video.")
        // Recorded even when the player is null, so onReady later applies it.
        isMuted = true
    }

    override fun unmute() {
        Log.d(TAG, "unmute() called")
        youTubePlayer?.unMute() ?: Log.e(TAG, "YouTubePlayer is null. Cannot unmute video.")
        isMuted = false
    }
}
