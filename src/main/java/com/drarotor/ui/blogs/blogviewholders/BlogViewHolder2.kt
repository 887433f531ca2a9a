/*
 * Plays a blog item's live TV inside a list row, either through an embedded YouTube player or
 * through an ExoPlayer stream, and also handles fullscreen, audio focus and teardown. bind only
 * caches the LiveTvDetail; nothing plays until initPlayer picks a path and reports the holder
 * through eventListener.onBlogItemBound. The stream path builds an ExoPlayer once, prepares the
 * short URL and wires the play and pause icons, and later calls only resume it. The YouTube path
 * initializes the view once, and youTubeListener.onReady stores the player and loads the youtubeId
 * saved earlier. The youtubeId field decides which player pausePlayback targets, and release frees
 * both players, the YouTube view and the focus request.
 */
package com.drarotor.ui.blogs.blogviewholders

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drarotor.R
import com.drarotor.common.AppLogger
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleDetailViewHolder
import com.drarotor.ui.blogs.BlogItemCallback
import com.drarotor.ui.blogs.LiveTvDetail
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * Item view that plays the blog's live TV either as a YouTube video or as an ExoPlayer stream. The
 * YouTube path is taken whenever youtubeId is non-empty; otherwise the short URL is
 * streamed.
 */
class BlogViewHolder2(
    view: View,
    private val touchListener: BlogContentViewHolder.OnTouchStateListener,
    private val eventListener: ArticleAdapter.ArticleEventListener,
    private val blogInterface: BlogItemCallback
) : ArticleDetailViewHolder(view) {
    /**
     * Built by createExoPlayer on the first playLiveStream and nulled by release; whether it is
     * null decides if playLiveStream builds a new player or only resumes this one.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Assigned in playLiveStream before createExoPlayer runs, so createExoPlayer can attach the
     * new player and configure its controller.
     */
    private var playerView: StyledPlayerView? = null
    /**
     * Only changed through setInitialized; this class never sets the flag itself.
     */
    private var initialized = false
    /**
     * Assigned on the first loadYouTubePlayer call; release checks isInitialized before touching
     * it.
     */
    private lateinit var youTubePlayerView: YouTubePlayerView
    /**
     * Null until the YouTube view calls onReady, so calls made on it before then are skipped by
     * the safe calls.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Holds the last view handed over by onEnterFullscreen.
     */
    private var fullscreenView: View? = null
    private var fullscreenDialog: Dialog? = null
    /**
     * Set by playYouTubeVideo and cleared by initPlayer on the stream path; a non-empty value
     * sends pausePlayback to the YouTube player.
     */
    private var youtubeId: String? = null
    private var liveTvDetail: LiveTvDetail? = null
    private var autoplay: Boolean? = null
    /**
     * Kept so release can abandon the same request on API 26 and above.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Keeps a second release call from releasing the YouTube view again.
     */
    private var youTubeViewReleased = false


    /**
     * Values that are not LiveTvDetail leave the earlier detail in place.
     */
    override fun bind(article: Article, position: Int) {
        if (article.value is LiveTvDetail) {
            liveTvDetail = article.value as LiveTvDetail
        }

    }

    /**
     * Dismisses any open dialog first, so at most one fullscreen dialog exists, then moves the
     * player's fullscreen view into a new black full-screen dialog.
     */
    fun attachToFullscreenDialog(fullscreenView: View) {
        fullscreenDialog?.let {
            it.dismiss()
            fullscreenDialog = null

        }

        try {
            fullscreenDialog = object : Dialog(
                itemView.context,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen
            ) {
                // A back press is passed to youTubePlayer.toggleFullscreen instead of closing the
                // dialog directly.
                @SuppressLint("SourceLockedOrientationActivity")
                @Deprecated("Deprecated in Java")
                override fun onBackPressed() {
                    youTubePlayer?.toggleFullscreen()
                }
            }

            fullscreenDialog!!.setContentView(R.layout.youtube_player_full_screen)
            fullscreenDialog?.show()
            // The container can only be looked up after setContentView has inflated the layout.
            val frameLayout = fullscreenDialog!!.findViewById<View>(R.id.fullScreenViewContainer) as FrameLayout
            (fullscreenView.parent as? ViewGroup)?.removeView(fullscreenView)
            frameLayout.addView(fullscreenView)
            youTubePlayer?.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Mirrors ExoPlayer's playing state onto the play and pause icons and shows the spinner while
     * buffering.
     */
    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_play_icon).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.iv_pause_icon).visibility = View.VISIBLE
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.iv_play_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.iv_pause_icon).visibility = View.GONE
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                // The spinner is hidden when ready or idle; other states such as ended leave it as
                // it was.
                Player.STATE_READY -> itemView.findViewById<ProgressBar>(R.id.progress_exoplayer).visibility = View.GONE
                Player.STATE_IDLE -> itemView.findViewById<ProgressBar>(R.id.progress_exoplayer).visibility = View.GONE
                Player.STATE_BUFFERING -> {
                    // The controls are hidden while buffering so they do not cover the spinner.
                    playerView?.hideController()
                    itemView.findViewById<ProgressBar>(R.id.progress_exoplayer).visibility = View.VISIBLE
                }
            }
        }
    }

    // Pauses playback whenever audio focus is lost, permanently or transiently
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> pausePlayback()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> pausePlayback()
        }
    }

    /**
     * Of all these callbacks, only onReady does any work.
     */
    private val youTubeListener = object : YouTubePlayerListener {
        override fun onApiChange(youTubePlayer: YouTubePlayer) {}
        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {}
        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {}


        override fun onPlaybackQualityChange(
            youTubePlayer: YouTubePlayer,
            playbackQuality: PlaybackQuality
        ) {
        }

        override fun onPlaybackRateChange(
            youTubePlayer: YouTubePlayer,
            playbackRate: PlaybackRate
        ) {
        }

        override fun onReady(youTubePlayer: YouTubePlayer) {
            // The ready player is stored so pausePlayback, fullscreen handling and release can
            // reach it.
            this@BlogViewHolder2.youTubePlayer = youTubePlayer
            val youtubeId = youtubeId
            val player = youTubePlayer
            if (player != null && youtubeId != null) {
                if (youtubeId.isNotEmpty()) {
                    val lifecycle = blogInterface.adapterContext.lifecycle
                    // Uses the adapter's lifecycle to decide whether to load or only cue the
                    // video, starting at 0 seconds; an empty or null id loads nothing.
                    player.loadOrCueVideo(lifecycle, youtubeId, 0f)
                }
            }
        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {}

        override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}
        override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}
        override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {}
    }
    private val fullscreenListener = object : FullscreenListener {
        // Forces landscape, hides the inline view with INVISIBLE so its layout space is kept, and
        // moves the fullscreen view into the dialog. The !! throws if the context is not an
        // Activity.
        override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
            this@BlogViewHolder2.fullscreenView = fullscreenView
            (itemView.context as? Activity)!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            youTubePlayerView.visibility = View.INVISIBLE
            attachToFullscreenDialog(fullscreenView)
            // Only a HomeActivityRevamp host is told to enter its own fullscreen mode.
            if (itemView.context is HomeActivityRevamp) {
                (itemView.context as HomeActivityRevamp).enterFullScreenMode()
            }

        }

        // Undoes onEnterFullscreen: restores portrait and the inline view, drops the dialog and
        // resumes playback.
        override fun onExitFullscreen() {
            (itemView.context as? Activity)!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            youTubePlayerView.visibility = View.VISIBLE
            youTubePlayerView.wrapContent()
            fullscreenDialog?.dismiss()
            fullscreenDialog = null
            youTubePlayer?.play()
            if (itemView.context is HomeActivityRevamp) {
                (itemView.context as HomeActivityRevamp).exitFullScreenMode()
            }

        }
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * A null liveTvDetail also takes the stream branch, where playLiveStream does nothing because
     * shortUrl is null. onBlogItemBound is still called in every case.
     */
    fun initPlayer() {
        Log.v("--AUTOPLAY", "aaya init player")
        if (liveTvDetail?.youtubeId.isNullOrEmpty()) {
            // Clearing the id makes pausePlayback act on ExoPlayer for this item.
            youtubeId = null
            playLiveStream()
        } else {
            playYouTubeVideo(liveTvDetail?.youtubeId)
        }
        eventListener.onBlogItemBound(this)
    }

    fun pausePlayback() {
        // The branch depends on youtubeId, which is set by playYouTubeVideo() and cleared for
        // live streams.
        val youtubeId = youtubeId
        if (!youtubeId.isNullOrEmpty()) {
            Log.v("bloglivetv", "pause")
            youTubePlayer?.pause()
        } else {
            exoPlayer?.pause()
            playerView?.player?.pause()
            itemView.findViewById<AppCompatImageView>(R.id.iv_play_icon).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageView>(R.id.iv_pause_icon).visibility = View.GONE
        }
    }

    /**
     * Acts only on ExoPlayer; on the YouTube path it requests audio focus and switches the icons
     * but starts nothing. Each call builds a new focus request that replaces the stored one.
     */
    fun startPlayback() {
        requestAudioFocus()
        exoPlayer?.play()
        // Seeks to the default position of the current window (the live edge for a live stream)
        // after starting. Icons are switched here directly instead of waiting for playerListener.
        exoPlayer?.seekToDefaultPosition()
        itemView.findViewById<AppCompatImageView>(R.id.iv_play_icon).visibility = View.GONE
        itemView.findViewById<AppCompatImageView>(R.id.iv_pause_icon).visibility = View.VISIBLE
    }

    /**
     * The view's player is stopped and released, then the held exoPlayer, and both references are
     * cleared so the next playLiveStream builds a fresh player. playerView is cleared only if it
     * still had a player.
     */
    fun release() {
        playerView?.let {
            if (playerView!!.player != null) {
                playerView!!.player?.stop()
                playerView!!.player?.release()
                playerView = null
            }
        }

        exoPlayer?.let {
            it.stop()
            it.release()
            exoPlayer = null
        }

        // The listener is removed once onReady has supplied a player; the view is released once,
        // whether or not the player became ready.
        youTubePlayer?.let {
            it.removeListener(youTubeListener)
            youTubePlayer = null
        }
        if (::youTubePlayerView.isInitialized && !youTubeViewReleased) {
            youTubeViewReleased = true
            youTubePlayerView.release()
        }

        // The request is only ever built on API 26 and above, so there is nothing to abandon below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let {
                val audioManager = itemView.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.abandonAudioFocusRequest(it)
                audioFocusRequest = null
            }
        }
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    /**
     * Audio focus is requested only on API 26 and above; on older versions the call does nothing.
     * Exceptions are printed and swallowed.
     */
    private fun requestAudioFocus() {
        try {
            val attributes = android.media.AudioAttributes.Builder()
                .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build()
                audioFocusRequest = focusRequest

                val audioManager = itemView.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Both granted and failed results are logged through the error logger with the
                // same tag.
                when (audioManager.requestAudioFocus(focusRequest)) {
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                        AppLogger.logErrorTagged("TopNewsLiveTVViewHolder", "AUDIOFOCUS_REQUEST_FAILED")
                    }
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        AppLogger.logErrorTagged("TopNewsLiveTVViewHolder", "AUDIOFOCUS_REQUEST_GRANTED")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Without a shortUrl nothing changes, and the views keep their previous visibility.
     */
    private fun playLiveStream() {
        if (liveTvDetail?.shortUrl != null) {
            itemView.findViewById<StyledPlayerView>(R.id.pv_exoPlayerView).visibility = View.VISIBLE
            itemView.findViewById<ProgressBar>(R.id.progress_exoplayer).visibility = View.VISIBLE
            itemView.findViewById<YouTubePlayerView>(R.id.youtubePlayerViewLiveBlog).visibility = View.GONE
            // Set before createExoPlayer so the new player is attached to this view.
            playerView = itemView.findViewById(R.id.pv_exoPlayerView)
            if (exoPlayer == null) {
                createExoPlayer()
                prepareMedia(liveTvDetail?.shortUrl, liveTvDetail?.autoplay)
                bindPlayButtons()
            } else {
                // For an existing player, playback resumes and jumps to the default position
                // instead of re-preparing the media.
                startPlayback()
            }
        }
    }

    /**
     * The autoplay argument is not read; playWhenReady is always set, so playback starts once the
     * stream is ready. The listener is added here, which runs only right after a new player is
     * built, so each player gets it once.
     */
    private fun prepareMedia(shortUrl: String?, autoplay: Boolean?) {
        requestAudioFocus()

        val mediaItem = MediaItem.Builder()
            .setUri(shortUrl)
            .build()
        exoPlayer?.setMediaItem(mediaItem)
        exoPlayer?.addListener(playerListener)
        exoPlayer?.prepare()
        exoPlayer?.playWhenReady = true

    }

    private fun playYouTubeVideo(youtubeId: String?) {
        itemView.findViewById<StyledPlayerView>(R.id.pv_exoPlayerView).visibility = View.GONE
        itemView.findViewById<ProgressBar>(R.id.progress_exoplayer).visibility = View.GONE
        itemView.findViewById<YouTubePlayerView>(R.id.youtubePlayerViewLiveBlog).visibility = View.VISIBLE
        // Stored before loading so onReady can read it when the view is being initialized for the
        // first time.
        this.youtubeId = youtubeId
        loadYouTubePlayer(youtubeId)
    }

    private fun bindPlayButtons() {
        // Icon taps drive the stream player; these listeners are set only when a new ExoPlayer is
        // created.
        itemView.findViewById<AppCompatImageView>(R.id.iv_play_icon).setOnClickListener{
            startPlayback()
        }

        itemView.findViewById<AppCompatImageView>(R.id.iv_pause_icon).setOnClickListener{
            pausePlayback()
        }
    }

    private fun createExoPlayer() {
        // The live target offset asks the player to stay about 5000 ms behind the live edge.
        exoPlayer = ExoPlayer.Builder(itemView.context)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(itemView.context)
                    .setLiveTargetOffsetMs(5000)
            )
            .build()

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        // false means ExoPlayer does not manage audio focus itself; requestAudioFocus handles it
        // instead.
        exoPlayer?.setAudioAttributes(audioAttributes, false)
        playerView?.player = exoPlayer
        playerView?.showController()
        playerView?.controllerAutoShow = true
        playerView?.controllerHideOnTouch = true

    }

    /**
     * On the first call, it finds the view, ties it to the adapter lifecycle and initializes it,
     * and the video loads later in onReady. On later calls, it loads the new id straight away if a
     * player is ready. If no player is ready yet, nothing loads here and the saved id is picked up
     * by onReady.
     */
    private fun loadYouTubePlayer(youtubeId: String?) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        if (!::youTubePlayerView.isInitialized) {
            youTubePlayerView = itemView.findViewById(R.id.youtubePlayerViewLiveBlog)
            blogInterface.adapterContext.lifecycle.addObserver(youTubePlayerView)
            youTubePlayerView.visibility = View.VISIBLE
            // The remote config flag livetv_on_mute becomes the 1 or 0 the iframe option expects;
            // for example, true gives mute(1).
            val mute = if (firebaseRemoteConfig.getBoolean("livetv_on_mute")) 1 else 0
            val options = IFramePlayerOptions.Builder()
                .controls(1)
                .fullscreen(1)
                .autoplay(0)
                .mute(mute)
                .build()
            // Background playback is turned off, so the view does not keep playing while the app
            // is in the background.
            youTubePlayerView.enableBackgroundPlayback(false)
            youTubePlayerView.initialize(youTubeListener, options)
            youTubePlayerView.addFullscreenListener(fullscreenListener)
        } else {
            youTubePlayerView.visibility = View.VISIBLE
            if (youTubePlayer != null && youtubeId != null) {
                youTubePlayer!!.loadVideo(youtubeId, 0F)
                // On later loads the same remote config flag is applied through mute or unMute,
                // because the iframe options are set only once at initialization.
                if (firebaseRemoteConfig.getBoolean("livetv_on_mute")) {
                    youTubePlayer?.mute()
                } else {
                    youTubePlayer?.unMute()
                }
            }
        }
    }
}
