/*
 * Shows an article's video inside a list row: first a thumbnail sized to the article's ratio,
 * then, on the first tap, an ExoPlayer built and prepared for the article's URL, with later taps
 * switching between play and pause. The holder keeps its own state in player, isPlaying and muted,
 * and playVideo, pauseVideo and releasePlayer keep these in step, also requesting and giving up
 * audio focus. A Player.Listener drives the loading spinner and end of playback. Calls must run
 * initializePlayer, then preparePlayer, then playVideo; play, pause and volume calls do nothing
 * while player is null.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter

class VideoViewHolder(itemView: View, private val listener: ArticleAdapter.ArticleEventListener) : ArticleDetailViewHolder(itemView) {

    /**
     * Null until the first tap in bind and again after releasePlayer, which is how the click
     * handlers tell a first tap from a play or pause toggle.
     */
    private var player: ExoPlayer? = null
    /**
     * Set only by this holder (playVideo, pauseVideo, setPlaying), not read back from the player,
     * so it reflects the last call made here.
     */
    private var isPlaying = false

    private var volumeButton =
        itemView.findViewById<ImageButton>(R.id.ivUnmute)
    private var playerView = itemView.findViewById<PlayerView>(R.id.videoPlayerexo)
    private var loadingProgress =
        itemView.findViewById<ProgressBar>(R.id.loading)
    /**
     * Held as nullable, so every use goes through a safe call and a missing button is skipped.
     */
    private var playPauseButton: ImageButton? =
        itemView.findViewById(R.id.btn_play_pause)

    /**
     * Remembered across plays because playVideo applies it to the player volume each time playback
     * starts, overriding the zero volume left by onPlaybackEnded.
     */
    private var muted: Boolean = false

    /**
     * Only full or transient loss pauses; gaining focus does not resume, and a duck request only
     * logs without lowering the volume.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->

        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_GAIN")

            }
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_GAIN_TRANSIENT")
            }
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> {
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE")

            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                pauseVideo()
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_LOSS")
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                pauseVideo()
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_LOSS_TRANSIENT")
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
            }
        }
    }

    private val visibilityListener = object :PlayerControlView.VisibilityListener{
        override fun onVisibilityChange(visibility: Int) {
            // Mirrors the controller's visibility onto the custom play/pause button, so the button
            // shows and hides together with the player controls.
            playPauseButton?.visibility = visibility
        }
    }

    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
        override fun onTracksChanged(tracks: Tracks) {}
        override fun onLoadingChanged(isLoading: Boolean) {}


        // Buffering shows the spinner and ready hides it; reaching the end hands off to
        // onPlaybackEnded, which pauses and zeroes the volume.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    loadingProgress.visibility = View.VISIBLE
                }
                Player.STATE_READY -> {

                    loadingProgress.visibility = View.GONE

                }
                Player.STATE_ENDED -> onPlaybackEnded()
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            val totalDuration: Long = player!!.duration
            Toast.makeText(DraroTorApplication.getInstance(), "DDD = $totalDuration", Toast.LENGTH_SHORT)
                .show()
        }

        // An error that is not an ExoPlaybackException yields a null type, matches no branch and
        // is ignored. Source errors only log and keep the player, while renderer and unexpected
        // errors release it, so the next tap on the player view goes through the first-tap path in
        // bind and builds a new one.
        override fun onPlayerError(error: PlaybackException) {
            // the exception type is compared against the exception type values
            when ((error as? ExoPlaybackException)?.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_SOURCE: " + error.message)
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    releasePlayer()
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_RENDERER: " + error.message)
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    releasePlayer()
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_UNEXPECTED: " + error.message)
                }
            }
        }

    }

    /**
     * The thumbnail and player view share one click logic that captures this article, so each bind
     * replaces the handlers for the row's current item.
     */
    override fun bind(article: Article, position: Int) {
        bindThumbnail(article)

        itemView.findViewById<ImageView>(R.id.iv_thumbnail).setOnClickListener {
            // First tap: swap the thumbnail for the player view, then build, prepare and start in
            // that order, since preparePlayer and playVideo both need a non-null player.
            if (player == null) {
                itemView.findViewById<ImageView>(R.id.iv_thumbnail).visibility = View.GONE
                itemView.findViewById<PlayerView>(R.id.videoPlayerexo).visibility = View.VISIBLE
                initializePlayer()
                preparePlayer(itemView.context, article)
                playVideo()
            } else if (isPlaying) {
                pauseVideo()
            } else {
                playVideo()
            }
        }

        volumeButton.setOnClickListener {
            toggleMute()
        }

        itemView.findViewById<PlayerView>(R.id.videoPlayerexo).setOnClickListener {
            if (player == null) {
                itemView.findViewById<ImageView>(R.id.iv_thumbnail).visibility = View.GONE
                itemView.findViewById<PlayerView>(R.id.videoPlayerexo).visibility = View.VISIBLE
                initializePlayer()
                preparePlayer(itemView.context, article)
                playVideo()
            } else if (isPlaying) {
                pauseVideo()
            } else {
                playVideo()
            }
        }


    }

    override fun recycle() {
        super.recycle()

    }

    fun getEventListener(): ArticleAdapter.ArticleEventListener {
        return listener
    }

    fun isPlaying(): Boolean {
        return isPlaying
    }

    /**
     * Only stops playback by clearing playWhenReady; the position and buffer stay, so playVideo
     * resumes from the same point.
     */
    fun pauseVideo() {
        if (player != null) {
            try {
                player?.playWhenReady = false
                isPlaying = false
                playPauseButton?.setImageResource(R.drawable.ic_play_red_circle_filled)
            } catch (e: Exception) {
                AppLogger.logError("Exception in pauseLocalVideo " + e.message)
            }
        }

    }

    /**
     * Notifies the adapter's listener with this holder on every start, not only the first, and
     * requests audio focus each time; playback proceeds whether or not focus is granted.
     */
    fun playVideo() {
        if (player != null) {
            listener.onVideoViewBound(itemView, this)
            requestAudioFocus(itemView.context)
            player!!.playWhenReady = true
            val state = player!!.playbackState
            // After the end the player sits in STATE_ENDED, so a new play restarts from 0 instead
            // of staying at the end.
            if (state == Player.STATE_ENDED) player!!.seekTo(0)
            isPlaying = true
            playPauseButton?.setImageResource(R.drawable.ic_pause_icon_red)

            // The volume comes from muted, not from the player, e.g. after an end left the volume
            // at 0 with muted false, playing again sets it back to 1.
            if (muted) {
                player!!.volume = 0f
            } else {
                player!!.volume = 1f
            }
        }

    }

    fun onPlaybackEnded() {
        setPlayerVolume(0f)
        pauseVideo()
    }

    /**
     * The view is detached first, so it no longer holds the player being stopped and released;
     * focus is given up only when a player existed.
     */
    fun releasePlayer() {
        if (player != null) {
            playerView?.player = null
            player?.stop()
            player?.release()
            player = null
            (itemView.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .abandonAudioFocus(audioFocusListener)
            AppLogger.logErrorTagged("Video Log", "exoPlayer.release() ")
        }
    }

    /**
     * Changes only the flag; the player, its volume and the button icon are left as they are.
     */
    fun setPlaying(playing: Boolean) {
        isPlaying = playing
    }

    fun setPlayerVolume(volume: Float) {
        player?.volume = volume
    }

    private fun toggleMute() {
        // Elvis binds tighter than '>', so this is (volume ?: 0f) > 0. With no player, or with
        // volume 0 after an end, the else branch runs: the icon shows volume on and muted becomes
        // false.
        if (player != null && player?.volume?:0f > 0) {
            volumeButton?.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_volume_off
                )
            )
            player?.volume = 0f
            muted = true
        } else {
            volumeButton?.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_volume_on
                )
            )
            player?.volume = 1f
            muted = false
        }
    }

    /**
     * Uses the stream-based request for music with full gain; the result is only logged. A null
     * context or a thrown exception means no request is made.
     */
    private fun requestAudioFocus(context: Context?) {
        try {
            if (context != null) {
                val audioManager =
                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val result = audioManager.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )

                when (result) {
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        AppLogger.logErrorTagged(
                            "getAudioManager",
                            "AUDIOFOCUS_REQUEST_GRANTED"
                        )
                    }
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                        AppLogger.logErrorTagged(
                            "getAudioManager",
                            "AUDIOFOCUS_REQUEST_FAILED"
                        )
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createMediaSource(context: Context, videoUri: String): MediaSource {
        // Built from the application context with a user agent made from the app name; the same
        // factory serves both HLS and progressive sources.
        val dataSourceFactory = DefaultDataSourceFactory(
            DraroTorApplication.getInstance().applicationContext,
            Util.getUserAgent(
                DraroTorApplication.getInstance().applicationContext,
                context.getString(R.string.app_name)
            )
        )
        // The extension is the text after the last '.' of the path, query excluded, e.g.
        // ".../clip.m3u8" gives "m3u8", which selects HLS. With no '.', lastIndexOf is -1 and the
        // whole path is compared. Anything other than m3u8 goes progressive.
        val path = Uri.parse(videoUri).path ?: videoUri
        val ext = path.substring(path.lastIndexOf(".") + 1)
        // The mp4 branch and the fallback build the same progressive source, so only m3u8 changes
        // the outcome.
        return if (ext.equals("mp4", ignoreCase = true)) {
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoUri)))
        } else if (ext.equals("m3u8", ignoreCase = true)) {
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoUri)))
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoUri)))
        }
    }

    /**
     * Only an exact "9:16" match, ignoring case, gives portrait; null or anything else, e.g.
     * "1:1", gets 16:9. The params are assigned back so the view lays out again with the new
     * ratio, and the cast needs the view's parent to be a ConstraintLayout.
     */
    private fun setVideoAspectRatio(ratio: String?) {
        if (ratio != null && ratio.equals("9:16", ignoreCase = true)) {
            val params =
                itemView.findViewById<PlayerView>(R.id.videoPlayerexo).layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "9:16"
            itemView.findViewById<PlayerView>(R.id.videoPlayerexo).layoutParams = params

        } else {
            val params =
                itemView.findViewById<PlayerView>(R.id.videoPlayerexo).layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "16:9"
            itemView.findViewById<PlayerView>(R.id.videoPlayerexo).layoutParams = params
        }
    }

    private fun bindThumbnail(article: Article) {
        // Same ratio rule as setVideoAspectRatio, applied to the thumbnail so it takes the same
        // shape the player will use.
        if (article.ratio != null && article.ratio.equals("9:16", ignoreCase = true)) {
            val params = itemView.findViewById<ImageView>(R.id.iv_thumbnail).layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "9:16"
            itemView.findViewById<ImageView>(R.id.iv_thumbnail).layoutParams = params
        } else {
            val params = itemView.findViewById<ImageView>(R.id.iv_thumbnail).layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "16:9"
            itemView.findViewById<ImageView>(R.id.iv_thumbnail).layoutParams = params
        }

        // The placeholder shows while the image loads, and the thumbnail is reloaded on every
        // bind.
        Glide.with(itemView.context)
            .load(article.thumbnail)
            .placeholder(R.drawable.ic_india_today_ph_medium)
            .into(itemView.findViewById<ImageView>(R.id.iv_thumbnail))
    }

    /**
     * A fresh player on every call, built with the application context; adaptive track selection
     * lets it switch between renditions of the same stream, such as HLS variants, as bandwidth
     * changes.
     */
    private fun initializePlayer() {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(
            DraroTorApplication.getInstance().applicationContext,
            trackSelectionFactory
        )

        val loadControl = DefaultLoadControl()
        player = ExoPlayer.Builder(DraroTorApplication.getInstance().applicationContext)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MOVIE)
            .build()
        // Passing false keeps the player from handling audio focus itself. This holder requests
        // focus in requestAudioFocus and reacts through audioFocusListener.
        player?.setAudioAttributes(audioAttributes, false)

    }

    private fun preparePlayer(context: Context, article: Article) {
        // Focus goes to the player view, so key input reaches its controls.
        playerView.requestFocus()

        // value.toString() gives "null" for a null value, which is not empty. The inner
        // null check is what skips source creation, but the listener and view are still attached
        // without a prepare.
        if (!TextUtils.isEmpty(article.value.toString())) {
            var videoSource: MediaSource? = null
            if (article.value != null) {
                videoSource = createMediaSource(context, article.value!!.toString())
            }

            if (videoSource != null)
                player!!.prepare(videoSource)

            // Added once per player, because preparePlayer only runs right after initializePlayer
            // builds a new one.
            player!!.addListener(playerListener)

            playerView.player = player
            // Left at position 0 and paused here; bind calls playVideo right after to start
            // playback, so preparing and starting stay separate steps.
            player!!.seekTo(0)
            player!!.playWhenReady = false
            // The controller listener and the aspect ratio are set only after the player is
            // attached, so the first controller show or hide already updates playPauseButton.
            playerView.setControllerVisibilityListener(visibilityListener)
            setVideoAspectRatio(article.ratio)
        }
    }

}
