/*
 * Runs a home-feed row that plays a live TV stream, either through an ExoPlayer with an optional
 * IMA pre-roll ad or through an embedded YouTube player. Each bind chooses between the two by
 * whether the news item has a YouTube URL. bind looks up the row's views, taking them from the
 * activity instead while the static fullscreen flag is set, then hands off to initWidgetPlayback
 * or initYouTubePlayer; both leave the video paused or only cued. Play, pause, mute, fullscreen
 * and PiP are driven by click handlers and by public methods the host calls, and the flags
 * playing, paused, videoVisible, resumeAllowed and connected decide which of those requests take
 * effect. playerListener tracks buffering and playback time, logs an analytics event every 30
 * seconds and logs a bucketed total when the user pauses. While the shared PipPlayer reports
 * itself active, the release and pause paths return early and leave the player alone.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.common.BooleanFlag
import com.drarotor.common.nullToFalse
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.RefreshListener
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.livetv.pip.PipPlayer
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.vo.livetv.ChannelList
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.quanorel.state.TopNewsLiveTvViewState
import app.quanorel.state.ViewState
import java.util.concurrent.TimeUnit

/**
 * The itemView constructor parameter is visible only in property initializers, which is where
 * audioFocusListener uses it; member functions use the itemView inherited from TopNewsViewHolder.
 * The superclass inflates the LIVE_TV layout itself from inflater and parent.
 */
class TopNewsLiveTvViewHolder2(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val listener: TopNewsView?,
    private val activity: Activity
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.LIVE_TV.layoutRes), View.OnClickListener, RefreshListener {

    /**
     * The URL of the vide to be played
     */
    private lateinit var url: String
    /**
     * Set on every bind of a TopNewsLiveTvViewState; read later by the YouTube onReady callback,
     * isPipEnabled and launchPip.
     */
    private var news: News? = null
    /**
     * Stream URL taken from widgetShortUrl in initWidgetPlayback; launchPip also passes it to
     * PipPlayer as the channel's videoUrl, falling back to an empty string when it is null.
     */
    private var widgetUrl: String? = null
    /**
     * The player
     */
    private var player: ExoPlayer? = null

    /**
     * Both audio fields are filled only by requestAudioFocus on API 26 and above, so
     * abandonAudioFocus can give back the same request object that was granted.
     */
    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * The widget's own view of whether ExoPlayer content or an ad is playing; onClick uses it to
     * choose between pause and play, and hideControlsBindFun uses it to decide whether to hide the
     * button.
     */
    private var playing = false

    /**
     * Built once per player setup in initAdsAndPlayer; the ad callbacks release and null it when
     * an ad ends or fails, and stopVideoOnPageExit does the same.
     */
    private var adsLoader: ImaAdsLoader? = null
    private var trackSelector: TrackSelector? = null

    /**
     * The view fields below may point into the activity's fullscreen container instead of this
     * row, depending on HomeActivityRevamp.isLiveTvFullscreen at bind time.
     */
    private var playerContainer: RelativeLayout? = null
    private var parentLayout: RelativeLayout? = null
    private var fullscreenButton: ImageView? = null
    private var shareButton: ImageView? = null
    private var dropdownButton: View? = null
    private var muteButton: ImageView? = null
    private var playPauseButton: ImageView? = null
    private var unmuteLayout: ConstraintLayout? = null
    private var unmuteIcon: ImageView? = null
    private var unmuteLabel: CustomFontTextView? = null

    private var videoParentLayout: ConstraintLayout? = null
    private var videoLayout: FrameLayout? = null
    private var titleView: TextView? = null
    private var playerView: StyledPlayerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Stays false until resumePlayer or setVideoVisible sets it; while it is false,
     * onTracksChanged cancels autoplay and resumeVideoPlayer does nothing.
     */
    private var videoVisible = false
    private var muted = false
    /**
     * Updated only through setConnected; while it is false, setExoPlayback, resumeVideoPlayer and
     * resumePlayer do not start playback.
     */
    private var connected = true
    /**
     * Assigned on the first YouTube bind only, so the other paths check isInitialized before
     * touching it.
     */
    private lateinit var youTubePlayerView: YouTubePlayerView
    /**
     * Non-null only after the YouTube onReady callback has run; releaseYouTubePlayer clears it.
     */
    private var youTubePlayer: YouTubePlayer? = null

    /**
     * Runs the 30-second analytics runnable on the main thread, the same thread as the player
     * callbacks that start and stop it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var progressRunnable: Runnable? = null
    /**
     * A value of 0 means no play span is open; totalPlayTime holds milliseconds from closed spans
     * until accumulateTime logs them and resets the total.
     */
    private var playStartTime: Long = 0
    private var totalPlayTime: Long = 0

    /**
     * Updated by setExoPlayback, by the YouTube state callback and by setVideoPlaying, and exposed
     * through isVideoPlaying.
     */
    private var videoPlaying = true
    private var adPlaying = false
    /**
     * Starts true and is cleared by the resume paths; pausePlayer, pausePlayerVideo, YouTube
     * PAUSED and setPausedFlag set it again.
     */
    private var paused = true
    /**
     * Keeps at most one delayed hideControlsBindFun pending on the play/pause button.
     */
    private var hideScheduled = false
    /**
     * Set by resumePlayer and cleared by pausePlayer and stopVideoOnPageExit, so resumeVideoPlayer
     * cannot restart a video that the user paused or that was stopped when the page was left.
     */
    private var resumeAllowed = false
    /**
     * Chosen on each bind and switches most playback, control and fullscreen methods between the
     * ExoPlayer path and the YouTube path.
     */
    private var youTubeMode = false
    private var pipAvailable = false

    /**
     * Null until the first state change; afterwards true only while the player is buffering.
     * onIsPlayingChanged uses it so that a buffering stall, which also reports not playing, does
     * not close the play span.
     */
    private var playingFlag: Boolean? = null
    /**
     * Guards startProgressTimer so that only one self-reposting analytics runnable exists at a
     * time.
     */
    private var progressScheduled = false

    /**
     * Passes the constructor's itemView and this holder to onAudioFocusChange; requestAudioFocus
     * registers this listener with the focus request.
     */
    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            onAudioFocusChange(itemView, this, focusChange)
        }

    /**
     * The dialog that hosts the YouTube fullscreen view and the view the library supplies on
     * entering fullscreen.
     */
    private var fullscreenDialog: Dialog? = null
    private var fullscreenView: View? = null

    /* a listener to listen to the player's events */
    private val playerListener: Player.Listener = object : Player.Listener {
        // The empty overrides below only satisfy the interface; the working callbacks are
        // onIsPlayingChanged, onPlayerStateChanged, onPlayerError and onTracksChanged.
        override fun onLoadingChanged(isLoading: Boolean) {
            Log.v("TopNewsLiveTV", isLoading.toString())
        }

        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

        // On start, begins the 30-second analytics timer and opens a play span. On stop, closes
        // the span and stops the timer only when the last reported state was not buffering.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                startProgressTimer()
                // Keeps the earliest start time when several play callbacks arrive before a stop;
                // for example, true at 10 s and again at 12 s keeps 10 s.
                if (playStartTime == 0L) {
                    playStartTime = System.currentTimeMillis()
                }
                Log.v("TopNewsLiveTV", "play")
            } else {
                // The test is against false, not against null, so a stop reported while buffering,
                // or before any state callback has arrived, leaves both the timer and the span
                // running.
                if (playingFlag == false) {
                    stopProgressTimer()
                    accumulateTimeAndStop()
                    Log.v("TopNewsLiveTV", "pause")
                }
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Recomputed on every state change: true for STATE_BUFFERING and false for READY, IDLE
            // and ENDED. IDLE and ENDED fall through the when with no UI change.
            playingFlag = playbackState == Player.STATE_BUFFERING
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    progressBar?.visibility = View.VISIBLE
                    playerView?.hideController()
                    Log.v("--PIPState", "MainPlayerBuffering")
                }

                Player.STATE_READY -> {
                    progressBar?.visibility = View.GONE
                    playerView?.showController()
                    // Pause the podcast player when the live TV starts playing
                    if (player != null && player!!.isPlaying && LandaLioFragment.isPlayerActive()) {
                        if (LandaLioFragment.playerController?.playbackState == PlaybackStateCompat.STATE_PLAYING) {
                            LandaLioFragment.playerController?.transportControls?.pause()
                        }
                    }
                }
            }
        }

        override fun onPlayerError(errorType: PlaybackException) {
            // The exception type (0 source, 1 renderer, 2 unexpected) is compared, not the code.
            when ((errorType as? ExoPlaybackException)?.type) {
                // All three handled types release the player; releasePlayer returns early while
                // PipPlayer is active, so in that case the error is only logged. Any other type,
                // or a non-Exo exception, is ignored.
                0 -> {
                    Log.v("TopNewsLiveTV", "error")
                    AppLogger.logErrorTagged(
                        "onPlayerError",
                        "TYPE_SOURCE: " + errorType.message
                    )
                    releasePlayer()
                }

                1 -> {
                    Log.v("TopNewsLiveTV", "error")
                    releasePlayer()
                    AppLogger.logErrorTagged(
                        "onPlayerError",
                        "TYPE_RENDERER: " + errorType.message
                    )
                }

                2 -> {
                    Log.v("TopNewsLiveTV", "error")
                    releasePlayer()
                    AppLogger.logErrorTagged(
                        "onPlayerError",
                        "TYPE_UNEXPECTED: " + errorType.message
                    )
                }
            }
        }

        // Runs once tracks are known, for example after prepare; if the widget is not marked
        // visible, it cancels playWhenReady so the stream does not start off-screen.
        override fun onTracksChanged(tracks: Tracks) {
            if (!videoVisible && player != null) {
                playing = false
                player!!.playWhenReady = false
            }
        }
    }

    /**
     * Routes the row's control clicks; bind and applyMuteConfig attach this holder as the click
     * listener for the four ids handled here.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.fullscreen -> {
                // Calls PipPlayer's releasePlayer with true before switching this row between
                // inline and fullscreen layout.
                PipPlayer.getInstance().releasePlayer(true)
                toggleFullscreen()
            }

            // Hides the tap-to-unmute overlay as well, so that it cannot contradict the mute state
            // just chosen.
            R.id.iv_mute_button -> {
                toggleMute()
                unmuteLayout?.visibility = View.INVISIBLE
                unmuteIcon?.visibility = View.INVISIBLE
                unmuteLabel?.visibility = View.INVISIBLE
            }

            // Calls PipPlayer's releasePlayer, re-adds the listener and hides the bottom player,
            // then toggles based on playing. The row's context must be a HomeActivityRevamp for
            // the cast to succeed.
            R.id.iv_play_pause_button -> {
                pausePlayerVideoPlayStart()
                if (itemView.context != null) {
                    (itemView.context as HomeActivityRevamp).hideBottomPlayer()
                }
                if (playing) {
                    AnalyticsTracker.logEvent(
                        itemView.context,
                        "HP_LIVE_TV_PAUSE",
                        null
                    )
                    pausePlayer()
                } else {
                    AnalyticsTracker.logEvent(
                        itemView.context,
                        "HP_LIVE_TV_PLAY",
                        null
                    )
                    resumePlayer()
                    // playing is now true, so the button hides one second later.
                    scheduleControlsHide()
                }
            }

            // The overlay is shown by applyMuteConfig when remote config starts the stream muted;
            // tapping it unmutes through toggleMute and hides all three overlay views.
            R.id.clUnmute -> {
                AnalyticsTracker.logEvent(
                    itemView.context,
                    "HP_LIVE_TV_TAPTOUNMUTE",
                    null
                )
                toggleMute()
                unmuteLayout?.visibility = View.INVISIBLE
                unmuteIcon?.visibility = View.INVISIBLE
                unmuteLabel?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Called before a user play or pause. It calls PipPlayer's releasePlayer and adds
     * playerListener to the current player again.
     */
    fun pausePlayerVideoPlayStart() {
        PipPlayer.getInstance().releasePlayer()
        player?.addListener(playerListener)
    }

    /**
     * Receives BooleanFlag events on the default EventBus between the register call in
     * initAdsAndPlayer and the unregister call in releasePlayer; a true flag stops playback by
     * clearing playWhenReady.
     */
    @Subscribe
    fun onPlaybackStateChanged(event: BooleanFlag) {
        if (event.flag) {
            player!!.playWhenReady = false
        }
    }

    /**
     * Asks the host activity to pause its bottom video, and only in ExoPlayer mode; the activity
     * must be a HomeActivityRevamp.
     */
    private fun pauseBottomVideo() {
        Log.d("--TNV--", "--pauseBottomVideoInTopNews--")
        if (!youTubeMode) (activity as HomeActivityRevamp).pauseBottomVideo()
    }

    /**
     * Only TopNewsLiveTvViewState is handled; other states leave the row untouched. A recycled
     * holder is rebound through this method, so every view reference is looked up again.
     */
    override fun bind(data: ViewState, position: Int) {
        if (data is TopNewsLiveTvViewState) {
            dropdownButton = itemView.findViewById(R.id.iv_widget_option)
            titleView = itemView.findViewById(R.id.tvVideoTitle)
            dropdownButton!!.setOnClickListener(this)
            // While fullscreen is active, toggleFullscreen has moved video_parent_layout into the
            // activity's container, so these views are looked up there instead of in the row.
            playerView = if (!HomeActivityRevamp.isLiveTvFullscreen) {
                itemView.findViewById(R.id.player_view)
            } else {
                activity.findViewById(R.id.player_view)
            }

            videoLayout = if (!HomeActivityRevamp.isLiveTvFullscreen) {
                itemView.findViewById(R.id.video_layout)
            } else {
                activity.findViewById(R.id.video_layout)
            }
            progressBar = if (!HomeActivityRevamp.isLiveTvFullscreen) {
                itemView.findViewById(R.id.progress_bar)
            } else {
                activity.findViewById(R.id.progress_bar)
            }
            fullscreenButton = if (!HomeActivityRevamp.isLiveTvFullscreen) {
                itemView.findViewById(R.id.fullscreen)
            } else {
                activity.findViewById(R.id.fullscreen)
            }

            unmuteLayout = if (HomeActivityRevamp.isLiveTvFullscreen) {
                activity.findViewById(R.id.clUnmute)
            } else {
                itemView.findViewById(R.id.clUnmute)
            }

            unmuteIcon = if (HomeActivityRevamp.isLiveTvFullscreen) {
                activity.findViewById(R.id.ivUnmute)
            } else {
                itemView.findViewById(R.id.ivUnmute)
            }

            unmuteLabel = if (HomeActivityRevamp.isLiveTvFullscreen) {
                activity.findViewById(R.id.tvUnmute)
            } else {
                itemView.findViewById(R.id.tvUnmute)
            }
            playPauseButton = if (HomeActivityRevamp.isLiveTvFullscreen) {
                activity.findViewById(R.id.iv_play_pause_button)
            } else {
                itemView.findViewById(R.id.iv_play_pause_button)
            }
            muteButton =
                if (HomeActivityRevamp.isLiveTvFullscreen) {
                    activity.findViewById(R.id.iv_mute_button)
                } else {
                    itemView.findViewById(R.id.iv_mute_button)
                }

            videoParentLayout =
                if (HomeActivityRevamp.isLiveTvFullscreen) {
                    activity.findViewById(R.id.video_parent_layout)
                } else {
                    itemView.findViewById(R.id.video_parent_layout)
                }

            // Share, reload, parent and container views never move, so they always come from the
            // row; the reload button is hidden on every bind.
            shareButton = itemView.findViewById(R.id.iv_widget_share)
            val reloadButton: View? = itemView.findViewById(R.id.iv_widget_reload)
            reloadButton?.visibility = View.GONE
            parentLayout = itemView.findViewById(R.id.parent_layout)
            playerContainer = itemView.findViewById(R.id.playerView)
            muteButton?.setOnClickListener(this)
            playPauseButton?.setOnClickListener(this)
            fullscreenButton?.setOnClickListener(this)

            val state = data
            news = state.news

            // Check if PiP is enabled for this content
            val pipConfig = news?.pipConfig
            // A missing pipConfig counts as disabled.
            pipAvailable = pipConfig != null && pipConfig.enabled

            // A non-empty YouTube URL selects YouTube mode; null or empty selects ExoPlayer mode
            // with the widget URL.
            if (!state.news.youTubeUrl.isNullOrEmpty()) {
                // Pauses the previous YouTube video before the view is re-cued with the new item.
                youTubePlayer?.pause()
                youTubeMode = true
                initYouTubePlayer(state)
            } else {
                youTubeMode = false
                playerContainer?.visibility = View.VISIBLE
                // The YouTube view is only assigned once the YouTube branch has run. Until then,
                // youTubePlayer is also null and there is nothing to pause or hide.
                if (this::youTubePlayerView.isInitialized) {
                    youTubePlayer?.pause()
                    youTubePlayerView.visibility = View.GONE
                }
                initWidgetPlayback(state)
            }

            // Big-story placement hides the row title and divider and uses the big-story
            // background; otherwise the title area is restored, since a recycled row may carry the
            // other styling.
            if (state.news.isLiveTvVisibleInBigStory) {
                val llTitle: LinearLayout? = itemView.findViewById(R.id.ll_parent_title)
                llTitle?.visibility = View.GONE

                val vTitleDivider: View? = itemView.findViewById(R.id.v_title_divider)
                vTitleDivider?.visibility = View.GONE

                val llParentLiveTV: LinearLayout? = itemView.findViewById(R.id.live_tv_parent_layout)
                llParentLiveTV?.setBackgroundColor(
                    itemView.context.getColor(R.color.top_news_big_story_bg)
                )
            } else {
                val llTitle: LinearLayout? = itemView.findViewById(R.id.ll_parent_title)
                llTitle?.visibility = View.VISIBLE

                val vTitleDivider: View? = itemView.findViewById(R.id.v_title_divider)
                vTitleDivider?.visibility = View.VISIBLE

                val llParentLiveTV: LinearLayout? = itemView.findViewById(R.id.live_tv_parent_layout)
                llParentLiveTV?.setBackgroundColor(itemView.context.getColor(R.color.white))

                // A null or empty widget title hides both the logo and the title text.
                if (state.news.widgetTitle.isNullOrEmpty()) {
                    val ivWidgetTitle: AppCompatImageView? = itemView.findViewById(R.id.iv_title_logo)
                    ivWidgetTitle?.visibility = View.GONE

                    val tvWidgetTitle: CustomFontTextView? = itemView.findViewById(R.id.tv_widgetTitle)
                    tvWidgetTitle?.visibility = View.GONE
                } else {
                    val ivWidgetTitle: AppCompatImageView? = itemView.findViewById(R.id.iv_title_logo)
                    ivWidgetTitle?.visibility = View.VISIBLE

                    val tvWidgetTitle: CustomFontTextView? = itemView.findViewById(R.id.tv_widgetTitle)
                    tvWidgetTitle?.visibility = View.VISIBLE

                    val widgetTitleView: CustomFontTextView =
                        itemView.findViewById(R.id.tv_widgetTitle)
                    widgetTitleView.text = state.news.widgetTitle
                }

                // Sharing is disabled only by the exact string "1"; any other value, including
                // null, wires the share button to the listener's onNewsBookmarked with this news
                // item.
                if (state.news.widgetDisableShare != null
                    && state.news.widgetDisableShare == "1"
                ) {
                    shareButton?.visibility = View.GONE
                } else {
                    shareButton?.setOnClickListener {
                        listener?.onNewsBookmarked(state.news)
                    }
                }

                // The dropdown is shown only for a non-null value other than "1"; null or "1"
                // leaves its visibility as it already was.
                if (state.news.widgetDisableDropDown != null
                    && state.news.widgetDisableDropDown != "1"
                ) {
                    dropdownButton?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The first call creates and initializes the view, and the video is cued later in onReady.
     * Later calls reuse the ready player to cue the new URL and apply the remote-config mute
     * setting again.
     */
    private fun initYouTubePlayer(topNewsVS: TopNewsLiveTvViewState) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        if (!this::youTubePlayerView.isInitialized) {
            youTubePlayerView = itemView.findViewById(R.id.youtubePlayerView)
            // Registers the view as an observer of the fragment's lifecycle; with no listener or
            // fragment, nothing is registered.
            listener?.getFragment()?.lifecycle?.addObserver(youTubePlayerView)

            youTubePlayerView.visibility = View.VISIBLE
            playerContainer?.visibility = View.GONE

            // IFramePlayerOptions takes 1 or 0, so the remote-config boolean is mapped to those
            // values.
            val isMute =
                if (firebaseRemoteConfig.getBoolean("livetv_on_mute")) 1 else 0
            // Shows controls and the fullscreen button, with autoplay off, so the video only plays
            // after the user presses play.
            val options = IFramePlayerOptions.Builder()
                .controls(1)
                .fullscreen(1)
                .autoplay(0)
                .mute(isMute)
                .build()
            youTubePlayerView.enableBackgroundPlayback(false)
            // Initialization is asynchronous; youTubePlayer is assigned only when
            // youTubeListener.onReady fires.
            youTubePlayerView.initialize(youTubeListener, options)
            youTubePlayerView.addFullscreenListener(fullscreenListener)
        } else {
            youTubePlayerView.visibility = View.VISIBLE
            playerContainer?.visibility = View.GONE

            if (topNewsVS.news.youTubeUrl != null) {
                val videoId = topNewsVS.news.youTubeUrl
                if (videoId != null) {
                    // The URL field is passed as the video id and cued at 0 seconds, which loads
                    // it without playing. Before onReady, youTubePlayer is null and this does
                    // nothing.
                    youTubePlayer?.cueVideo(videoId, 0f)
                }
                if (firebaseRemoteConfig.getBoolean("livetv_on_mute")) {
                    youTubePlayer?.mute()
                } else {
                    youTubePlayer?.unMute()
                }
            }
        }
    }

    /**
     * Forwards YouTube events into this holder; only onReady and onStateChange change state, and
     * the rest log or do nothing.
     */
    private val youTubeListener = object : YouTubePlayerListener {
        override fun onApiChange(youTubePlayer: YouTubePlayer) {}
        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {}
        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
            Log.e("--youTube onError--", error.name)
        }

        override fun onPlaybackQualityChange(
            youTubePlayer: YouTubePlayer,
            playbackQuality: PlayerConstants.PlaybackQuality
        ) {
        }

        override fun onPlaybackRateChange(
            youTubePlayer: YouTubePlayer,
            playbackRate: PlayerConstants.PlaybackRate
        ) {
        }

        override fun onReady(youTubePlayer: YouTubePlayer) {
            // Stores the player for later cue, play, pause and mute calls.
            this@TopNewsLiveTvViewHolder2.youTubePlayer = youTubePlayer
            // Cues whatever news item is bound when the player becomes ready, which covers a bind
            // that arrived before readiness.
            if (news != null && !news!!.youTubeUrl.isNullOrEmpty()) {
                news!!.youTubeUrl?.let {
                    youTubePlayer.cueVideo(it, 0f)
                    Log.v("--Ab", "onReady")
                }
            }
        }

        override fun onStateChange(
            youTubePlayer: YouTubePlayer,
            state: PlayerConstants.PlayerState
        ) {
            Log.e("--youTube StateChange--", state.name)
            // Only PLAYING and PAUSED update the flags; buffering, ended and cued states leave
            // them as they were.
            if (state == PlayerConstants.PlayerState.PLAYING) {
                videoPlaying = true
                paused = false
            } else if (state == PlayerConstants.PlayerState.PAUSED) {
                videoPlaying = false
                paused = true
            }
        }

        override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}
        override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
            Log.e("--youTube onVideoId--", videoId)
        }

        override fun onVideoLoadedFraction(
            youTubePlayer: YouTubePlayer,
            loadedFraction: Float
        ) {
        }
    }

    private val fullscreenListener = object : FullscreenListener {
        // Forces landscape, hides the inline view and the bottom player, moves the library's
        // fullscreen view into a dialog, then tells the activity to enter fullscreen mode.
        override fun onEnterFullscreen(
            fullscreenView: View,
            exitFullscreen: () -> Unit
        ) {
            // The row's context must be an Activity, or the non-null assertion on the next
            // statement throws.
            this@TopNewsLiveTvViewHolder2.fullscreenView = fullscreenView
            (itemView.context as? Activity)!!.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            youTubePlayerView.visibility = View.INVISIBLE

            if (itemView.context is HomeActivityRevamp) {
                (itemView.context as HomeActivityRevamp).hideBottomPlayer()
            }

            showFullscreenDialog(fullscreenView)
            if (activity is HomeActivityRevamp)
            (activity as HomeActivityRevamp).enterFullscreenMode()
        }

        // Reverses onEnterFullscreen: portrait, inline view restored and sized to its parent,
        // dialog dismissed, activity told to leave fullscreen mode, then playback resumed.
        @SuppressLint("SourceLockedOrientationActivity")
        override fun onExitFullscreen() {
            (itemView.context as? Activity)!!.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            youTubePlayerView.visibility = View.VISIBLE
            youTubePlayerView.matchParent()

            fullscreenDialog?.dismiss()
            fullscreenDialog = null

            if (activity is HomeActivityRevamp) (activity as HomeActivityRevamp).exitFullscreenMode()
            youTubePlayer?.play()
        }
    }

    /**
     * Updates the flags first, even when there is no player. Starting returns early if playback is
     * already requested or the device is offline; pausing returns early if playback is already
     * off.
     */
    private fun setExoPlayback(play: Boolean) {
        playing = play
        videoPlaying = play
        val exoPlayer = player ?: return
        if (play) {
            // Active play
            if (exoPlayer.playWhenReady || !connected) return
            // After setting playWhenReady, it seeks to the default position, which for a live
            // stream is the live edge, so that playback does not resume from stale buffered
            // content.
            exoPlayer.playWhenReady = true
            exoPlayer.seekToDefaultPosition()
            playPauseButton?.setImageResource(R.drawable.ic_audio_pause)

            // Hides the button after one second and pauses the activity's bottom video so that the
            // two do not play together.
            scheduleControlsHide()
            pauseBottomVideo()
        } else {
            // Active pause
            if (!exoPlayer.playWhenReady) return
            exoPlayer.playWhenReady = false
            playPauseButton?.setImageResource(R.drawable.ic_video_play_big)
        }
    }

    /**
     * Does nothing until onReady has supplied youTubePlayer.
     */
    private fun setYouTubePlayback(play: Boolean) {
        if (play) {
            youTubePlayer?.play()
        } else {
            youTubePlayer?.pause()
        }
    }

    /**
     * Returns null when no player exists, as distinct from false when a player exists and no ad is
     * playing.
     */
    fun isPlayingAd(): Boolean? {
        if (player != null) return player!!.isPlayingAd
        return null
    }

    /**
     * Builds the IMA loader once, then a new ExoPlayer wired to it, registers for EventBus events
     * and attaches the player to playerView. The media item is added afterwards by
     * prepareMediaItem or prepareAdMediaItem.
     */
    private fun initAdsAndPlayer() {
        // DFP Ads implementation
        if (adsLoader == null) {
            adsLoader = ImaAdsLoader.Builder(itemView.context)
                .setVideoAdPlayerCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
                    override fun onAdProgress(
                        adMediaInfo: AdMediaInfo,
                        videoProgressUpdate: VideoProgressUpdate
                    ) {
                        Log.v("--Ab", "onAdProgress")
                    }

                    override fun onBuffering(adMediaInfo: AdMediaInfo) {
                        Log.v("--Ab", "onAdBuffering")
                    }

                    override fun onContentComplete() {
                        Log.v("--Ab", "onContentComplete")
                    }

                    // On ad end, it marks content as playing, schedules the button to hide, and
                    // releases the loader; the provider lambda reads the field, so later requests
                    // get null.
                    override fun onEnded(adMediaInfo: AdMediaInfo) {
                        Log.v("--Ab", "onEnded")
                        AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onEnded")
                        muteButton?.visibility = View.VISIBLE
                        playing = true
                        scheduleControlsHide()
                        if (adsLoader != null) {
                            adsLoader!!.release()
                            adsLoader = null
                        }
                    }

                    // On ad failure, it starts the content by setting playWhenReady and releases
                    // the loader, so the failed ad is not retried on this player.
                    override fun onError(adMediaInfo: AdMediaInfo) {
                        Log.v("--Ab", "onError")
                        AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onError")
                        if (HomeActivityRevamp.hideLiveTvPlayButton) {
                            playPauseButton?.visibility = View.GONE
                        }
                        muteButton?.visibility = View.VISIBLE
                        scheduleControlsHide()
                        player?.playWhenReady = true
                        if (adsLoader != null) {
                            adsLoader!!.release()
                            adsLoader = null
                        }
                    }

                    override fun onLoaded(adMediaInfo: AdMediaInfo) {
                        Log.v("--Ab", "onLoaded")
                        AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onLoaded")
                    }

                    // Ad pause and resume only update playing; hideControlsBindFun reads that flag
                    // the next time it runs.
                    override fun onPause(adMediaInfo: AdMediaInfo) {
                        Log.v("--Ab", "onPause")
                        playing = false
                    }

                    // Shows the play/pause button while the ad plays, unless
                    // HomeActivityRevamp.hideLiveTvPlayButton is set, in which case it is removed
                    // from layout.
                    override fun onPlay(adMediaInfo: AdMediaInfo) {
                        Log.v("--Ab", "onPlay")
                        AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onPlay")
                        progressBar?.visibility = View.GONE
                        playPauseButton?.visibility = View.VISIBLE
                        if (HomeActivityRevamp.hideLiveTvPlayButton) {
                            playPauseButton?.visibility = View.GONE
                        }
                        muteButton?.visibility = View.VISIBLE
                        playing = true
                    }

                    override fun onResume(adMediaInfo: AdMediaInfo) {
                        progressBar?.visibility = View.GONE
                        playing = true
                    }

                    override fun onVolumeChanged(adMediaInfo: AdMediaInfo, i: Int) {}
                })
                .build()
        }
        val dataSourceFactory = DefaultDataSource.Factory(itemView.context)
        // The lambda returns the adsLoader field at the moment the media source asks for it, not
        // the loader captured when the factory was built.
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
            .setAdsLoaderProvider { adsLoader }
            .setAdViewProvider(playerView)
        // Adaptive selection lets the player switch between the stream's bitrate variants.
        val selector = DefaultTrackSelector(
            DraroTorApplication.getInstance().applicationContext,
            AdaptiveTrackSelection.Factory()
        )
        // Built on the application context, so the player itself holds no reference to the
        // activity.
        player = ExoPlayer.Builder(DraroTorApplication.getInstance().applicationContext)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(selector)
            .build()
        player?.addListener(playerListener)
        EventBus.getDefault().register(this)

        playerView?.requestFocus()
        playerView?.hideController()
        playerView?.player = player
        adsLoader?.setPlayer(player)
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        // Passing false tells ExoPlayer not to manage audio focus itself; focus is requested and
        // abandoned manually through requestAudioFocus and abandonAudioFocus.
        player!!.setAudioAttributes(audioAttributes, false)
        player?.addListener(playerListener)
    }

    /**
     * Logs once immediately, then every 30 seconds while the guard flag stays set; for example,
     * play from 0 s to 70 s logs at 0, 30 and 60 seconds.
     */
    private fun startProgressTimer() {
        if (progressScheduled) {
            return
        }

        progressRunnable = object : Runnable {
            override fun run() {
                // The runnable reposts itself before logging, which keeps the chain going until
                // stopProgressTimer removes it.
                mainHandler.postDelayed(this, 30_000L)
                logWidgetPlayback()
            }
        }
        logWidgetPlayback()
        mainHandler.postDelayed(progressRunnable!!, 30_000L)
        progressScheduled = true
    }

    /**
     * Removing the callbacks cancels the next pending run; clearing the flag lets the next play
     * start a fresh chain.
     */
    private fun stopProgressTimer() {
        progressRunnable?.let { mainHandler.removeCallbacks(it) }
        progressScheduled = false
    }

    // Hides the play/pause button one second later; only one hide is pending at a time
    private fun scheduleControlsHide() {
        if (playPauseButton != null) {
            if (!hideScheduled) {
                hideScheduled = true
                playPauseButton?.postDelayed(hideControlsBindFun, 1_000)
            }
        }
    }

    /**
     * Reads playing when it runs, not when it was scheduled; a pause within that second leaves the
     * button visible, or GONE when HomeActivityRevamp.hideLiveTvPlayButton is set.
     */
    private val hideControlsBindFun = Runnable {
        hideScheduled = false
        if (playing) {
            playPauseButton?.visibility = View.INVISIBLE
        } else {
            playPauseButton?.visibility = View.VISIBLE
            if (HomeActivityRevamp.hideLiveTvPlayButton) {
                playPauseButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Uses GONE to remove the ExoPlayer controls from layout; in YouTube mode these calls do
     * nothing because that player draws its own controls.
     */
    fun hideControllers() {
        Log.d("--TNV--", "--hideController--")
        if (!youTubeMode) {
            playPauseButton?.visibility = View.GONE
            fullscreenButton?.visibility = View.GONE
            muteButton?.visibility = View.GONE
        }
    }

    /**
     * Shows the ExoPlayer controls and schedules the play/pause button to hide; in YouTube mode it
     * does nothing.
     */
    fun showControllers() {
        Log.d("--TNV--", "--showControllers--")
        if (!youTubeMode) {
            playPauseButton?.visibility = View.VISIBLE
            scheduleControlsHide()

            fullscreenButton?.visibility = View.VISIBLE
            muteButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the row layout keeps its size while PiP shows the video.
     */
    fun setInPipControls(isInPip: Boolean) {
        playPauseButton?.visibility = if (!isInPip) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        muteButton?.visibility = if (!isInPip) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        fullscreenButton?.visibility = if (isInPip) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Rounds the closed play time to 30-second steps and logs it. Up to 15 s gives 0, 16 to 45 s
     * gives 30, and above that it rounds to the nearest 30 with ties going down; for example 74 s
     * logs 60 and 76 s logs 90.
     */
    private fun accumulateTime() {
        // Only spans already closed by accumulateTimeAndStop are in totalPlayTime; a span that is
        // still open is not counted here.
        var totalSeconds = TimeUnit.MILLISECONDS.toSeconds(totalPlayTime)
        var timeEntry = 0L

        totalSeconds = if (totalSeconds <= 15) {
            0L
        } else if (totalSeconds <= 45) {
            30L
        } else {
            ((totalSeconds + 14) / 30) * 30
        }

        if (totalSeconds > 0) {
            timeEntry = totalSeconds
        }

        // A bucket of 0 sends no event; the total is reset in either case.
        if (timeEntry > 0) {
            logTotalPlaybackTime(timeEntry)
        }

        totalPlayTime = 0L
    }

    /**
     * Attaches the VAST tag from preferences as the item's ads configuration, so the IMA loader
     * can fetch and play a pre-roll before the stream. The item is prepared with playback still
     * off.
     */
    private fun prepareAdMediaItem(url: String) {
        val vastAdTag = AppPreferences.getInstance(DraroTorApplication.getInstance())
            .liveTvVastTag
        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .setAdsConfiguration(
                MediaItem.AdsConfiguration.Builder(Uri.parse(vastAdTag)).build()
            )
            .build()
        player?.addMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = false
    }

    private fun logWidgetPlayback() {
        AnalyticsTracker.logEvent(
            itemView.context,
            "HP_LTV_Playback",
            null
        )
    }

    /**
     * The seconds value is stored under a key with the same name as the event.
     */
    private fun logTotalPlaybackTime(time: Long) {
        val bundle = Bundle()
        bundle.putLong(
            "HP_LTV_TotalPlaybackTime",
            time
        )
        AnalyticsTracker.logEvent(
            itemView.context,
            "HP_LTV_TotalPlaybackTime",
            bundle
        )
        Log.v("total--", time.toString())
    }

    /**
     * Does nothing at all while PipPlayer is active. Otherwise it gives up audio focus, releases
     * the player, resets the play/pause button, and unregisters from EventBus.
     */
    private fun releasePlayer() {
        Log.d(
            "--TNV--",
            "--releasePlayer--"
        )
        if (PipPlayer.getInstance().isActive()) return

        abandonAudioFocus()

        player?.let {
            playing = false
            // The listener is removed before stop, so the state changes caused by stopping and
            // releasing are not delivered to playerListener.
            it.removeListener(playerListener)
            it.stop()
            it.release()
            player = null
            trackSelector = null
            playPauseButton?.setImageResource(R.drawable.ic_video_play_big)
            playPauseButton?.visibility = View.VISIBLE
            if (HomeActivityRevamp.hideLiveTvPlayButton) {
                playPauseButton?.visibility = View.GONE
            }
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * A non-null youTubePlayer can only come from onReady on youTubePlayerView, so the lateinit
     * view is initialized whenever this branch runs.
     */
    fun releaseYouTubePlayer() {
        if (youTubePlayer != null) {
            youTubePlayer = null
            youTubePlayerView.removeYouTubePlayerListener(youTubeListener)
            youTubePlayerView.release()
        }
    }

    fun pauseYouTubePlayer() {
        youTubePlayer?.pause()
    }

    /**
     * Gives back only the request stored on API 26 and above; the stored fields are left as they
     * are.
     */
    private fun abandonAudioFocus() {
        val manager = audioManager
        val focusRequest = audioFocusRequest

        manager?.let { am ->
            if (focusRequest != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                am.abandonAudioFocusRequest(focusRequest)
            }
        }
    }

    fun isExoPlaying(): Boolean {
        return if (player != null) {
            player!!.isPlaying
        } else {
            false
        }
    }

    /**
     * Rebuilds the play/pause and mute UI from the live player rather than from the flags: a
     * volume of exactly 0 counts as muted, and anything else, or no player, counts as unmuted and
     * hides the overlay.
     */
    fun syncPlayerState() {
        if (player != null && player!!.isPlaying) {
            playing = true
            playPauseButton?.setImageResource(R.drawable.ic_audio_pause)
        } else {
            playing = false
            playPauseButton?.setImageResource(R.drawable.ic_video_play_big)
            playPauseButton?.visibility = View.VISIBLE
        }
        if (player != null && player!!.volume == 0f) {
            muted = true
            muteButton?.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_volume_off)
            )
        } else {
            muted = false
            muteButton?.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_volume_up)
            )
            unmuteLayout?.visibility = View.INVISIBLE
            unmuteIcon?.visibility = View.INVISIBLE
            unmuteLabel?.visibility = View.INVISIBLE
        }
    }

    /**
     * Dispatches to the ExoPlayer or YouTube path according to the current mode.
     */
    fun playOrPause(play: Boolean) {
        Log.d(
            "--TNV--", "--playOrPause--$play"
        )

        if (!youTubeMode) {
            setExoPlayback(play)
        } else {
            setYouTubePlayback(play)
        }
    }

    /**
     * Returns early while PipPlayer is active. In ExoPlayer mode it stops playback, resets the
     * button, and logs the bucketed play time through accumulateTime; in YouTube mode it only
     * pauses.
     */
    fun pausePlayerVideo() {
        if (PipPlayer.getInstance().isActive()) return
        Log.d("pauseEvent", "--pauseVideoPlayer--")
        Log.v("--livetv", "pausetopnewslivetv")

        if (youTubeMode) {
            youTubePlayer?.pause()
        } else {
            player?.let {
                playing = false
                it.playWhenReady = false
                paused = true
                playPauseButton?.setImageResource(R.drawable.ic_video_play_big)
                playPauseButton?.visibility = View.VISIBLE
                if (HomeActivityRevamp.hideLiveTvPlayButton) {
                    playPauseButton?.visibility = View.GONE
                }
                AppLogger.logDebug("Paused LiveTV widget on home screen")

                accumulateTime()
            }
        }
    }

    /**
     * Clears the resume flags before stopping, so resumeVideoPlayer cannot restart the video
     * afterwards. It then stops a playing player, releases the ad loader and calls releasePlayer;
     * all of this is skipped while PipPlayer is active.
     */
    fun stopVideoOnPageExit() {
        Log.d("--TNV--", "--stopVideoOnPageExit--")
        if (PipPlayer.getInstance().isActive()) return
        resetResumeFlags()
        player?.let { p ->
            if (p.isPlaying) {
                p.stop()
            }
        }
        adsLoader?.let {
            it.release()
            adsLoader = null
        }
        releasePlayer()
    }

    private fun resetResumeFlags() {
        resumeAllowed = false
        videoVisible = false
    }

    /**
     * Used by the play/pause click and by audio focus loss. In ExoPlayer mode it also clears
     * resumeAllowed, so resumeVideoPlayer will not undo a pause the user made.
     */
    private fun pausePlayer() {
        Log.d("--TNV--", "--pausePlayer--")

        if (youTubeMode) {
            youTubePlayer?.pause()
        } else {
            player?.playWhenReady = false
            playPauseButton?.setImageResource(R.drawable.ic_video_play_big)

            paused = true
            playPauseButton?.visibility = View.VISIBLE
            if (HomeActivityRevamp.hideLiveTvPlayButton) {
                playPauseButton?.visibility = View.GONE
            }
            playing = false
            resumeAllowed = false
        }
    }

    /**
     * Closes the open span into totalPlayTime; for example, a start at 10,000 ms and a stop at
     * 52,000 ms add 42,000 ms and reset the start to 0.
     */
    private fun accumulateTimeAndStop() {
        if (playStartTime != 0L) {
            totalPlayTime += System.currentTimeMillis() - playStartTime
            playStartTime = 0
        }
    }

    /**
     * Resumes only when a player exists, resumeAllowed is set, no ad is playing, the widget is
     * visible and the device is connected. The bottom video is paused before the connectivity
     * check.
     */
    fun resumeVideoPlayer() {
        Log.d("--TNV--", "--resumeVideoPlayer--")
        if (player != null && resumeAllowed) {
            // Don't resume during ad playback
            if (!player!!.isPlayingAd && videoVisible) {
                pauseBottomVideo()
                if (!connected) return
                playing = true
                player!!.playWhenReady = true
                player?.seekToDefaultPosition()
                paused = false
                playPauseButton!!.setImageResource(R.drawable.ic_audio_pause)
                playPauseButton?.visibility = View.INVISIBLE
                scheduleControlsHide()
            }
        }
    }

    /**
     * Requests audio focus first, even when offline. When connected, it marks the widget visible
     * and allowed to resume, jumps to the live edge, starts playback and applies the mute setting
     * to the player's volume again.
     */
    private fun resumePlayer() {
        Log.d("--TNV--", "--resumePlayer--")
        requestAudioFocus()
        if (connected) {
            resumeAllowed = true
            videoVisible = true
            player?.let {
                playing = true
                it.seekToDefaultPosition()
                it.playWhenReady = true
                pauseBottomVideo()
            }
            paused = false
            // Restores a volume of 0 for a muted widget.
            if (muted) player?.volume = 0f
            playPauseButton?.setImageResource(R.drawable.ic_audio_pause)
            playPauseButton?.visibility = View.VISIBLE
            if (HomeActivityRevamp.hideLiveTvPlayButton) {
                playPauseButton?.visibility = View.GONE
            }
        }
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player?.let { it.playWhenReady = playWhenReady }
    }

    /**
     * Toggles between volume 0 and 1.0 and updates the icon; the flag and icon change even when
     * there is no player, and the next resumePlayer applies the mute.
     */
    fun toggleMute() {
        if (!muted) {
            muted = true
            player?.volume = 0f
            muteButton?.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_volume_off)
            )
            AnalyticsTracker.logEvent(
                itemView.context,
                "HP_LIVE_TV_MUTE",
                null
            )
        } else {
            muted = false
            player?.volume = 1.0f
            muteButton?.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_volume_up)
            )
            AnalyticsTracker.logEvent(
                itemView.context,
                "HP_LIVE_TV_UNMUTE",
                null
            )
        }
    }

    /**
     * On API levels below 26 nothing is requested. Any exception is printed and swallowed, and a
     * delayed-grant result falls through the when without a log.
     */
    private fun requestAudioFocus() {
        try {
            val audioAttributes = android.media.AudioAttributes.Builder()
                .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // setAcceptsDelayedFocusGain allows the system to grant focus later through
                // audioFocusListener instead of refusing outright.
                audioFocusRequest = AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN
                )
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build()

                val manager = itemView.context
                    .getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager = manager

                when (manager.requestAudioFocus(audioFocusRequest!!)) {
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        AppLogger.logErrorTagged(
                            "TopNewsLiveTVViewHolder",
                            "AUDIOFOCUS_REQUEST_GRANTED"
                        )
                    }
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                        AppLogger.logErrorTagged(
                            "TopNewsLiveTVViewHolder",
                            "AUDIOFOCUS_REQUEST_FAILED"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty widget URL leaves the row without playback. When PipPlayer is active on the home
     * page, its player is adopted and this row's player_view is recorded as the view to return to;
     * otherwise a player is built only when none exists yet.
     */
    private fun initWidgetPlayback(topNewsVS: TopNewsLiveTvViewState) {
        widgetUrl = topNewsVS.news.widgetShortUrl
        if (!TextUtils.isEmpty(widgetUrl)) {
            // url is lateinit and is set only here, before either prepare call reads it.
            widgetUrl?.let { url = it }

            val pipPlayer = PipPlayer.getInstance()

            if (pipPlayer.isActive() && pipPlayer.isHomePage()) {
                player = pipPlayer.player
                PipPlayer.getInstance().oldPlayerView =
                    itemView.findViewById<StyledPlayerView>(R.id.player_view)
                setupTouchListener()
            } else {
                if (player == null) {
                    initAdsAndPlayer()
                    val vastUrl = AppPreferences.getInstance(
                        DraroTorApplication.getInstance()
                    ).liveTvWidgetVastTagIsEnabled
                    // pre-roll Ad enable-disable feature
                    if (TextUtils.isEmpty(vastUrl) || vastUrl != "1") {
                        AppLogger.logDebugTagged(
                            "TopNewsLiveTv Widget",
                            "pre-roll Ad disabled"
                        )
                        prepareMediaItem(url)
                    } else {
                        prepareAdMediaItem(url)
                    }
                    // Marked as not playing while the player is still paused, so the hide
                    // scheduled next keeps the play/pause button visible.
                    playing = false
                    // The touch listener and the remote-config mute are applied only to a freshly
                    // built player.
                    scheduleControlsHide()
                    setupTouchListener()
                    applyMuteConfig()
                } else {
                    // A player already exists for this holder, so it is kept and only the layout
                    // is made visible.
                    videoLayout?.visibility = View.VISIBLE
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        playerView?.setOnTouchListener { v, event ->
            onPlayerTouch(v, event)
        }
    }

    /**
     * Returns false in every case, so StyledPlayerView still receives the touch and can show its
     * own controller.
     */
    private fun onPlayerTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        // Only reveal the play/pause button when it is currently hidden
        if (playPauseButton?.visibility != View.GONE &&
            playPauseButton?.visibility != View.INVISIBLE
        ) return false

        playPauseButton?.visibility = View.VISIBLE
        // While playing, the revealed button hides again after one second; while paused, it stays
        // visible.
        if (playing) scheduleControlsHide()
        return false
    }

    /**
     * When livetv_on_mute is true, it starts muted and shows the tap-to-unmute overlay. The label
     * hides after 4 seconds, but the layout and icon stay until the overlay or the mute button is
     * tapped.
     */
    private fun applyMuteConfig() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        /* mute the audio if remote config key
           livetv_on_mute is true */
        if (firebaseRemoteConfig.getBoolean("livetv_on_mute")) {
            muteButton?.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_volume_off)
            )
            muted = true
            player?.volume = 0f

            /* show the unmute label when page loads */
            unmuteLayout?.visibility = View.VISIBLE
            unmuteIcon?.visibility = View.VISIBLE
            unmuteLabel?.visibility = View.VISIBLE

            unmuteLabel?.postDelayed(
                hideUnmuteLabelBindFun,
                4_000
            )
            // Tapping the overlay reaches onClick under the clUnmute id.
            unmuteLayout?.setOnClickListener(this)
        }
    }

    private val hideUnmuteLabelBindFun = Runnable {
        hideUnmuteLabel()
    }

    private fun hideUnmuteLabel() {
        // Hide the unmute label
        unmuteLabel?.visibility = View.INVISIBLE
    }

    /**
     * Appends the plain stream to the player's playlist and prepares it with playback off;
     * playback starts only when a resume path sets playWhenReady.
     */
    private fun prepareMediaItem(url: String) {
        // Create MediaItem
        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .build()
        player?.addMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = false
    }

    /**
     * The getters and setters below expose this holder's flags to the host, which sets them
     * directly without any of the side effects of the playback methods.
     */
    fun isPaused(): Boolean = paused

    fun setVideoVisible(isVideoVisible: Boolean) {
        videoVisible = isVideoVisible
    }

    fun setConnected(isConnected: Boolean) {
        connected = isConnected
    }

    fun isMuted(): Boolean = muted

    fun setDropdownButton(dropdownButton: View?) {
        this.dropdownButton = dropdownButton
    }

    fun getDropdownButton(): View? = dropdownButton

    fun isVideoPlaying(): Boolean = videoPlaying

    fun getPlayer(): ExoPlayer? = player

    /**
     * Works only in ExoPlayer mode inside HomeActivityRevamp. It moves video_parent_layout between
     * the row and the activity's videoLayout container and flips the static flag that bind reads.
     * Any exception is logged and swallowed.
     */
    fun toggleFullscreen() {
        try {
            if (activity is HomeActivityRevamp && !youTubeMode) {
                if (HomeActivityRevamp.isLiveTvFullscreen) {
                    Log.v("--ABSDE", "showWidget")
                    HomeActivityRevamp.isLiveTvFullscreen = false
                    // A view can have only one parent, so it is removed from the activity
                    // container before being added back to the row.
                    activity.findViewById<RelativeLayout>(R.id.videoLayout)
                        .removeView(videoParentLayout)

                    // Restores the inline width and height from dimension resources.
                    val paramsWidget = videoLayout!!.layoutParams
                    paramsWidget.width =
                        activity.resources.getDimension(R.dimen.video_layout_width).toInt()
                    paramsWidget.height =
                        activity.resources.getDimension(R.dimen.blog_live_tv_height).toInt()
                    videoLayout!!.layoutParams = paramsWidget

                    scheduleControlsHide()
                    val videoParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    videoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    parentLayout!!.addView(videoParentLayout, videoParams)

                    activity.findViewById<RelativeLayout>(R.id.videoLayout)
                        .visibility = View.GONE

                    fullscreenButton!!.setImageResource(R.drawable.ic_fullscreen)
                    exitFullscreenWindow(activity)

                    AnalyticsTracker.logEvent(
                        itemView.context,
                        "HP_LIVE_TV_EXIT_FULLSCREEN",
                        null
                    )
                } else {
                    Log.v("--ABSDE", "hideWidget")
                    HomeActivityRevamp.isLiveTvFullscreen = true
                    (activity as HomeActivityRevamp).hideBottomPlayer()
                    // Detaches from the row before adding to the activity container, for the same
                    // one-parent rule.
                    parentLayout!!.removeView(videoParentLayout)
                    val paramsWidget = videoLayout!!.layoutParams
                    paramsWidget.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                    paramsWidget.height = ViewGroup.LayoutParams.MATCH_PARENT
                    videoLayout!!.layoutParams = paramsWidget

                    val videoParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    videoParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    activity.findViewById<RelativeLayout>(R.id.videoLayout)
                        .addView(
                            videoParentLayout,
                            videoParams
                        )
                    activity.findViewById<RelativeLayout>(R.id.videoLayout)
                        .visibility = View.VISIBLE
                    fullscreenButton!!.setImageResource(R.drawable.ic_fullscreen_exit)
                    enterFullscreenWindow(activity)

                    AnalyticsTracker.logEvent(
                        itemView.context,
                        "HP_LIVE_TV_FULLSCREEN",
                        null
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e.message)
        }
    }

    /**
     * Widens the player, sets the fullscreen and keep-screen-on window flags, locks phones to
     * sensor landscape, dims the system bars and notifies the activity.
     */
    private fun enterFullscreenWindow(activity: HomeActivityRevamp) {
        // Player takes the full width
        val lp = playerView!!.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        playerView!!.layoutParams = lp

        val window = activity.window
        val params = window.attributes

        // request fullscreen layout
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        // keep screen on while playing
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // lock to landscape on phones
        if (!AppHelper.isTabletScreen(activity)) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        window.attributes = params

        // dim the system bars
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        activity.enterFullscreenMode()
    }

    /**
     * Clearing each flag with and/inv removes only that bit and leaves the other window flags
     * alone; then phones return to sensor portrait and the system bars are shown again.
     */
    private fun exitFullscreenWindow(activity: HomeActivityRevamp) {
        val window = activity.window
        val params = window.attributes

        // clear fullscreen and keep-screen flags
        params.flags = params.flags and
            WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        params.flags = params.flags and
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
        window.attributes = params

        // back to portrait on phones
        if (!AppHelper.isTabletScreen(activity)) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // show system bars again
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        activity.exitFullscreenMode()
    }

    fun setVideoPlaying(videoPlaying: Boolean) {
        this.videoPlaying = videoPlaying
    }

    /**
     * Lets the host hand a player in or out, for example one owned by PipPlayer; no listener is
     * attached here.
     */
    fun setPlayer(player: ExoPlayer?) {
        this.player = player
    }

    /**
     * Returns the stored flag from bind or setPipAvailable, while isPipEnabled reads the current
     * news config and treats a missing one as false.
     */
    fun hasPip(): Boolean = pipAvailable

    /**
     * Makes this widget PipPlayer's play/pause callback, so the floating player reaches it.
     */
    fun attachPipListener() {
        PipPlayer.getInstance().playPauseCallback = this
    }

    fun setPipAvailable(available: Boolean) {
        pipAvailable = available
    }

    fun isPipEnabled(): Boolean {
        return news?.pipConfig?.enabled.nullToFalse()
    }

    fun getNews(): News? = news

    /**
     * Only replaces the reference; views and playback already set up are not rebuilt.
     */
    fun setNews(news: News?) {
        this.news = news
    }

    /**
     * Launches only while a player is actually playing and the news config enables PiP. It passes
     * the mute state, root view, player view, player, channel and this holder to PipPlayer.
     */
    fun launchPip(isForceLaunch: Boolean = false) {
        if (player == null || playerView == null) return

        if (player!!.isPlaying) {
            val channelList = ChannelList()
            channelList.pipConfig = news?.pipConfig
            channelList.videoUrl = widgetUrl ?: ""

            val config = channelList.pipConfig
            if (config == null || !config.enabled) return

            if (itemView.context != null && itemView.context is HomeActivityRevamp) (itemView.context as HomeActivityRevamp).hideBottomPlayer()

            // Returns without launching if the row has no root view.
            val rootView = itemView.rootView ?: return

            AnalyticsTracker.logEvent(
                itemView.context,
                "LIVE_TV_PIP_Launch_HP",
                null
            )

            PipPlayer.getInstance().launch(
                itemView.context,
                true,
                muted,
                rootView,
                playerView!!,
                player!!,
                channelList,
                this@TopNewsLiveTvViewHolder2,
                isForceLaunch
            )
        }
    }

    fun setPausedFlag(paused: Boolean) {
        this.paused = paused
    }

    /**
     * Requests audio focus again whenever a refresh is signalled.
     */
    override fun onRefresh() {
        Log.v("--livetvaudio", "PipAudiomanager")
        requestAudioFocus()
    }

    /**
     * On permanent or transient loss, it pauses PipPlayer and broadcasts the pause action when PiP
     * is active, and otherwise pauses this widget. Ducking and regaining focus are only logged, so
     * volume is not lowered and playback is not resumed.
     */
    private fun onAudioFocusChange(
        view: View,
        holder: TopNewsLiveTvViewHolder2,
        focusChange: Int
    ) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Log.v("--livetvaudio", "LOSS_LOSSTRANSIENT")
                /* pause the pip player */
                if (PipPlayer.getInstance().isActive()) {
                    PipPlayer.getInstance().pausePlayback()

                    // notify the floating player to pause
                    val pauseEvent = Intent("com.drarotor.pip.pause")
                    // The broadcast carries only the action string, so only receivers filtering on
                    // that action receive it.
                    view.context.sendBroadcast(pauseEvent)
                } else {
                    holder.pausePlayer()
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                Log.v("--livetvaudio", "LOSS_LOSSTRANSIENT_CANDUCK")
            }

            AudioManager.AUDIOFOCUS_GAIN,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> {
                Log.v("--livetvaudio", "GAIN")
            }
        }
    }

    fun setAdPlaying(isAdPlaying: Boolean) {
        adPlaying = isAdPlaying
    }

    fun isAdPlaying(): Boolean = adPlaying

    fun isYouTubeMode(): Boolean = youTubeMode

    fun setYouTubeMode(youTubeMode: Boolean) {
        this.youTubeMode = youTubeMode
    }

    /**
     * Moves the player's video output from the row view to the external PiP view without
     * rebuilding the player; it does nothing when there is no player.
     */
    fun moveToExternalPip(pvPlayerViewExternalPip: StyledPlayerView?) {
        if (player == null) return
        StyledPlayerView.switchTargetView(
            player!!,
            playerView,
            pvPlayerViewExternalPip
        )
    }

    /**
     * The reverse of moveToExternalPip: the output goes back from the external view to the row's
     * playerView.
     */
    fun restorePlayerView(pvPlayerViewExternalPip: StyledPlayerView?) {
        if (player == null) return
        // Reattach player back to original PlayerView in widget
        StyledPlayerView.switchTargetView(
            player!!,
            pvPlayerViewExternalPip,
            playerView
        )
    }

    fun setMuted(isMuted: Boolean) {
        muted = isMuted
    }

    fun getListener(): TopNewsView? = listener

    /**
     * Full screen implementation
     * */
    fun showFullscreenDialog(fullscreenView: View) {
        // Dismisses any earlier dialog so that only one fullscreen dialog exists at a time.
        fullscreenDialog?.dismiss()
        fullscreenDialog = null

        try {
            fullscreenDialog = object : Dialog(activity,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                @SuppressLint("SourceLockedOrientationActivity")
                @Deprecated("Deprecated in Java")
                override fun onBackPressed() {
                    youTubePlayer?.toggleFullscreen()
                }
            }.apply {
                setContentView(R.layout.youtube_player_full_screen)
                show()
                val container = findViewById<FrameLayout>(R.id.fullScreenViewContainer)
                (fullscreenView.parent as? ViewGroup)?.removeView(fullscreenView)
                container.addView(fullscreenView)
                youTubePlayer?.play()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getActivity(): Activity = activity
}
