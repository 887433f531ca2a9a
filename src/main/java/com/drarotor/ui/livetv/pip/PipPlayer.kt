/*
 * A single process-wide instance shows a passed-in ExoPlayer in a floating, draggable card inside
 * a host view, and on release moves the player's rendering back to the view it came from. launch
 * checks its guards, stores the host context, channel and callbacks, then posts initializePlayer
 * to the root view. initializePlayer finds the PiP views, places the card by the channel's pip
 * config, and builds the playback engine and controls through PipVideoPlayerFactory and
 * PipControlsController, then subscribes to EventBus and the process lifecycle. releasePlayer
 * undoes both subscriptions and clears initialized, so a later launch can set everything up again.
 */
package com.drarotor.ui.livetv.pip

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.drarotor.R
import com.drarotor.ui.home.PipStatusEvent
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.RefreshListener
import com.drarotor.vo.livetv.ChannelList
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The one instance sits in a static companion field and keeps a Context and view references in its
 * fields, so the lint static-field-leak warning is suppressed here.
 */
@SuppressLint("StaticFieldLeak")
class PipPlayer private constructor() : View.OnClickListener, DefaultLifecycleObserver {


    companion object {
        private const val TAG = "PipPlayer"
        private var sharedInstance: PipPlayer? = null

        /**
         * Creates the instance lazily. The second null check inside synchronized stops two threads
         * that both saw null from each building an instance.
         */
        fun getInstance(): PipPlayer {
            Log.d(TAG, "getInstance called")
            if (sharedInstance == null) {
                synchronized(this) {
                    if (sharedInstance == null) {
                        sharedInstance = PipPlayer()
                        Log.d(TAG, "New PipPlayer instance created")
                    }
                }
            }
            return sharedInstance!!
        }
    }

    var player: ExoPlayer? = null
    var dialog: Dialog? = null
    var playerLayout: RelativeLayout? = null
    var playPauseCallback: RefreshListener? = null
    /**
     * Set by the close button for the page kind being shown. No shown code resets these flags, so
     * after a user close, every later non-forced launch of that kind returns early.
     */
    private var homeClosedByUser = false
    private var liveClosedByUser = false
    /**
     * Public switch checked by launch after the closed-by-user checks, so it also stops forced
     * launches.
     */
    var blocked = false
    private var autoReleaseBlocked = false

    private lateinit var context: Context
    private lateinit var rootView: View
    private lateinit var channel: ChannelList
    private lateinit var pipRootView: FrameLayout
    private lateinit var pipDragView: FrameLayout
    private lateinit var playerParent: CardView
    private lateinit var playerView: StyledPlayerView
    /**
     * The full-size view that receives the player again when releasePlayer switches the target
     * view back.
     */
    lateinit var oldPlayerView: StyledPlayerView
    private lateinit var youtubePlayerView: YouTubePlayerView
    private lateinit var loader: ProgressBar
    private lateinit var controllerView: View
    private lateinit var playButton: View
    private lateinit var pauseButton: View
    private lateinit var muteButton: View
    private lateinit var unmuteButton: View
    private var playbackEngine: PipVideoPlayer? = null
    private lateinit var controllerUi: PipControlsController
    lateinit var pipDragHandler: PipDragHandler

    private var homePage = false
    var mute = false
    /**
     * True from the end of initializePlayer until releasePlayer, and read through isActive.
     */
    var active = false
    /**
     * Set only after the engine and controls exist. Both launch and the posted initializer check
     * it.
     */
    var initialized = false

    /**
     * The guards run in this order: closed-by-user (skipped when isForceLaunch), blocked, already
     * initialized, and a root view without pip_root_view. Each returns without touching state.
     * Setup is posted to the root view. If launch runs twice before the post fires, both calls
     * pass the initialized check, so the check inside the posted block turns the second setup into
     * a no-op.
     */
    fun launch(
        context: Context,
        isHomePage: Boolean,
        isMute: Boolean,
        rootView: View,
        oldPlayerView: StyledPlayerView,
        player: ExoPlayer,
        channel: ChannelList,
        pipPlayPauseCallback: RefreshListener?,
        isForceLaunch: Boolean
    ) {
        if (!isForceLaunch) {
            if (homeClosedByUser && isHomePage) {
                Log.d(TAG,"Home pip is closed by user. Allowed only one session.")
                return
            }
            if (liveClosedByUser && !isHomePage) {
                Log.d(TAG,"Live pip is closed by user. Allowed only one session.")
                return
            }
        }
        if (blocked){
            return
        }

        if (initialized) {
            Log.d(TAG, "Already initialized, returning early")
            return
        }

        if (rootView.findViewById<View>(R.id.pip_root_view) == null) {
            return
        }

        Log.d(TAG, "Initializing PipPlayer")
        this.context = context
        this.homePage = isHomePage
        this.mute = isMute
        this.rootView = rootView
        this.channel = channel
        this.oldPlayerView = oldPlayerView
        this.playPauseCallback = pipPlayPauseCallback
        rootView.post {
            if (!initialized) initializePlayer(player)
        }
    }

    /**
     * Runs on the UI thread from the post in launch and needs every PiP view id to be present
     * under rootView.
     */
    private fun initializePlayer(player: ExoPlayer) {
        pipRootView = rootView.findViewById(R.id.pip_root_view)
        pipDragView = rootView.findViewById(R.id.pip_drag_view)
        controllerView = rootView.findViewById(R.id.pip_controller_view)
        playerParent = rootView.findViewById(R.id.player_parent)
        playerView = rootView.findViewById(R.id.pip_player_view)
        youtubePlayerView = rootView.findViewById(R.id.youtube_player_view)
        loader = rootView.findViewById(R.id.pip_loader)
        playButton = rootView.findViewById(R.id.ivPipPlay)
        pauseButton = rootView.findViewById(R.id.ivPipPause)
        muteButton = rootView.findViewById(R.id.ivPipMute)
        unmuteButton = rootView.findViewById(R.id.ivPipUnMute)
        val closeButton = rootView.findViewById<View>(R.id.ivPipClose)
        playerLayout = rootView.findViewById(R.id.rl_player_parent)

        // The card opens in the playing state, so the pause control is shown first.
        playButton.visibility = View.GONE
        pauseButton.visibility = View.VISIBLE

        playButton.setOnClickListener(this)
        pauseButton.setOnClickListener(this)
        muteButton.setOnClickListener(this)
        unmuteButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)

        this.player = player

        // A single tap toggles the overlay controls, and a double tap switches between normal and
        // enlarged size through resizePlayerView.
        pipDragHandler = PipDragHandler(
            pipContainer = playerParent,
            pipRootView = pipRootView,
            onSingleTap = {
                Log.d(TAG, "Single tap detected: toggling controller")
                controllerUi.toggleVisibility()
            },
            onDoubleTap = {
                Log.d(TAG, "Double tap detected: resizing player view")
                resizePlayerView()
            }
        )
        
        playerParent.visibility = View.VISIBLE
        pipDragView.setOnTouchListener(pipDragHandler)

        // Apply the configured corner only while the player has not been dragged yet
        if (pipDragHandler.getDownY() == 0f && pipDragHandler.getDownX() == 0f) {
            // Maps the configured corner to gravity. For example, "top_left" gives TOP|START, and
            // a null pipConfig or any other string falls back to BOTTOM|END.
            val layoutParams = playerParent.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = when (channel.pipConfig?.position) {
                "top_left" -> Gravity.TOP or Gravity.START
                "bottom_left" -> Gravity.BOTTOM or Gravity.START
                "top_right" -> Gravity.TOP or Gravity.END
                else -> Gravity.BOTTOM or Gravity.END
            }
            playerParent.layoutParams = layoutParams
        }

        Log.d(TAG, "Creating video player via PipVideoPlayerFactory")
        val playbackEngineVal = PipVideoPlayerFactory.create(
            context, channel, mute, playerView, oldPlayerView,
            youtubePlayerView, loader, player
        )
        // The controller wraps the engine so the overlay buttons act on the same playback
        // instance.
        val controllerUiVal = PipControlsController(controllerView, playbackEngineVal)

        this.playbackEngine = playbackEngineVal
        this.controllerUi = controllerUiVal

        playbackEngineVal.initialize()
        Log.d(TAG, "Video player initialized")

        // While muted, the mute icon is shown, and tapping it (ivPipMute) switches to the unmute
        // icon, as in onClick.
        if (mute) {
            controllerUiVal.showMuteButton()
        } else {
            controllerUiVal.showUnmuteButton()
        }


        // These flags are set only after the engine is initialized. The isRegistered check avoids
        // EventBus's exception on a second register when a released player is launched again.
        active = true
        initialized = true
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        Log.d(TAG,"PipPlayer initialization complete")
    }

    /**
     * The PiP window's play and pause actions (VideoPlayerService, LiveTVWidgetPlayerService)
     * reach the floating player while it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPipStatus(event: PipStatusEvent) {
        // "pause_pip" matches in any letter case, and every other action resumes. Registration
        // happens after controllerUi is assigned, so resumePlayback can use it without a check on
        // this path.
        if (event.action.equals("pause_pip", ignoreCase = true)) {
            player?.pause()
            pausePlayback()
        } else {
            player?.play()
            resumePlayback()
        }
    }

    fun pausePlayback() {
        // Guarded because the lifecycle callbacks can call this before controllerUi exists.
        if (::controllerUi.isInitialized) controllerUi.showPlayButton()
    }

    fun resumePlayback() {
        playPauseCallback?.onRefresh()
        controllerUi.showPauseButton()
    }

    /**
     * Only an explicit true pauses the player. false and null leave it playing as it moves back to
     * oldPlayerView. Both subscriptions are dropped first, so no pause event or lifecycle callback
     * reaches a half-released instance.
     */
    fun releasePlayer(pauseWhileReleasing: Boolean? = false) {
        Log.d(TAG, "releasePlayer called")
        if (autoReleaseBlocked) {
            Log.d(TAG,"Auto-release prevented; skipping release")
            return
        }
        if (!initialized) return

        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)

        // Inside apply, assigning player changes this class's field, and the card view's player is
        // cleared, so attach and detach become no-ops until the next launch.
        if (::playerParent.isInitialized) {
            initialized = false
            playerParent.visibility = View.GONE
            player?.apply {
                StyledPlayerView.switchTargetView(this, playerView, oldPlayerView)
                if (pauseWhileReleasing == true) {
                    pause()
                }
                player = null
                playerView.player = null
            }
        }
        active = false
        Log.d(TAG,"PipPlayer released")
    }

    /**
     * Moves rendering from the card to another view. This does nothing once the player has been
     * released.
     */
    fun attachExternalPlayerView(externalPlayerView: StyledPlayerView) {
        player?.let {
            StyledPlayerView.switchTargetView(it, playerView, externalPlayerView)
        }
    }

    /**
     * Moves rendering back into the card. A null old view still lets switchTargetView attach the
     * card.
     */
    fun detachExternalPlayerView(externalPlayerView: StyledPlayerView?) {
        player?.let {
            StyledPlayerView.switchTargetView(it, externalPlayerView, playerView)
        }
    }

    /**
     * Lets callers reach the drag handler without the lateinit exception before initializePlayer
     * has run.
     */
    fun getPipDragHandlerOrNull(): PipDragHandler? {
        return if (::pipDragHandler.isInitialized) pipDragHandler else null
    }

    /**
     * Switches between the saved size and an enlarged size: 1.5 times the current width with a
     * 16:9 height, each capped to the visible part of pipRootView. For example, a 320x180 card
     * becomes 480x270, or 400x270 if only 400 pixels of width are visible.
     */
    private fun resizePlayerView() {
        Log.d(TAG, "resizePlayerView called - implementing resize logic")

        if (!::playerParent.isInitialized) return
        val playerContainer = playerParent

        (pipRootView.parent as? ViewGroup)?.apply {
            clipChildren = false
            clipToPadding = false
        }

        val parentRect = Rect()
        pipRootView.getLocalVisibleRect(parentRect)

        val params = playerContainer.layoutParams

        if (!resized) {
            // The pre-enlargement size is recorded on every grow, so the next toggle restores
            // exactly this size.
            playerWidth = playerContainer.width

            playerHeight = playerContainer.height

            val targetWidth = (playerWidth * 1.5).toInt()
            val targetHeight = (targetWidth * 9f / 16f).toInt()

            val maxWidth = parentRect.width()
            val maxHeight = parentRect.height()

            params.width = min(targetWidth, maxWidth)
            params.height = min(targetHeight, maxHeight)


            resized = true
        } else {
            params.width = playerWidth
            params.height = playerHeight
            resized = false
        }
        playerContainer.layoutParams = params
        // Clamping is posted so it runs after the new layout params apply, using the rect measured
        // before the resize.
        playerContainer.post { clampPlayerToBounds(parentRect, params) }
    }

    /**
     * Toggle state and saved size for resizePlayerView, which start as not enlarged and 0x0.
     */
    private var resized = false
    private var playerWidth = 0
    private var playerHeight = 0

    /**
     * Keeps the card inside the parent's visible rect. For example, with a 0..1080 rect and a
     * width of 480, x = 700 becomes 600. The min cap applied when enlarging keeps right minus
     * width at or above left, which coerceIn needs for its range.
     */
    private fun clampPlayerToBounds(parentRect: Rect, params: ViewGroup.LayoutParams) {
        val playerContainer = playerParent
        val x = playerContainer.x
        val y = playerContainer.y
        val currentWidth = params.width
        val currentHeight = params.height

        val clampedX = x.coerceIn(
            parentRect.left.toFloat(),
            (parentRect.right - currentWidth).toFloat()
        )
        val clampedY = y.coerceIn(
            parentRect.top.toFloat(),
            (parentRect.bottom - currentHeight).toFloat()
        )

        playerContainer.x = clampedX
        playerContainer.y = clampedY
        playerContainer.requestLayout()
        // The controls are hidden after a resize because their layout may no longer match the card
        // size.
        controllerUi.hide()
    }

    /**
     * Each button logs an analytics event whose name gets an _HP suffix on the home page, then
     * swaps the visible control. The mute and unmute event names are the reverse of the view ids:
     * tapping the mute icon logs an Unmute event.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivPipPlay -> {
                playPauseCallback?.onRefresh()
                Log.d(TAG, "Play button clicked")
                if (homePage){
                    AnalyticsTracker.logEvent(context,"LIVE_TV_PIP_Play_HP",null)
                }
                else{
                    AnalyticsTracker.logEvent(context,"LIVE_TV_PIP_Play",null)
                }
                controllerUi.showPauseButton()
            }
            R.id.ivPipPause -> {
                Log.d(TAG, "Pause button clicked")
                if (homePage){
                    AnalyticsTracker.logEvent(context,"LIVE_TV_PIP_Pause_HP",null)
                }
                else{
                    AnalyticsTracker.logEvent(context,"LIVE_TV_PIP_Pause",null)
                }
                controllerUi.showPlayButton()
            }
            R.id.ivPipMute -> {
                Log.d(TAG, "Mute button clicked")
                if (homePage){
                    AnalyticsTracker.logEvent(context,"LIVE_TV_PIP_Unmute_HP",null)
                }
                else{
                    AnalyticsTracker.logEvent(context,"LIVE_TV_PIP_Unmute",null)
                }
                controllerUi.showUnmuteButton()
            }
            R.id.ivPipUnMute -> {
                Log.d(TAG, "Unmute button clicked")
                if (homePage){
                    AnalyticsTracker.logEvent(context,"LIVE_TV_PIP_Mute_HP",null)
                }
                else{
                    AnalyticsTracker.logEvent(context,"LIVE_TV_PIP_Mute",null)
                }
                controllerUi.showMuteButton()
            }
            R.id.ivPipClose -> {
                Log.d(TAG, "Close button clicked, releasing player")
                // Recorded before release, so only non-forced launches of this page kind are
                // refused afterwards.
                if (homePage) homeClosedByUser = true else liveClosedByUser = true
                if (homePage){
                    AnalyticsTracker.logEvent(context,"LIVE_TV_PIP_CROSS_HP",null)
                }
                else{
                    AnalyticsTracker.logEvent(context,"LIVE_TV_PIP_CROSS",null)
                }
                releasePlayer(true)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        Log.d(TAG,"onStart: Resuming playback")
    }

    override fun onResume(owner: LifecycleOwner) { }

    override fun onPause(owner: LifecycleOwner) { }

    override fun onStop(owner: LifecycleOwner) {
        Log.d(TAG,"onStop: Pausing playback")
        // When the whole process goes to the background, pausePlayback shows the play icon, and it
        // only changes the controls.
        pausePlayback()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.d(TAG,"onDestroy: Releasing player")
        pausePlayback()
    }
    fun isHomePage() = homePage
    fun isInitialized() = initialized
    fun isMute() = mute
    fun isActive() = active
    /**
     * Both checks are false when there is no player, for example after release.
     */
    fun isVolumeZero() = player?.volume == 0F
    fun isPlaying() = player?.isPlaying == true
    fun isBlocked() = blocked

    /**
     * Shows the same mute icon that initializePlayer shows when mute is true.
     */
    fun showUnmuteState() {
        controllerUi.showMuteButton()
    }

    /**
     * Shows the same unmute icon that initializePlayer shows when mute is false.
     */
    fun showMuteState() {
        controllerUi.showUnmuteButton()
    }
}
