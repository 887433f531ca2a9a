/*
 * Shows a card with a row of live TV channel tabs and plays the selected channel's stream in an
 * ExoPlayer inside the card. bind reads a MultiLiveTvViewState, sets the title and builds one tab
 * per channel. Selecting a tab takes that channel's livetvcode as a stream URL, releases any
 * existing player and builds a new one through createPlayer and createMediaSource. Playback is
 * tracked by the flags isPlaying, liveActive, videoVisible, muted, connected and firstLoad, which
 * the click handlers, the player listener, the audio focus callback and the public setters all
 * read and change. The play/pause button is hidden two seconds after playback starts, through one
 * shared runnable guarded by controlsHidePending.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.quanorel.state.MultiLiveTvViewState
import app.quanorel.state.ViewState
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
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.tabs.TabLayout
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.quanorel.api.model.ChannelList
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import com.drarotor.ui.savedcontent.SavedContentCallback
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppPreferences
import com.drarotor.ui.topnews.TopNewsListener

/**
 * Views are looked up on the inherited itemView, while init takes context from the itemView
 * constructor argument; topNewsClickListener is accepted but never stored.
 */
class TopNewsLiveTvViewHolder(itemView: View, inflater: LayoutInflater, parent: ViewGroup, supportFragmentManager: FragmentManager, topNewsClickListener: TopNewsView) :
    TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.MULTI_LIVE_TV.layoutRes),
    TabLayout.OnTabSelectedListener, View.OnClickListener, SavedContentCallback {
    private var widgetTypeView: CustomFontTextView? = null
    private var tabLayout: TabLayout? = null
    private var context: Context? = null
    private var videoContainer: FrameLayout? = null
    /**
     * Assigned only by bind when the channel list is non-empty, and read by onTabSelected, so bind
     * must fill it before any tab is selected or the read throws.
     */
    private lateinit var tvChannelList: ArrayList<ChannelList>
    private var topNewsListener: TopNewsListener? = null
    /**
     * The last non-empty code taken from a selected channel's first video. It is kept across tab
     * selections and reused whenever applyPlayState, stopPlayback or startPlayback has to build a
     * new player.
     */
    private var liveTvCode: String? = null
    var fragmentManager: FragmentManager? = null
    private var rootView: View? = null
    private var shareButton: ImageView? = null
    private var playerView: StyledPlayerView? = null
    private var loadingBar: ProgressBar? = null
    private var playPauseButton: ImageView? = null
    private var muteButton: ImageView? = null
    private var fullscreenButton: ImageView? = null
    /**
     * Rebuilt on every createMediaSource call.
     */
    private var dataSourceFactory: DataSource.Factory? = null
    private var player: ExoPlayer? = null
    private var adsLoader: ImaAdsLoader? = null
    private var trackSelector: TrackSelector? = null

    // playback state
    private var isPlaying = false
    /**
     * Set from outside through setVideoVisible, and set to true by startPlayback. While it is
     * false, onTracksChanged forces a pause, and resumeAfterAd and updatePlaybackForVisibility
     * will not resume playback.
     */
    private var videoVisible = false
    /**
     * Survives player recreation only because startPlayback applies volume 0 again; createPlayer
     * alone does not apply it.
     */
    private var muted = false
    /**
     * Becomes true only when startPlayback runs while connected, and is cleared by stopPlayback
     * and destroy. It gates resumeAfterAd and updatePlaybackForVisibility, so a stream paused by
     * the user stays paused.
     */
    private var liveActive = false

    // true while a delayed hide of the play/pause button is scheduled
    private var controlsHidePending = false

    /**
     * While false, startPlayback, applyPlayState(true) and resumeAfterAd leave the player paused.
     */
    private var connected = true
    /**
     * True after init and after every bind. loadStream reads it to keep the first stream of a
     * binding paused, then clears it, so later tab selections autoplay.
     */
    private var firstLoad = true
    protected var progressBar: ProgressBar? = null

    /**
     * One shared instance, so that together with controlsHidePending at most one hide is pending
     * on the button.
     */
    private val hideButtonRunnable = Runnable { this.onHideButtonTimeout() }

    /**
     * This holder shows no empty-state message.
     */
    override fun showEmptyMessage(from: String?) {}

    /**
     * Any state that is not a MultiLiveTvViewState is ignored. Views are looked up again on every
     * bind, the seek bar and fullscreen button are hidden, and firstLoad is reset so the stream
     * opened for this binding starts paused.
     */
    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS !is MultiLiveTvViewState)
            return

        val liveTvState = topNewsVS
        tabLayout = itemView.findViewById(R.id.tab_layout)
        widgetTypeView = itemView.findViewById(R.id.tv_widget_type)
        progressBar = itemView.findViewById(R.id.widget_progress)
        playerView = itemView.findViewById<StyledPlayerView>(R.id.playerView)
        shareButton = itemView.findViewById(R.id.iv_widget_share)

        loadingBar = itemView.findViewById(R.id.loadingBar)
        itemView.findViewById<View>(R.id.exo_progress).visibility = View.GONE
        playPauseButton = itemView.findViewById(R.id.iv_play_pause_button)
        muteButton = itemView.findViewById(R.id.iv_mute_button)
        fullscreenButton = itemView.findViewById(R.id.fullscreen)
        if (fullscreenButton != null)
            fullscreenButton!!.visibility = View.GONE

        muteButton!!.setOnClickListener(this)
        playPauseButton!!.setOnClickListener(this)

        firstLoad = true

        // A null or empty title hides the icon, the label and the title row together; otherwise
        // all three are shown and the label gets the title.
        if (liveTvState.title.isNullOrEmpty()) {
            itemView.findViewById<View>(R.id.ic_icon).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_widget_type).visibility = View.GONE
            itemView.findViewById<View>(R.id.rl_title).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.ic_icon).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_widget_type).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.rl_title).visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.tv_widget_type).text = liveTvState.title
        }

        val items = liveTvState.dataList
        // Returns before the listener is attached and the tabs are cleared, so tabs from an
        // earlier bind stay on screen.
        if (items == null || items.size <= 0)
            return

        val channelLen = items.size
        val channelList = items
        // The runtime list must really be an ArrayList, otherwise the cast throws
        // ClassCastException.
        tvChannelList = channelList as ArrayList<ChannelList>

        // The listener goes in before the tabs are rebuilt. TabLayout selects the first tab added
        // to an empty layout, so that selection reaches onTabSelected and opens the first
        // channel's stream. TabLayout also ignores a listener that is already registered, so
        // rebinding does not register it twice.
        tabLayout!!.addOnTabSelectedListener(this)
        tabLayout!!.removeAllTabs()

        // A single channel gets a tab only when it has a name. With no tab there is no selection,
        // so no stream is loaded.
        if (channelLen == 1) {
            if (channelList.get(0).name != null) {
                tabLayout!!.addTab(tabLayout!!.newTab().setText(channelList.get(0).name))
                tabLayout!!.setTabGravity(TabLayout.GRAVITY_FILL)
            }
        } else {
            // Every tab except the last gets a right margin of 6 pixels. Child 0 of the TabLayout
            // is its tab strip, whose i-th child is the tab view. For example, with 3 channels,
            // tabs 0 and 1 get the margin and tab 2 does not.
            for (i in 0..<channelLen) {
                tabLayout!!.addTab(tabLayout!!.newTab().setText(channelList.get(i).name))
                if (i != channelLen - 1) {
                    val tabView = (tabLayout!!.getChildAt(0) as ViewGroup).getChildAt(i)
                    val tabParams = tabView.layoutParams
                    (tabParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 6, 0)
                }
            }
            tabLayout!!.setTabGravity(TabLayout.GRAVITY_FILL)
        }
        // The share button is always hidden for this widget.
        shareButton!!.visibility = View.GONE
    }

    /**
     * Shows the video container, then updates liveTvCode only when the channel's first video has a
     * non-empty code. For example, if channel A has code "a.m3u8" and channel B has no videos,
     * selecting A and then B reloads "a.m3u8" using B's pre-roll flag.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val position = tab!!.getPosition()
        videoContainer = itemView.findViewById(R.id.videoContainerLayout)
        videoContainer!!.visibility = View.VISIBLE
        if (!tvChannelList.isEmpty() && position < tvChannelList.size) {
            val video = tvChannelList.get(position).video
            if (video != null && !video.isEmpty())
                if (tvChannelList.get(position).video.get(0).livetvcode != null && tvChannelList.get(position).video.get(0).livetvcode!!.length != 0)
                    liveTvCode = tvChannelList.get(position).video.get(0).livetvcode
        }

        // Requires that some selected channel has supplied a non-empty code by now, otherwise
        // nothing is loaded. A channel without its own code replays the code of the previously
        // selected tab.
        val code = liveTvCode ?: return
        setLiveTvStream(code, tvChannelList.get(position).isPrerollEnabled)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Any ads loader is released before the stream is reloaded.
     */
    private fun setLiveTvStream(liveTvCode: String?, isPrerollAd: Boolean?) {
        if (adsLoader != null) {
            adsLoader!!.release()
            adsLoader = null
        }
        loadStream(liveTvCode, isPrerollAd)
    }

    /**
     * Releases any current player, builds a new paused one from the code, then prepares it again
     * from the mediaSource field and seeks to 0. After that, firstLoad decides between autoplay
     * and waiting for the user.
     */
    private fun loadStream(liveTvCode: String?, isPrerollAd: Boolean?) {
        if (player != null) {
            releasePlayer()
            if (adsLoader != null) {
                adsLoader!!.release()
                adsLoader = null
            }
        }
        createPlayer(false, liveTvCode)
        playerView!!.requestFocus()

        // the pre-roll flag must be set, but the stream is always started without an ad
        isPrerollAd!!
        AppLogger.logDebugTagged("TopNewsLiveTv Widget", "pre-roll Ad disabled")
        // mediaSource is the field filled by createMediaSource inside createPlayer just above, so
        // createPlayer must have received a non-null code.
        player!!.prepare(mediaSource!!)
        player!!.seekTo(0)
        player!!.playWhenReady = true
        playerView?.visibility = View.VISIBLE
        isPlaying = true

        // first load: stay paused until the user presses play
        if (!firstLoad) {
            player!!.playWhenReady = true
            playPauseButton!!.setImageResource(R.drawable.ic_audio_pause)
            playPauseButton!!.visibility = View.VISIBLE
            // startPlayback requests audio focus and sets liveActive and videoVisible; the
            // first-load branch does neither, so liveActive stays false until the user presses
            // play.
            startPlayback()
        } else {
            player!!.playWhenReady = false
            isPlaying = false
            playPauseButton!!.setImageResource(R.drawable.ic_video_play_big)
            playPauseButton!!.visibility = View.VISIBLE
        }
        // On first load isPlaying is false, so when this timer fires the play button stays
        // visible.
        scheduleHideButton()
        // Attached on every load; setOnTouchListener replaces the previous listener, so listeners
        // do not pile up.
        attachTouchListener()
        firstLoad = false
    }

    // audio focus

    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Both permanent and transient loss pause playback. Gains and the can-duck loss are ignored,
     * so playback never resumes by itself after a loss.
     */
    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange: Int ->
            onAudioFocusChanged(
                focusChange
            )
        }

    private fun onAudioFocusChanged(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> pausePlayback()
        }
    }

    /**
     * Focus is requested only on API 26 and above. On older versions audioManager and
     * audioFocusRequest stay null, so abandonAudioFocus does nothing. Both granted and failed
     * results go to the error log, and any exception is caught and printed.
     */
    private fun requestAudioFocus() {
        try {
            val sdkVersion = Build.VERSION.SDK_INT
            val playbackAttributes = android.media.AudioAttributes.Builder()
                .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            if (sdkVersion >= Build.VERSION_CODES.O && playbackAttributes != null) {
                audioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(audioFocusListener)
                        .build()
                audioManager =
                    DraroTorApplication.getInstance()
                        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (audioManager != null) {
                    val focusResult =
                        audioManager!!.requestAudioFocus(audioFocusRequest!!)
                    when (focusResult) {
                        AudioManager.AUDIOFOCUS_REQUEST_FAILED -> AppLogger.logErrorTagged(
                            "TopNewsLiveTVViewHolder",
                            "AUDIOFOCUS_REQUEST_FAILED"
                        )

                        AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> AppLogger.logErrorTagged(
                            "TopNewsLiveTVViewHolder",
                            "AUDIOFOCUS_REQUEST_GRANTED"
                        )

                        else -> {}
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only when an earlier request was built on API 26 and above.
     */
    private fun abandonAudioFocus() {
        if (audioManager != null && audioFocusRequest != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) audioManager!!.abandonAudioFocusRequest(
            audioFocusRequest!!
        )
    }

    private var mediaSource: MediaSource? = null
    /**
     * Chooses the source type from the text after the last dot, and stores the result in
     * mediaSource, which loadStream prepares again. "…/index.m3u8" gives "m3u8", so HLS is used.
     * "clip.mp4" and any other ending give a progressive source. A URL with no dot yields the
     * whole URL as the extension, and "a.m3u8?t=1" yields "m3u8?t=1"; both therefore go
     * progressive.
     */
    private fun createMediaSource(url: String): MediaSource? {
        val appContext: Context = DraroTorApplication.getInstance().getApplicationContext()
        val userAgent = Util.getUserAgent(
            DraroTorApplication.getInstance().applicationContext,
            DraroTorApplication.getInstance().getString(R.string.app_name)
        )
        dataSourceFactory = DefaultDataSourceFactory(appContext, userAgent)

        // Getting extension from URL
        val extension = url.substring(url.lastIndexOf(".") + 1)
        if (extension.equals("m3u8", ignoreCase = true)) {
            mediaSource =
                HlsMediaSource.Factory(dataSourceFactory!!).createMediaSource(
                    MediaItem.fromUri(
                        Uri.parse(url)
                    )
                )
        } else if (extension.equals("mp4", ignoreCase = true)) {
            mediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory!!)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        } else {
            mediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory!!)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        }
        return mediaSource
    }

    /**
     * The flag flips even when there is no player. The icon is set as the button's background, not
     * its image.
     */
    private fun toggleMute() {
        if (!muted) {
            muted = true
            if (player != null) player!!.volume = 0f
            muteButton!!.background = ContextCompat.getDrawable(
                DraroTorApplication.getInstance(),
                R.drawable.ic_volume_off
            )
        } else {
            muted = false
            if (player != null) player!!.volume = 1f
            muteButton!!.background = ContextCompat
                .getDrawable(DraroTorApplication.getInstance(), R.drawable.ic_volume_up)
        }
    }

    /**
     * With play true, the player is changed only when it is not already set to play and the device
     * is connected; the host is then notified and the button is scheduled to hide. With play
     * false, it only pauses a player that is set to play. With no player, one is built from the
     * cached code.
     */
    private fun applyPlayState(play: Boolean) {
        isPlaying = play
        if (player != null) {
            if (play) {
                if (!player!!.playWhenReady && connected) {
                    player!!.playWhenReady = true
                    playPauseButton!!.setImageResource(R.drawable.ic_audio_pause)
                    scheduleHideButton()
                    notifyHostPlaybackStarted()
                }
            } else {
                if (player!!.playWhenReady) {
                    player!!.playWhenReady = false
                    playPauseButton!!.setImageResource(R.drawable.ic_video_play_big)
                }
            }
        } else createPlayer(play, liveTvCode)
    }

    // Release ads loader and player
    fun destroy() {
        resetPlaybackFlags()
        if (adsLoader != null) adsLoader!!.release()
        releasePlayer()
    }

    /**
     * context must be a HomeActivityRevamp, because the cast throws for any other context.
     */
    private fun notifyHostPlaybackStarted() {
        if (context != null)
            (context as HomeActivityRevamp).onLiveTvPlaybackStarted()
    }

    /**
     * Resumes only an existing, live and visible player that is not playing an ad. The host is
     * notified even while disconnected, but playback restarts only when connected, with the button
     * hidden at once and a hide scheduled.
     */
    fun resumeAfterAd() {
        if (player != null && liveActive && !player!!.isPlayingAd && videoVisible) {
            notifyHostPlaybackStarted()
            if (connected) {
                isPlaying = true
                player!!.playWhenReady = true
                playPauseButton!!.setImageResource(R.drawable.ic_audio_pause)
                playPauseButton!!.visibility = View.INVISIBLE
                scheduleHideButton()
            }
        }
    }

    /**
     * With videoVisible true, playback follows isVisible. With videoVisible false, the stream can
     * only be paused here, never resumed. Both cases need liveActive and a player.
     */
    fun updatePlaybackForVisibility(isVisible: Boolean) {
        if (liveActive && player != null && videoVisible) {
            applyPlayState(isVisible)
        } else if (liveActive && player != null && !isVisible) {
            applyPlayState(false)
        }
    }

    /**
     * Unlike stopPlayback, this keeps liveActive and audio focus, so a later visibility change or
     * resumeAfterAd can restart the stream.
     */
    fun pausePlayback() {
        if (player != null) {
            isPlaying = false
            player!!.playWhenReady = false
            playPauseButton!!.setImageResource(R.drawable.ic_video_play_big)
            playPauseButton!!.visibility = View.VISIBLE
            AppLogger.logDebug("Paused LiveTV widget on home screen")
        }
    }

    /**
     * Audio focus is dropped before the null check, so it is abandoned even when no player exists.
     * The listener is removed before release so that no more callbacks reach this holder.
     * mediaSource is not cleared.
     */
    private fun releasePlayer() {
        abandonAudioFocus()
        if (player == null) return

        isPlaying = false
        if (playerListener != null)
            player!!.removeListener(playerListener)
        player!!.release()
        player = null
        trackSelector = null
        if (playPauseButton != null) {
            playPauseButton!!.setImageResource(R.drawable.ic_video_play_big)
            playPauseButton!!.visibility = View.VISIBLE
        }
    }

    private fun resetPlaybackFlags() {
        liveActive = false
        videoVisible = false
    }

    /**
     * The user's pause. It clears liveActive and abandons focus, so visibility and ad callbacks
     * will not restart the stream. With no player, a paused one is built from the cached code.
     */
    private fun stopPlayback() {
        if (player == null) createPlayer(false, liveTvCode)
        else player!!.playWhenReady = false
        playPauseButton!!.visibility = View.VISIBLE
        playPauseButton!!.setImageResource(R.drawable.ic_video_play_big)
        isPlaying = false
        liveActive = false
        abandonAudioFocus()
    }

    // player listener
    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            when ((error as? ExoPlaybackException)?.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    AppLogger.logErrorTagged(
                        "onPlayerError",
                        "TYPE_SOURCE: " + error.message
                    )
                    releasePlayer()
                }

                ExoPlaybackException.TYPE_RENDERER -> {
                    releasePlayer()
                    AppLogger.logErrorTagged(
                        "onPlayerError",
                        "TYPE_RENDERER: " + error.message
                    )
                }

                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    releasePlayer()
                    AppLogger.logErrorTagged(
                        "onPlayerError",
                        "TYPE_UNEXPECTED: " + error.message
                    )
                }

                else -> {}
            }
        }

        // Buffering shows the loading bar. Ready hides it, and if this player is playing while the
        // podcast player is playing, the podcast is paused so that only one audio source plays.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    loadingBar!!.visibility = View.VISIBLE
                    playerView!!.hideController()
                }

                Player.STATE_READY -> {
                    loadingBar!!.visibility = View.GONE
                    playerView!!.showController()
                    if (player!!.isPlaying && LandaLioFragment.isPlayerActive()) {
                        if (LandaLioFragment.playerController!!.playbackState == PlaybackStateCompat.STATE_PLAYING) {
                            LandaLioFragment.playerController!!.transportControls
                                .pause()
                        }
                    }
                }
            }
        }

        // Whenever the track set changes while the card is not marked visible, playback is forced
        // off, so a stream prepared on a hidden card stays silent.
        override fun onTracksChanged(tracks: Tracks) {
            if (!videoVisible && player != null) {
                isPlaying = false
                player!!.playWhenReady = false
            }
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    }

    // player creation
    private fun createPlayer(playWhenReady: Boolean, liveTvCode: String?) {
        val trackSelector = DefaultTrackSelector(
            DraroTorApplication.getInstance().getApplicationContext(),
            AdaptiveTrackSelection.Factory()
        )
        player = ExoPlayer.Builder(
            DraroTorApplication.getInstance()
                .getApplicationContext()
        )
            .setTrackSelector(trackSelector)
            .build()
        player!!.addListener(playerListener)

        if (liveTvCode != null) {
            player!!.prepare(createMediaSource(liveTvCode)!!)
            if (playerView == null) playerView = rootView!!.findViewById<StyledPlayerView>(R.id.playerView)
            playerView!!.visibility = View.VISIBLE
            playerView!!.player = player
            player!!.seekTo(0)
            player!!.playWhenReady = playWhenReady
            playerView!!.useController = false
            playerView!!.hideController()
            playerView!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)

            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build()
            player!!.setAudioAttributes(
                audioAttributes,
                false
            )
        }
    }

    // helpers
    private fun startPlayback() {
        requestAudioFocus()
        if (connected) {
            liveActive = true
            videoVisible = true
            if (player != null) {
                isPlaying = true
                player!!.playWhenReady = true
                notifyHostPlaybackStarted()
            } else createPlayer(true, liveTvCode)
            if (muted) {
                player!!.volume = 0f
            }
            playPauseButton!!.setImageResource(R.drawable.ic_audio_pause)
            playPauseButton!!.visibility = View.VISIBLE
        }
        scheduleHideButton()
    }

    // touch anywhere on the player to show the play/pause button
    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListener() {
        playerView!!.setOnTouchListener { v, event -> onPlayerTouch(v, event) }
    }

    /**
     * Returns false in both branches, so the touch is never consumed. A hidden button is shown
     * again and, while playing, scheduled to hide.
     */
    private fun onPlayerTouch(view: View, event: MotionEvent): Boolean {
        // first tap → show pause button
        if (playPauseButton!!.visibility == View.GONE
            || playPauseButton!!.visibility == View.INVISIBLE
        ) {
            playPauseButton!!.visibility = View.VISIBLE
            if (isPlaying) scheduleHideButton()
            return false
        }
        return false
    }

    /**
     * While a hide is pending, further calls are ignored and do not restart the timer. For
     * example, a tap at 0 s schedules the hide for 2 s; a second tap at 1.5 s does nothing, and
     * the button hides at 2 s.
     */
    private fun scheduleHideButton() {
        if (playPauseButton == null || controlsHidePending) return
        controlsHidePending = true
        playPauseButton!!.postDelayed(hideButtonRunnable, HIDE_BTN_DELAY_MS)
    }

    /**
     * Hides the button only while playing; when paused, the play icon stays visible.
     */
    private fun onHideButtonTimeout() {
        controlsHidePending = false
        if (isPlaying) playPauseButton!!.visibility = View.INVISIBLE
        else playPauseButton!!.visibility = View.VISIBLE
    }

    // ad setup
    private fun loadAds() {
        try {
            pausePlayback()
            val adTag = AppPreferences.getInstance(DraroTorApplication.getInstance())
                .getLiveTvWidgetVastTag()

            // Set up a VideoAdPlayer.VideoAdPlayerCallback to notify the SDK when ad
            // playback state is changed.
            val videoAdPlayerCallback = object : VideoAdPlayer.VideoAdPlayerCallback {
                override fun onAdProgress(
                    adMediaInfo: AdMediaInfo,
                    videoProgressUpdate: VideoProgressUpdate
                ) {
                    // No-op.
                }

                override fun onLoaded(adMediaInfo: AdMediaInfo) {
                    AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onLoaded")
                }

                override fun onPlay(adMediaInfo: AdMediaInfo) {
                    AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onPlay")
                    loadingBar!!.visibility = View.GONE
                    playPauseButton!!.visibility = View.VISIBLE
                    muteButton!!.visibility = View.VISIBLE
                    isPlaying = true
                }

                override fun onPause(adMediaInfo: AdMediaInfo) {
                    isPlaying = false
                }

                override fun onResume(adMediaInfo: AdMediaInfo) {
                    loadingBar!!.visibility = View.GONE
                    isPlaying = true
                }

                override fun onError(adMediaInfo: AdMediaInfo) {
                    AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onError")
                    playPauseButton!!.visibility = View.VISIBLE
                    muteButton!!.visibility = View.VISIBLE
                    scheduleHideButton()
                    // Load the stream as fall back
                    createPlayer(true, liveTvCode)
                }

                override fun onBuffering(adMediaInfo: AdMediaInfo) {
                    // No-op.
                }

                override fun onVolumeChanged(adMediaInfo: AdMediaInfo, percentage: Int) {
                    // No-op.
                }

                override fun onEnded(adMediaInfo: AdMediaInfo) {
                    AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onEnded")
                    muteButton!!.visibility = View.VISIBLE
                    scheduleHideButton()
                }

                override fun onContentComplete() {
                    // No-op.
                }
            }

            if (adsLoader != null) {
                adsLoader!!.setPlayer(player)
                val adTagUri = Uri.parse(adTag)
                DataSpec(adTagUri)
                DefaultMediaSourceFactory(dataSourceFactory!!)
                ImaAdsLoader.Builder(itemView.context).setVideoAdPlayerCallback(videoAdPlayerCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only stores the value. Nothing pauses or resumes here; the value takes effect at the next
     * startPlayback, applyPlayState or resumeAfterAd.
     */
    fun setConnected(isConnected: Boolean) {
        this.connected = isConnected
    }

    /**
     * Only stores the value. onTracksChanged, resumeAfterAd and updatePlaybackForVisibility read
     * it later.
     */
    fun setVideoVisible(videoVisible: Boolean) {
        this.videoVisible = videoVisible
    }

    /**
     * The play/pause button toggles on isPlaying: while playing it does a full stop that gives up
     * focus, otherwise it starts playback. The extra scheduleHideButton is ignored if
     * startPlayback already left a hide pending.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view.getId()) {
            R.id.iv_play_pause_button -> {
                if (isPlaying) stopPlayback()
                else {
                    startPlayback()
                    scheduleHideButton()
                }
            }

            R.id.iv_mute_button -> toggleMute()
            else -> {}
        }
    }

    /**
     * context comes from the constructor's view, and notifyHostPlaybackStarted later casts it to
     * HomeActivityRevamp.
     */
    init {
        this.fragmentManager = supportFragmentManager
        this.context = itemView.context
        connected = true
        firstLoad = true
    }

    companion object {
        /**
         * 2,000 ms, so the play/pause button hides 2 seconds after it was scheduled.
         */
        private const val HIDE_BTN_DELAY_MS = 2_000L
    }
}
