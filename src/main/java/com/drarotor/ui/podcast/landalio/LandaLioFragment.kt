/*
 * Shows the podcast landing feed and a bottom-sheet player that drives the media session exposed
 * by MusicService. The feed comes from LandaLioPresenter into LandaLioAdapter. Playback goes
 * through MediaBrowserCompat, MediaControllerCompat and the shared PlayerController. Play, select,
 * pause and status requests arrive as RxEvents and are resolved against the companion's shared
 * playlist and currentPosition. They reach the session either directly, or by setting
 * pendingPlayback and reconnecting so that onConnected starts the episode. Session state comes
 * back through mediaCallback and through a 500 ms poll whose ResultReceiver moves the seek bar,
 * times and sheet contents, and notifyPlaybackChanged passes the playing flag to whichever podcast
 * page sits in main_content_frame_podcast. Every start of playback also writes a PodcastHistory
 * row, replacing any row with the same podcast id. onViewCreated must run first because it creates
 * the browser and finds the sheet that later calls use.
 */
package com.drarotor.ui.podcast.landalio

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textview.MaterialTextView
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.ApiResult
import com.drarotor.common.BaseFragment
import com.drarotor.common.NewsMapper
import com.drarotor.common.nullToFalse
import com.drarotor.common.unboxIntOrZero
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsSelectionListener
import com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragment
import com.drarotor.ui.podcast.melvatra.MelvaTraFragment
import com.drarotor.ui.podcast.podcasterpage.MelvaTraFragment as QuaberiaFragment
import com.drarotor.ui.podcast.landalio.data.FeaturedPodcastViewHolder
import com.drarotor.ui.podcast.landalio.data.LandaLioAdapter
import com.drarotor.ui.podcast.podcastplayer.MusicService
import com.drarotor.ui.podcast.podcastplayer.PlayerController
import com.drarotor.ui.podcast.podcastsettings.PodcastSettingsFragment
import com.drarotor.ui.podcast.podcastsettings.PodcastSettingsFragment2
import com.drarotor.util.ShareHelper
import com.drarotor.util.TrackerHelper
import com.drarotor.util.rx.RxEvents
import com.drarotor.vo.share.ShareData
import app.podcast.db.PodcastHistory
import app.podcast.model.PodcastinSectionVS
import podcast.viewstate.FeaturedPodcastItemViewState as FeaturedPodcastViewState
import podcast.viewstate.LandaLioMainViewState as LandaLioViewState
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Per-screen UI and session handles live on the instance; the queue shared with media callbacks
 * lives in the companion object.
 */
@ExperimentalCoroutinesApi
class LandaLioFragment : BaseFragment() {

    /**
     * Read from the KEY_IS_FROM_SHARE argument in onViewCreated; when true, the feed does not
     * auto-play its featured section, and the detail page for podcastId is opened 2 seconds after
     * setup.
     */
    private var fromShare = false
    /**
     * Comes from the KEY_PID argument; the value "podcast_notification" makes onConnected show the
     * sheet whatever the playback state.
     */
    var podcastId: String? = null
    /**
     * Id of the episode the session is playing, looked up in the shared playlist at the session's
     * active queue id or at the index reported by the progress poll; notifyPlaybackChanged hands
     * it to detail pages.
     */
    private var playingEpisodeId: String? = null
    /**
     * Last feed result; updatePlayingState and updatePlayingEpisode change the isPlaying flags
     * inside its featured sections in place.
     */
    private var podcastResponse: LandaLioViewState? = null

    /**
     * Its podcast history DAO receives one row per started episode, keyed by podcast id.
     */
    @Inject
    lateinit var draroTorDatabase: DraroTorRoomDatabase

    /**
     * Bound to rvMelvatra; updateList receives the whole feed plus an index inside the featured
     * section to refresh.
     */
    @Inject
    lateinit var recyclerviewAdapter: LandaLioAdapter

    /**
     * Assigned in onViewCreated from the application context.
     */
    lateinit var firebaseAnalyticsHelper: AnalyticsTracker
    /**
     * Each subscription is created at most once by subscribeToRxEvents, whose null checks guard
     * it, and disposed in onDestroy.
     */
    private var podcastDisposable: Disposable? = null
    private var podcastPlayListDisposable: Disposable? = null
    private var podcastPauseDisposable: Disposable? = null
    private var addPodcastSubscriptionDisposable: Disposable? = null
    private var stopMiniPlayerDisposable: Disposable? = null

    /**
     * The podcastPlayer view, found in onViewCreated before setupBottomSheet reads it.
     */
    private lateinit var bottomSheet: ConstraintLayout
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Created once in onViewCreated; onStart, onStop, releasePlayer and the play paths connect or
     * disconnect it.
     */
    private lateinit var mediaBrowser: MediaBrowserCompat
    /**
     * Assigned only in onConnected, so code that can run before the first connection checks
     * isInitialized.
     */
    private lateinit var mediaController: MediaControllerCompat
    /**
     * Set when playPodcast or showBottomSheetPeek posts progressRunnable and cleared by
     * releasePlayer; checked before each post so the poll is not queued twice from those paths.
     */
    private var isProgressPosting = false

    /**
     * Mirrors the last value given to notifyPlaybackChanged.
     */
    private var wasPlaying = false

    /**
     * Set when playback has to wait for a browser connection; onConnected consumes it by playing
     * playlist[currentPosition] and clearing it.
     */
    var pendingPlayback = false

    /**
     * Episode whose flag updatePlayingState turns on; null while the session is paused or stopped,
     * so every featured flag is then cleared.
     */
    var selectedEpisodeId: String? = null
    /**
     * Kept in step by mediaCallback and notifyPlaybackChanged; showFragment re-broadcasts it
     * before opening a page.
     */
    var isPlaying = false

    /**
     * These members live on the class, not on an instance. Every LandaLioFragment and every
     * media callback reads the same playlist, position and controller.
     */
    companion object {
        const val TAG = "LandaLioFragment"

        /**
         * Argument keys written by newInstance and read back in onViewCreated.
         */
        private const val KEY_PID = "pid"
        private const val KEY_IS_FROM_SHARE = "isFromShare"

        /**
         * Set in onConnected from the new MediaControllerCompat; isPlayerActive only tests that it
         * is non-null, not that the browser is still connected.
         */
        @JvmField
        var playerController: PlayerController? = null

        /**
         * Create a new instance of this fragment
         */
        @JvmStatic
        fun newInstance(isFromShare: Boolean, pid: String?): LandaLioFragment =
            LandaLioFragment().apply {
                // A null pid is stored as a null string, so podcastId reads back as null and the
                // share branch in setupBottomSheet opens nothing.
                arguments = bundleOf(
                    KEY_IS_FROM_SHARE to isFromShare,
                    KEY_PID to pid
                )
            }

        /**
         * Index into playlist that onConnected plays when pendingPlayback is set.
         */
        var currentPosition = 0
        /**
         * Page number passed to loadPodcastFeed by setupBottomSheet.
         */
        var currentPage = 0

        /**
         * The queue the session was started with; mediaCallback indexes it by the session's active
         * queue id, and the progress receiver and bindPlayerSheet by the index the service
         * reports.
         */
        var playlist: MutableList<PodcastinSectionVS> = mutableListOf()

        fun isPlayerActive(): Boolean = playerController != null
    }

    /**
     * Built on first use, which is the loadPodcastFeed call inside setupBottomSheet.
     */
    private val viewModel: LandaLioPresenter by lazy {
        ViewModelProvider(this, viewModelFactory).get(LandaLioPresenter::class.java)
    }

    /**
     * Filled only when a played event arrives while playlist already holds a queue;
     * playSelectedEpisode compares the two lists to choose between skipping inside the session
     * queue and replacing it.
     */
    private var latestPlaylist: MutableList<PodcastinSectionVS> = mutableListOf()

    /**
     * Episode last paused, from a pause event or from a paused or stopped session;
     * updatePlayerState only resumes when it equals playingEpisodeId.
     */
    var lastEpisodeId: String = ""

    /**
     * Runs once MusicService's session is reachable: builds the controller, registers it on the
     * activity, wraps it in playerController, then shows the sheet and starts any pending
     * playback.
     */
    private val connectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            super.onConnected()
            mediaController = MediaControllerCompat(
                activity!!, mediaBrowser.sessionToken
            )

            // Registering it on the activity is what lets releasePlayer, onStop and onDestroy
            // fetch it back from the activity to unregister mediaCallback.
            MediaControllerCompat.setMediaController(
                activity!!, mediaController
            )

            // Every connection replaces the shared controller, so the companion always exposes the
            // one from the latest connection.
            playerController = PlayerController(mediaController)
            playerController!!.registerCallback(mediaCallback)

            // The sheet peeks for a notification launch, or when the session is already playing or
            // paused; other states leave the sheet as it is.
            if (playerController != null) {
                if (podcastId == "podcast_notification") {
                    showBottomSheetPeek()
                } else {
                    if (playerController!!.playbackState == PlaybackStateCompat.STATE_PLAYING) {
                        showBottomSheetPeek()
                    } else if (playerController!!.playbackState == PlaybackStateCompat.STATE_PAUSED) {
                        showBottomSheetPeek()
                    }
                }
            }

            // Set by handleEpisodeEvent or playSelectedEpisode before they connect; clearing it
            // first keeps a later reconnect from replaying. For example, with currentPosition 2
            // this plays playlist[2].audioUrl and then shows the sheet.
            if (pendingPlayback) {
                pendingPlayback = false
                mediaController.transportControls
                    .playFromUri(
                        Uri.parse(playlist[currentPosition].audioUrl),
                        null
                    )

                showBottomSheetPeek()
            }
        }

        override fun onConnectionFailed() {
            super.onConnectionFailed()
            Log.d("onConnectionFailed", "Connection Failed")
        }
    }
    /**
     * Turns session state into selectedEpisodeId, isPlaying and lastEpisodeId and broadcasts
     * through notifyPlaybackChanged; buffering, connecting, error and other states change nothing
     * here.
     */
    private val mediaCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            when (state?.state) {

                PlaybackStateCompat.STATE_PLAYING -> {
                    try {
                        // A queue id of -1 means no active item, and the size check skips ids past
                        // the end of playlist; in both cases playingEpisodeId keeps its old value.
                        // For example, id 3 with a five-item playlist picks playlist[3].id.
                        if (state!!.activeQueueItemId.toInt() != -1) {
                            if (LandaLioFragment.playlist.size > state.activeQueueItemId.toInt()) {
                                playingEpisodeId = LandaLioFragment.playlist[(state.activeQueueItemId.toInt())].id
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("ERROR", e.message ?: "")
                    }
                    // selectedEpisodeId follows playingEpisodeId even when the lookup above left
                    // it unchanged.
                    selectedEpisodeId = playingEpisodeId
                    isPlaying = true
                    notifyPlaybackChanged(true)
                }

                // A session stopped at the end of its queue counts as paused: the episode that
                // ended shows play again.
                PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED -> {
                    // Clearing the selection before notifying makes updatePlayingState set every
                    // featured episode's flag to false.
                    selectedEpisodeId = null
                    isPlaying = false
                    // Only ids above 0 are used, so pausing queue item 0 leaves lastEpisodeId as
                    // it was; for example id 2 in a four-item playlist records playlist[2].id.
                    if (state!!.activeQueueItemId.toInt() > 0 && LandaLioFragment.playlist.size > state.activeQueueItemId.toInt()) {
                        lastEpisodeId = LandaLioFragment.playlist[(state.activeQueueItemId.toInt())].id
                    }
                    notifyPlaybackChanged(false)
                }
            }
        }
    }

    /**
     * Seconds of the episode last written to history, parsed from its duration field.
     */
    var episodeDuration = 0
    /**
     * Main-looper handler that runs progressRunnable; releasePlayer and onDestroy remove its
     * callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    val defaultPages = arrayOf(1)

    /**
     * Swaps layouts while the sheet is dragged: an offset below 0.25 calls hideMiniPlayer and
     * shows toolbar_layout, and 0.25 or more calls showMiniPlayer and hides it. For example, an
     * offset of 0.1 near the collapsed position takes the first branch.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {
                if (slideOffset < 0.25f) {
                    hideMiniPlayer(view)
                    requireView().findViewById<CoordinatorLayout>(R.id.toolbar_layout).visibility = View.VISIBLE
                } else {
                    showMiniPlayer(view)
                    requireView().findViewById<CoordinatorLayout>(R.id.toolbar_layout).visibility = View.GONE
                }
            }

            override fun onStateChanged(view: View, state: Int) {
            }
        }

    /**
     * Asks the session for progress while playerController is set, then for the next-track index,
     * and reposts itself every 500 ms until its callbacks are removed; both replies come back
     * through resultReceiver.
     */
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isPlayerActive()) {
                playerController!!.requestProgressUpdate(resultReceiver)
            }
            playerController!!.requestNextTrack(resultReceiver)
            handler.postDelayed(this, 500)
        }
    }

    /**
     * The host activity, cast in onAttach; scheduleHomeUpdate sends it a type selection.
     */
    private var homeCallback: TopNewsSelectionListener? = null

    /**
     * Replies arrive on the main looper: code 1 carries playback progress, code 2 a queue index
     * that rebinds the sheet; any other code is ignored.
     */
    var resultReceiver: ResultReceiver =
        object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                when (resultCode) {
                    1 -> updatePlaybackProgress(resultData)
                    2 -> {
                        if (resultData != null && resultData.containsKey("RESULT_DATA_NEXT_TRACK")) {
                            try {
                                // For example, RESULT_DATA_NEXT_TRACK 1 fills the sheet from
                                // playlist[1]; a missing key has already skipped this branch.
                                bindPlayerSheet(resultData.getInt("RESULT_DATA_NEXT_TRACK", 0))
                            } catch (e: Exception) {
                                Log.e("Error", e.message ?: "")
                            }
                        }
                    }
                }
            }
        }

    lateinit var podcastToolbar: AppBarLayout
    /**
     * Set by bindPlayerSheet from the episode the sheet shows.
     */
    lateinit var shareUrl: String

    /**
     * Runs from onViewCreated once bottomSheet is found: starts the shimmer, the screen tracking
     * and the feed load, wires the sheet and event subscriptions, and for share launches schedules
     * the detail page.
     */
    private fun setupBottomSheet() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.videoLandingShimmer).startShimmer()
        trackLandingScreen()
        loadPodcastFeed(currentPage)
        bottomSheet.setOnClickListener {
            toggleSheet(it)
        }

        // isHideable false means the sheet can only be collapsed or expanded; releasePlayer hides
        // it from view by setting peekHeight to 0 instead.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        subscribeToRxEvents()

        // After 2 seconds the detail page opens only if this fragment, found by the
        // podcast_fragment tag, is still attached and visible and a pid was given.
        if (fromShare) {
            Handler(Looper.getMainLooper()).postDelayed({
                val currentFragment =
                    if (isAdded && !requireActivity().supportFragmentManager.isDestroyed) {
                        requireActivity().supportFragmentManager
                            .findFragmentByTag("podcast_fragment")
                    } else {
                        null
                    }

                if (currentFragment?.isVisible == true) {
                    val showPid = podcastId

                    if (showPid != null) {
                        Log.d("--Ab", "callMelvaTraAPI3: pid $showPid")
                        val factory = MelvaTraFragment.Companion
                        // The returning flag is cleared before the page is created, and podcastId
                        // is passed as both ids.
                        factory.setReturningFromDetail(false)
                        val fragment = factory.newInstance(podcastId!!, podcastId!!, true)

                        showFragment(fragment, "PODCAST_DETAIL_FRAGMENT")
                    }
                }
            }, 2000)
        }
    }

    /**
     * Switches to the episode at position while the session already holds media: records history
     * for the episode shown on the sheet, then skips inside the session queue or replaces the
     * queue and reconnects, and finally resumes a paused or stopped session.
     */
    @SuppressLint("CheckResult")
    private fun playSelectedEpisode(state: Int, position: Int) {

        // The history episode is matched by the title the sheet currently shows, which can differ
        // from the episode at position; with no match no history row is written.
        val episode = playlist.firstOrNull {
            it.title == requireView().findViewById<MaterialTextView?>(R.id.sheet_episode_title)?.text
        }

        if (episode != null) {
            // Save the play state to the history table
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val formattedDate = sdf.format(Date())
                val name = episode.catName ?: ""
                // Ids containing a dash keep only their second segment. For example, "show-42-x"
                // gives "42", while "42" stays "42".
                val podcastID = if (episode.id.contains("-")) episode.id.split("-")[1] else episode.id

                // duration may hold either a "minutes:seconds" String or an Int of seconds, so
                // the runtime class decides which to use. For example, "12:05" gives 725.
                episodeDuration = if (episode.duration::class.simpleName == "String") parseDuration(episode.duration as String) else episode.duration as Int
                val url = episode.audioUrl
                val datetime = episode.lastUpdatedDatetime
                val imageurl = episode.thumbnailUrl
                val title = episode.title
                // Seek bar progress is in seconds, because updateProgress sets it that way.
                val pos = requireView().findViewById<SeekBar>(R.id.sheet_playback_seek_bar).progress.toLong()
                val dur = episodeDuration.toLong()
                // Without a controller the row is stored as paused.
                val playbackState = playerController?.playbackState ?: PlaybackStateCompat.STATE_PAUSED

                val command = ""

                val history = PodcastHistory(
                    0,
                    url,
                    title,
                    imageurl,
                    dur,
                    playbackState,
                    pos,
                    podcastID,
                    formattedDate,
                    command,
                    name,
                    datetime,
                )

                // One row per podcast id: an existing row is deleted on the io scheduler and the
                // new row is inserted only after that delete completes.
                if (draroTorDatabase.getPodcastHistoryDao().existsInHistory(podcastID)) {
                    draroTorDatabase.getPodcastHistoryDao().deleteHistory(podcastID)
                        .subscribeOn(
                            Schedulers.io()
                        )
                        .doOnError { it.printStackTrace() }
                        .subscribe {
                            saveHistory(history)
                        }
                } else {
                    saveHistory(history)
                }
            } catch (e: Exception) {
                Log.e("ERROR", e.message ?: "")
            }
        }

        // The current session queue is reused only when the newest playlist from a played event
        // contains every episode already queued: the episode is found in the queue, which keeps
        // the order MusicService gave it (the episode first played moved to the front).
        // Otherwise the queue is swapped and the service restarts through a reconnect.
        if (latestPlaylist.isNotEmpty() && latestPlaylist.containsAll(playlist)) {
            pendingPlayback = false
            // The index is looked up in playlist, which is in session order, for the id
            // latestPlaylist holds at position. For example, latestPlaylist [A,B,C], playlist
            // [B,A,C] and position 0 skip to queue item 1; an id absent from playlist gives -1.
            mediaController.transportControls.skipToQueueItem(playlist.indexOfFirst { it.id == latestPlaylist[position].id }.toLong())
        } else {
            // The shared list is cleared and refilled rather than reassigned, so it stays the same
            // object; then the stop, pendingPlayback and currentPosition make onConnected play
            // latestPlaylist[position].
            playlist.clear()
            playlist.addAll(latestPlaylist)
            mediaController.transportControls.stop()
            pendingPlayback = true
            currentPosition = position

            // Reconnect so that onConnected starts the pending playback
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    // MediaBrowserCompat.connect throws IllegalStateException while a connection
                    // is already under way; that case is caught and printed.
                    if (::mediaBrowser.isInitialized && !mediaBrowser.isConnected) {
                        mediaBrowser.connect()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }, 1500)
        }

        // A paused session, or one stopped at the end of its queue, is resumed after the skip or
        // after the reconnect has been scheduled: the session drops a skip within a queue of one
        // episode, and play restarts the episode that ended.
        if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED) {
            mediaController.transportControls.play()
        }
        // Posts the poll when it is not yet posted; the flag is not set on this path.
        if (!isProgressPosting) {
            handler.postDelayed(progressRunnable, 0)
        }
    }

    /**
     * Inserts on the io scheduler; success and failure are only logged.
     */
    private fun saveHistory(history: PodcastHistory) {
        draroTorDatabase.getPodcastHistoryDao().insertHistory(history)
            .subscribeOn(Schedulers.io())
            .doOnError { error -> error.printStackTrace() }
            .subscribe(
                {
                    Log.d(TAG, "subscribe")
                },
                { error ->
                    error.printStackTrace()
                })
    }

    /**
     * Adds a listener that overrides nothing, so scrolling triggers no loading; each feed response
     * adds one more.
     */
    private fun setupScrollListener() {

        val recyclerView: RecyclerView =
            requireView().findViewById(R.id.rvMelvatra)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
    }

    /**
     * Runs for every feed response: sets a new layout manager, hands the adapter the whole feed
     * and binds it. -1 is the same value updatePlayingEpisode sends when no episode matches.
     */
    private fun setupRecycler(response: LandaLioViewState) {
        val recyclerView: RecyclerView =
            requireView().findViewById(R.id.rvMelvatra)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        recyclerviewAdapter.updateList(
            response,
            -1
        )

        recyclerView.adapter = recyclerviewAdapter
        recyclerviewAdapter.items.size
    }

    /**
     * Analytics
     */
    private fun trackLandingScreen() {
        // Records the landing view under the podcast_fragment name with empty extra fields.
        TrackerHelper.trackView(
            requireContext(),
            "podcast_fragment",
            "podcast_fragment",
            "", ""
        )
    }

    private fun trackScreenView() {
        // The slug includes a trailing space, which is logged as is.
        val screenSlug = "podcast_landing "
        AnalyticsTracker.logScreenView(
            requireActivity(),
            screenSlug
        )
    }

    /**
     * Handles reply code 1: the times are milliseconds and go to updateProgress; when the bundle's
     * track index (0 if absent) is inside playlist, playingEpisodeId follows it.
     */
    private fun updatePlaybackProgress(resultData: Bundle?) {
        if (resultData != null && resultData.containsKey("DATA_PLAYBACK_PROGRESS")) {
            try {
                updateProgress(
                    requireContext(),
                    resultData.getLong("DATA_PLAYBACK_PROGRESS", 0),
                    resultData.getLong("DATA_TRACK_DURATION", 0)
                )

                if (LandaLioFragment.playlist.size > resultData.getInt("RESULT_DATA_NEXT_TRACK", 0)) {
                    playingEpisodeId = LandaLioFragment.playlist[resultData.getInt("RESULT_DATA_NEXT_TRACK", 0)].id
                }
            } catch (e: Exception) {
                Log.e("Error", e.message ?: "")
            }
        }
    }

    /**
     * Hides the shimmer and keeps the feed, binds the list, then, except for share launches, may
     * auto-play the featured section.
     */
    private fun onPodcastResponse(response: LandaLioViewState?) {
        requireView().findViewById<ShimmerFrameLayout>(R.id.videoLandingShimmer).visibility = View.GONE
        requireView().findViewById<ShimmerFrameLayout>(R.id.videoLandingShimmer).stopShimmer()
        podcastResponse = response

        if (response != null) {
            setupRecycler(response)
        }
        setupScrollListener()

        if (!fromShare) {

            podcastResponse?.let { landing ->
                val firstSection = landing.videoList[0]

                // Auto-play needs the first section to be featured with episodes, a controller to
                // exist, and a session that has never held media. For example, coming back while
                // an episode is paused leaves the session alone.
                if (firstSection is FeaturedPodcastViewState) {
                    val featuredPodcast = firstSection

                    if (featuredPodcast.videoList.isNotEmpty() && isPlayerActive() && playerController!!.playbackState == PlaybackStateCompat.STATE_NONE) {
                        autoPlayFeatured(featuredPodcast)
                    }
                }
            }
        }
    }

    /**
     * Replaces the shared playlist with a new list of the featured episodes, plays the first one
     * and collapses the sheet to a 105 dp peek; nothing plays when the section is empty.
     */
    private fun autoPlayFeatured(featuredPodcast: FeaturedPodcastViewState) {

        // The caller only reaches this while isPlayerActive is true, so dispatchPlay below uses
        // the controller from an earlier connection.
        if (::mediaBrowser.isInitialized && !mediaBrowser.isConnected) {
            try { mediaBrowser.connect() } catch (e: IllegalStateException) { e.printStackTrace() }
        }

        playlist = featuredPodcast.videoList.toMutableList()

        if (playlist.isNotEmpty()) {
            currentPosition = 0
            playingEpisodeId = playlist[0].id

            dispatchPlay(playlist, currentPosition)

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

            bottomSheetBehavior.peekHeight =
                NewsMapper.dpToPx(requireContext(), 105f).toInt()
        }
    }

    /**
     * true hides the settings icon and false shows it; a missing view is ignored.
     */
    fun setToolbarSettingVisible(hide: Boolean) {
        val settingIcon = requireView().findViewById<ImageView?>(R.id.toolbarPodcastSetting)
        if (hide) {
            settingIcon?.visibility = View.GONE
        } else {
            settingIcon?.visibility = View.VISIBLE
        }
    }

    /**
     * Response to a StatusEvent: marks playback off, drops the sheet to zero height, detaches
     * mediaCallback, disconnects and stops polling. A failure at any step skips the remaining
     * steps and is only logged.
     */
    private fun releasePlayer() {

        try {
            isPlaying = false
            notifyPlaybackChanged(false)
            bottomSheetBehavior.peekHeight = 0
            // Reads the controller back from the activity, where onConnected registered it.
            val activityController = MediaControllerCompat.getMediaController(activity!!)
            activityController?.unregisterCallback(mediaCallback)
            mediaBrowser.disconnect()
            handler.removeCallbacks(progressRunnable)
            isProgressPosting = false
        } catch (e: Exception) {
            Log.e("ERROR", e.message ?: "")
        }
    }

    /**
     * Only while the fragment tagged podcast_fragment is a visible LandaLioFragment, asks the
     * featured row at adapter position 0 to redraw its play icons. A row that is off screen or of
     * another type throws, and updatePlayingState catches it.
     */
    private fun refreshFeaturedIcons() {
        val fragment = requireActivity().supportFragmentManager
            .findFragmentByTag("podcast_fragment")

        if (fragment is LandaLioFragment && fragment.isVisible) {

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvMelvatra)
            val holder = recyclerView.findViewHolderForAdapterPosition(0)

            (holder as FeaturedPodcastViewHolder).adapter.updatePlayIcons()
        }
    }

    /**
     * position and duration are milliseconds; the labels and seek bar use whole seconds. For
     * example, position 65400 and duration 1800000 show 01:05 of 30:00, with max 1800 and progress
     * 65.
     */
    private fun updateProgress(context: Context, position: Long, duration: Long) {
        try {

            // A zero duration leaves the previous total and seek bar max in place.
            if (duration > 0) {
                val formattedDuration = DateUtils.formatElapsedTime(duration / 1000)
                val durationView =
                    requireView().findViewById<MaterialTextView?>(R.id.sheet_duration_view)
                if (durationView != null) {
                    durationView.text = formattedDuration
                    requireView().findViewById<SeekBar>(R.id.sheet_playback_seek_bar).max =
                        duration.toInt() / 1000
                }
            }
            val formattedPosition = DateUtils.formatElapsedTime(position / 1000)
            val timePlayed =
                requireView().findViewById<MaterialTextView?>(R.id.sheet_time_played_view)
            if (timePlayed != null) {
                timePlayed.text = formattedPosition

                timePlayed.contentDescription =
                    context.getString(R.string.descr_expanded_player_time_played) + ": " + formattedPosition
            }

            requireView().findViewById<SeekBar>(R.id.sheet_playback_seek_bar).progress =
                position.toInt() / 1000

            // The play button follows the session state rather than isPlaying: buffering shows the
            // spinner in place of the button, playing shows the button, both with the pause icon,
            // and any other state shows the play icon.
            if (::mediaController.isInitialized) {
                val state = mediaController.playbackState.state

                when (state) {
                    PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                        if (state == PlaybackStateCompat.STATE_BUFFERING) {
                            requireView().findViewById<ContentLoadingProgressBar?>(R.id.progress_player)?.visibility =
                                View.VISIBLE
                            requireView().findViewById<ImageView?>(R.id.sheet_play_button)?.visibility =
                                View.INVISIBLE
                        } else {
                            requireView().findViewById<ContentLoadingProgressBar?>(R.id.progress_player)?.visibility =
                                View.GONE
                            requireView().findViewById<ImageView?>(R.id.sheet_play_button)?.visibility =
                                View.VISIBLE
                        }
                        requireView().findViewById<ImageView?>(R.id.sheet_play_button)?.setImageResource(
                            R.drawable.ic_pause
                        )
                    }

                    else -> requireView().findViewById<ImageView?>(R.id.sheet_play_button)
                        ?.setImageResource(R.drawable.ic_play)
                }
            }

        } catch (e: Exception) {
            Log.e("ERROR", e.message.toString())
        }
    }

    /**
     * In every featured section, clears each episode's flag, sets the flag of selectedEpisodeId to
     * isPlaying, then redraws the icons; with no selection every flag ends false. Errors,
     * including those from refreshFeaturedIcons, are printed.
     */
    private fun updatePlayingState(isPlaying: Boolean) {
        try {

            if (!podcastResponse?.videoList.isNullOrEmpty()) {

                podcastResponse?.videoList?.forEachIndexed { index, item ->

                    if (item is FeaturedPodcastViewState) {

                        val videoList = item.videoList

                        // Reset all episodes
                        videoList.forEach { it.isPlaying = false }

                        // Find selected episode
                        videoList.firstOrNull { it.id == selectedEpisodeId }
                            ?.isPlaying = isPlaying
                    }
                }
                refreshFeaturedIcons()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes a play request by session state: with no media yet the episode is played straight
     * from the given list; otherwise updatePlayerState switches within the session using only pos.
     * Before the first connection, or in states such as error, nothing happens.
     */
    private fun dispatchPlay(episodes: List<PodcastinSectionVS>, pos: Int) {
        if (::mediaController.isInitialized) {
            when (mediaController.playbackState.state) {
                PlaybackStateCompat.STATE_NONE -> {
                    playPodcast(episodes, pos)
                }

                // While the session holds media (playing, paused, or stopped at the end of its
                // queue), the request goes through updatePlayerState, which switches or resumes
                // within the session.
                PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_PAUSED,
                PlaybackStateCompat.STATE_STOPPED,
                PlaybackStateCompat.STATE_BUFFERING,
                PlaybackStateCompat.STATE_CONNECTING -> {
                    updatePlayerState(pos)
                }
            }
        }
    }

    /**
     * When paused on the episode already requested (playingEpisodeId equals lastEpisodeId) it only
     * resumes and returns; otherwise it shows the spinner when leaving a playing or paused
     * episode, hides it for other states, and hands the observed state to playSelectedEpisode.
     */
    @SuppressLint("CheckResult")
    private fun updatePlayerState(position: Int) {
        val state = mediaController.playbackState.state
        when (state) {
            PlaybackStateCompat.STATE_PAUSED -> {
                // The paused episode is the requested one: just resume it
                if (playingEpisodeId.equals(lastEpisodeId)) {
                    mediaController.transportControls.play()
                    return
                }
                requireView().findViewById<ContentLoadingProgressBar?>(R.id.progress_player)?.visibility =
                    View.VISIBLE
            }

            PlaybackStateCompat.STATE_PLAYING -> {
                requireView().findViewById<ContentLoadingProgressBar?>(R.id.progress_player)?.visibility =
                    View.VISIBLE
            }

            else -> {
                requireView().findViewById<ContentLoadingProgressBar?>(R.id.progress_player)?.visibility =
                    View.GONE
            }
        }
        playSelectedEpisode(state, position)
    }

    /**
     * First play on an empty session: starts the episode's audio URL, starts the poll and asks for
     * the queue index, then writes its history row the same way playSelectedEpisode does.
     */
    @SuppressLint("CheckResult")
    private fun playPodcast(episodes: List<PodcastinSectionVS>, pos: Int) {
        if (mediaController.playbackState.state == PlaybackStateCompat.STATE_NONE) {
            requireView().findViewById<ContentLoadingProgressBar?>(R.id.progress_player)?.visibility =
                View.VISIBLE
        }
        val bundle = Bundle()
        bundle.putString("place", "podcast_landing")
        bundle.putString("category_title", episodes[pos].title)
        mediaController.transportControls.playFromUri(Uri.parse(episodes[pos].audioUrl), null)
        if (!isProgressPosting) {
            handler.postDelayed(progressRunnable, 0)
            isProgressPosting = true
        }
        // The code 2 reply binds the sheet to the reported index.
        playerController?.requestNextTrack(resultReceiver)
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val formattedDate = sdf.format(Date())
            val name = episodes[pos].catName ?: ""
            val podcastID = if (episodes[pos].id.contains("-")) {
                episodes[pos].id.split("-")[1]
            } else {
                episodes[pos].id
            }

            episodeDuration = if (episodes[pos].duration::class.simpleName == "String") parseDuration(episodes[pos].duration as String) else episodes[pos].duration as Int
            val url = episodes[pos].audioUrl
            val datetime = episodes[pos].lastUpdatedDatetime
            val imageurl = episodes[pos].thumbnailUrl
            val title = episodes[pos].title
            // Holds the seek bar value at call time, in seconds.
            val position = requireView().findViewById<SeekBar>(R.id.sheet_playback_seek_bar).progress.toLong()
            val dur = episodeDuration.toLong()
            val playbackState = playerController?.playbackState ?: PlaybackStateCompat.STATE_PAUSED

            val history = PodcastHistory(
                0,
                url,
                title,
                imageurl,
                dur,
                playbackState,
                position,
                podcastID,
                formattedDate,
                "",
                name,
                datetime,
            )

            if (draroTorDatabase.getPodcastHistoryDao().existsInHistory(podcastID)) {
                draroTorDatabase.getPodcastHistoryDao().deleteHistory(podcastID)
                    .subscribeOn(Schedulers.io())
                    .doOnError { it.printStackTrace() }
                    .subscribe {
                        saveHistory(history)
                    }
            } else {
                saveHistory(history)
            }
        } catch (e: Exception) {
            Log.e("ERROR", e.message ?: "")
        }
    }

    /**
     * Subscribes to five bus events; the null checks keep repeated calls on one instance from
     * stacking subscriptions.
     */
    private fun subscribeToRxEvents() {
        if (podcastDisposable == null) {

            // A played event starts or switches playback through handleEpisodeEvent.
            podcastDisposable = RxEvents.EventBusHolder
                .subscribeToEvent(RxEvents.PodcastPlayedEvent::class.java)
                .doOnError { it.printStackTrace() }
                .subscribe({ event ->
                    handleEpisodeEvent(event)
                },
                    { it.printStackTrace() })
        }

        if (podcastPlayListDisposable == null) {
            // A selected item skips the session to that queue index, opens that podcast's detail
            // page and binds the sheet to playlist at the same index; the event is ignored before
            // the first connection.
            podcastPlayListDisposable = RxEvents.EventBusHolder
                .subscribeToEvent(RxEvents.ItemSelectedEvent::class.java)
                .doOnError { it.printStackTrace() }
                .subscribe({ event ->
                    if (::mediaController.isInitialized) {
                        mediaController.transportControls.skipToQueueItem(event.position.toLong())

                        Log.d("--Ab", "callMelvaTraAPI4: pid ${event.podcastId}")
                        val factory = MelvaTraFragment.Companion

                        showFragment(factory.newInstance(event.podcastId, event.podcastId, false), "PODCAST_DETAIL_FRAGMENT")
                        bindPlayerSheet(event.position)
                    }
                },
                    { it.printStackTrace() })
        }

        if (podcastPauseDisposable == null) {
            // A pause request pauses the session and records the episode, so a later play of the
            // same episode resumes instead of restarting.
            podcastPauseDisposable = RxEvents.EventBusHolder
                .subscribeToEvent(RxEvents.PodcastPausedEvent::class.java)
                .doOnError { it.printStackTrace() }
                .subscribe({ event ->
                    if (::mediaController.isInitialized) {
                        mediaController.transportControls.pause()
                        lastEpisodeId = event.episodeId
                    }
                },
                    { it.printStackTrace() })
        }
        if (addPodcastSubscriptionDisposable == null) {
            // Received events do nothing here; the subscription only prints errors.
            addPodcastSubscriptionDisposable = RxEvents.EventBusHolder
                .subscribeToEvent(RxEvents.UserActionEvent::class.java)
                .doOnError { it.printStackTrace() }
                .subscribe({ },
                    { it.printStackTrace() })
        }
        if (stopMiniPlayerDisposable == null) {
            // Any status event releases the player.
            stopMiniPlayerDisposable = RxEvents.EventBusHolder
                .subscribeToEvent(RxEvents.StatusEvent::class.java)
                .doOnError { it.printStackTrace() }
                .subscribe({ releasePlayer() },
                    { it.printStackTrace() })
        }
    }

    /**
     * The first played event fills the shared playlist; later ones go to latestPlaylist so
     * playSelectedEpisode can compare them. For example, a later event with position 3 sets
     * currentPosition 3 and selects its fourth episode; an empty event list only re-marks the
     * current selection.
     */
    private fun handleEpisodeEvent(event: RxEvents.PodcastPlayedEvent) {
        if (event.playlist.isNotEmpty()) {

            if (playlist.isEmpty()) {
                playlist = event.playlist.toMutableList()
            } else {
                latestPlaylist = event.playlist.toMutableList()
            }

            currentPosition = event.position

            // Both ids come from the event's own list at its position, whichever list it was
            // stored in.
            playingEpisodeId = event.playlist[currentPosition].id
            selectedEpisodeId = event.playlist[currentPosition].id

            // While disconnected, latestPlaylist (if any) becomes the queue and playback waits for
            // onConnected; while connected, the request goes through dispatchPlay and the sheet
            // peeks at 105 dp.
            if (::mediaBrowser.isInitialized && !mediaBrowser.isConnected) {
                if (latestPlaylist.isNotEmpty()) {
                    playlist.clear()
                    playlist.addAll(latestPlaylist)
                }
                // Playback starts from onConnected once the browser is connected
                pendingPlayback = true
                try {
                    mediaBrowser.connect()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            } else {
                dispatchPlay(event.playlist, event.position)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

                bottomSheetBehavior.peekHeight =
                    NewsMapper.dpToPx(requireContext(), 105f).toInt().unboxIntOrZero()
            }
        }

        // Marks the episode playing in the feed before the session reports STATE_PLAYING.
        selectedEpisodeId?.let {
            updatePlayingEpisode(true, it)
        }
    }

    /**
     * A tap flips between collapsed and expanded, switching layouts first; taps while dragging or
     * settling do nothing.
     */
    private fun toggleSheet(view: View) {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {

            showMiniPlayer(view)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            hideMiniPlayer(view)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Observes the presenter's result for the podcast endpoint and page, tied to the view
     * lifecycle; only Success reaches onPodcastResponse, Loading and Error are only logged.
     */
    private fun loadPodcastFeed(page: Int) {

        val baseUrl = "https://feeds.example/appapi/"
        if (baseUrl.isNotEmpty() && baseUrl.isNotBlank()) {
            viewModel.loadLandaLio("$baseUrl${"podcast"}", page).observe(viewLifecycleOwner) {
                when (it) {
                    is ApiResult.Loading -> Log.v("Api Call", "Loading")
                    is ApiResult.Success<*> -> {
                        Log.v("Api Call", "Success")
                        // The payload is cast to the landing view state; a null payload only hides
                        // the shimmer and adds the scroll listener.
                        onPodcastResponse(it.getPayload() as LandaLioViewState?)
                    }
                    is ApiResult.Error -> Log.v("Api Call", "Failed")
                }
            }
        }
    }

    /**
     * Re-broadcasts the playing state, then adds the page to main_content_frame_podcast on the
     * activity's back stack under its tag; an already added page takes the childFragmentManager
     * branch instead. A destroyed manager skips the add.
     */
    private fun showFragment(fragment: Fragment, fragmentTag: String) {
        try {
            notifyPlaybackChanged(isPlaying)

            if (fragment.isAdded) {
                childFragmentManager.beginTransaction().show(fragment)
            } else {
                if (!requireActivity().supportFragmentManager.isDestroyed) {

                    requireActivity().supportFragmentManager.beginTransaction().apply {
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        add(R.id.main_content_frame_podcast, fragment, fragmentTag)
                        addToBackStack(fragmentTag)
                        commit()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * After a detail page closes, marks the selected episode playing in the landing feed if the
     * podcast_fragment landing is visible; it always passes true.
     */
    private fun updateVisibleFragmentPlaying() {
        val fragment = requireActivity().supportFragmentManager
            .findFragmentByTag("podcast_fragment") as LandaLioFragment

        if (fragment.isVisible) {
            updatePlayingState(true)
        }
    }

    /**
     * Half a second after view creation, asks the host to select the latestpodcast type.
     */
    private fun scheduleHomeUpdate() {
        Handler(Looper.getMainLooper()).postDelayed({
            homeCallback?.onTypeSelected("latestpodcast")
        }, 500)
    }

    /**
     * Splits at the first colon, so "45:30" gives 2730. Without a colon both parts are the whole
     * string, so "90" gives 5490; a value such as "1:02:03" throws NumberFormatException.
     */
    private fun parseDuration(duration: String): Int {
        val minutes = duration.substringBefore(":").toInt()
        val seconds = duration.substringAfter(":").toInt()
        return (minutes * 60) + seconds
    }

    /**
     * Makes the sheet visible, fills it from playlist[position], then rebinds share, play or
     * pause, skip and seek to that entry; each call replaces the previous listeners. An
     * out-of-range position is caught and logged after the sheet is already visible.
     */
    fun bindPlayerSheet(position: Int) {
        try {

            bottomSheet.visibility = View.VISIBLE

            shareUrl = playlist[position].shareUrl
            Glide.with(requireContext()).asBitmap().load(playlist[position].thumbnailUrl).transform(
                RoundedCorners(10)
            ).apply(RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_medium))
                .into(requireView().findViewById<ImageView>(R.id.sheet_large_podcast_cover))
            // An empty title hides the category label; hideMiniPlayer makes it visible again.
            if (playlist[position].title.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvCategoryTitle).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tvCategoryTitle).text = playlist[position].title
            requireView().findViewById<MaterialTextView>(R.id.sheet_episode_title).text =
                playlist[position].title

            // The click reads playlist when tapped, so it shares whatever entry sits at this index
            // by then.
            requireView().findViewById<View>(R.id.btnPodcastCategoryShare).setOnClickListener {
                val shareData = ShareData()
                shareData.id = playlist[position].id
                shareData.itemType = "podcast"
                shareData.itemTitle = playlist[position].title
                shareData.contentUrl = playlist[position].shareUrl
                shareData.vidURL = playlist[position].audioUrl
                shareData.imageUrl = playlist[position].thumbnailUrl
                ShareHelper.shareFromSource(requireActivity(), shareData)
            }

            requireView().findViewById<ImageView>(R.id.sheet_play_button).setOnClickListener {
                // Each tap reads the live session state and switches the icon at once rather than
                // waiting for the next poll; without a controller the tap does nothing.
                if (mediaController.playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                    if (playerController != null) {
                        playerController!!.transportControls.pause()
                        requireView().findViewById<ImageView>(R.id.sheet_play_button)
                            .setImageResource(R.drawable.ic_play)
                        notifyPlaybackChanged(false)
                    }
                } else {
                    if (playerController != null) {
                        playerController!!.transportControls.play()
                        requireView().findViewById<ImageView>(R.id.sheet_play_button)
                            .setImageResource(R.drawable.ic_pause)
                        notifyPlaybackChanged(true)
                    }
                }
            }

            requireView().findViewById<ImageView>(R.id.sheet_skip_back_button)
                .setOnClickListener {
                    playerController?.seekBackward()
                }
            requireView().findViewById<ImageView>(R.id.sheet_skip_forward_button)
                .setOnClickListener {
                    // The episode's full duration, converted to milliseconds, caps the 10-second skip.
                    // For example, "3:07" gives 187000.
                    val duration =
                        parseDuration(playlist[position].duration)
                    playerController?.seekForward(duration * 1000L)
                }

            // The bar's units are seconds, as updateProgress sets them; the last value is passed
            // to seekTo when the drag ends, and no seek happens while max is still 0.
            requireView().findViewById<SeekBar>(R.id.sheet_playback_seek_bar)
                .setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    private var seekPosition = 0
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        seekPosition = progress
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        if (requireView().findViewById<SeekBar>(R.id.sheet_playback_seek_bar).max > 0) {
                            if (playerController != null) {
                                playerController!!.seekTo(seekPosition.toLong())
                            }
                        }
                        val timePlayed =
                            requireView().findViewById<MaterialTextView?>(R.id.sheet_time_played_view)
                        if (timePlayed != null) {
                            timePlayed.text = DateUtils.formatElapsedTime(
                                seekPosition.toLong()
                            )
                        }
                    }
                })
        } catch (e: Exception) {
            Log.e("ERROR", e.message.toString())
        }
    }

    /**
     * Expanded layout: hides the background art and category title, shows the minimize control,
     * hangs the thumbnail below ll_download and hides the host toolbar.
     */
    fun showMiniPlayer(view: View) {

        if (requireView().findViewById<ImageView>(R.id.player_background) != null && requireView().findViewById<TextView>(
                R.id.tvCategoryTitle
            ) != null && requireView().findViewById<ImageView>(R.id.iv_minimize_sheet) != null
        ) {
            requireView().findViewById<ImageView>(R.id.player_background).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tvCategoryTitle).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.iv_minimize_sheet).visibility =
                View.VISIBLE
        }

        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.podcastPlayer)

        val set = ConstraintSet()
        set.clone(constraintLayout)

        // Attach below the download row
        set.connect(
            R.id.show_thumbnail_all,
            ConstraintSet.TOP,
            R.id.ll_download,
            ConstraintSet.BOTTOM,
            0
        )

        set.applyTo(constraintLayout)

        // Hide toolbar in landing
        (requireActivity() as HomeActivityRevamp).hideToolbar()
    }

    /**
     * Reverse of showMiniPlayer: pins the thumbnail 25 dp below the player's top edge, restores
     * the background and title, hides the minimize control and shows the host toolbar.
     */
    fun hideMiniPlayer(view: View) {
        val constraintLayout =
            view.findViewById<ConstraintLayout>(R.id.podcastPlayer)

        val set = ConstraintSet()
        set.clone(constraintLayout)

        val margin = NewsMapper.dpToPx(
            DraroTorApplication.getInstance().applicationContext,
            25f
        ).toInt().unboxIntOrZero()

        set.connect(
            R.id.show_thumbnail_all,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            margin
        )

        set.applyTo(constraintLayout)

        requireView().findViewById<ImageView?>(R.id.player_background)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView?>(R.id.iv_minimize_sheet)?.visibility = View.GONE
        requireView().findViewById<TextView?>(R.id.tvCategoryTitle)?.visibility = View.VISIBLE
        (requireActivity() as HomeActivityRevamp).showToolbar()
    }

    /**
     * Collapses the sheet to a 105 dp peek and starts the progress poll if it is not posted yet.
     */
    fun showBottomSheetPeek() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.peekHeight =
            NewsMapper.dpToPx(requireContext(), 105f).toInt().unboxIntOrZero()
        if (!isProgressPosting) {
            handler.postDelayed(progressRunnable, 0)
            isProgressPosting = true
        }
    }

    /**
     * Ids are matched exactly against playPodcastId.
     * positionToUpdate is -1 when nothing matches and stays 0 when there is no featured section.
     */
    fun updatePlayingEpisode(isPlaying: Boolean, playPodcastId: String) {

        // Each featured section overwrites positionToUpdate, so the last one wins; the matching
        // episode gets isPlaying and, unlike updatePlayingState, the other flags are left alone.
        var positionToUpdate = 0
        podcastResponse?.videoList?.forEachIndexed { index, item ->

            if (item is FeaturedPodcastViewState) {

                val episode = item.videoList.firstOrNull {
                    it.id == playPodcastId
                }

                episode?.isPlaying = isPlaying

                positionToUpdate =
                    item.videoList.indexOf(
                        item.videoList.filter {
                            it.id == playPodcastId
                        }.firstOrNull()
                    )
            }
        }

        // A show page may post its playlist before the landing's own feed has loaded: there is no
        // list to update yet.
        recyclerviewAdapter.updateList(
            podcastResponse ?: return,
            positionToUpdate
        )
    }

    /**
     * Replaces whatever sits in main_content_frame_podcast and pushes an unnamed back-stack entry.
     */
    fun replaceFragment(fragment: Fragment, tag: String) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.replace(R.id.main_content_frame_podcast, fragment, tag)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * true shows the active settings icon and false the inactive one.
     */
    fun setSettingsIconActive(active: Boolean) {
        if (!active) {
            requireView().findViewById<ImageView>(R.id.toolbarPodcastSetting)
                .setImageResource(R.drawable.ic_settings_inactive)
        } else {
            requireView().findViewById<ImageView>(R.id.toolbarPodcastSetting)
                .setImageResource(R.drawable.ic_settings_active)
        }
    }

    /**
     * Records the flag and informs the page on top of main_content_frame_podcast: detail pages get
     * playingEpisodeId (MelvaTraFragment also the playlist) and are skipped while no id is known;
     * otherwise, or when nothing visible is there, this landing's feed is updated.
     */
    fun notifyPlaybackChanged(isPlaying: Boolean) {
        wasPlaying = isPlaying
        this.isPlaying = isPlaying
        val fragment =
            if (isAdded && !requireActivity().supportFragmentManager.isDestroyed) {
                requireActivity().supportFragmentManager
                    .findFragmentById(R.id.main_content_frame_podcast)
            } else {
                null
            }

        if (fragment != null && fragment.isVisible) {
            when (fragment) {
                is LandaLioFragment -> updatePlayingState(isPlaying)
                is MelvaTraFragment -> playingEpisodeId?.let {
                    fragment.updatePlayingState(it, isPlaying, playlist)
                }
                is PodcastCategoryDetailFragment -> playingEpisodeId?.let {
                    fragment.updatePlayingState(it, isPlaying)
                }
                is QuaberiaFragment -> playingEpisodeId?.let {
                    fragment.updatePlayingState(it, isPlaying)
                }
                else -> updatePlayingState(isPlaying)
            }
        } else {
            updatePlayingState(isPlaying)
        }
    }

    /**
     * The host must implement TopNewsSelectionListener, or this cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        homeCallback = context as TopNewsSelectionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_podcast_main, container, false)

    /**
     * Shows the activity's mini player again, then detaches mediaCallback, disconnects, stops
     * polling and disposes all five event subscriptions.
     */
    override fun onDestroy() {
        (requireActivity() as HomeActivityRevamp).showPodcastMiniPlayer()
        super.onDestroy()

        val activityController = MediaControllerCompat.getMediaController(activity!!)
        activityController?.unregisterCallback(mediaCallback)
        if (::mediaBrowser.isInitialized) mediaBrowser.disconnect()
        handler.removeCallbacks(progressRunnable)
        addPodcastSubscriptionDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        stopMiniPlayerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        podcastDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        podcastPauseDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        podcastPlayListDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Keeps the activity's mini player hidden while this screen is resumed.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as HomeActivityRevamp).hidePodcastMiniPlayer()
    }

    /**
     * The first start follows onViewCreated, which has created the browser, so this is also the
     * first connection; later starts reconnect after onStop.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as HomeActivityRevamp).hidePodcastMiniPlayer()
        if (::mediaBrowser.isInitialized) {
            if (!mediaBrowser.isConnected) {
                try {
                    mediaBrowser.connect()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Stops the session only when it is neither playing nor paused, so audio keeps going in the
     * background; then detaches mediaCallback and disconnects, which onStart reverses.
     */
    override fun onStop() {
        super.onStop()

        if (::mediaController.isInitialized && isPlayerActive()) {
            if (playerController!!.playbackState != PlaybackStateCompat.STATE_PLAYING) {
                if (playerController!!.playbackState != PlaybackStateCompat.STATE_PAUSED) {
                    mediaController.transportControls.stop()
                }
            }
        }
        val activityController = MediaControllerCompat.getMediaController(activity!!)
        activityController?.unregisterCallback(mediaCallback)
        if (::mediaBrowser.isInitialized) mediaBrowser.disconnect()
    }

    /**
     * Order matters: the arguments are read before setupBottomSheet uses fromShare and podcastId,
     * and mediaBrowser and bottomSheet are set before setupBottomSheet and onStart use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scheduleHomeUpdate()

        (requireActivity() as HomeActivityRevamp).updateToolbarIcons(true)

        firebaseAnalyticsHelper = AnalyticsTracker(DraroTorApplication.getInstance().applicationContext)

        (requireActivity() as HomeActivityRevamp).hidePodcastMiniPlayer()
        fromShare = arguments?.getBoolean(KEY_IS_FROM_SHARE).nullToFalse()
        podcastId = arguments?.getString(KEY_PID)
        val mediaSessionService =
            ComponentName(activity!!, MusicService::class.java)

        podcastToolbar = view.findViewById(R.id.toolbar_podcast)

        requireView().findViewById<ImageView>(R.id.toolbar_back_btn).setOnClickListener { onBackPressed() }

        (activity as HomeActivityRevamp).getCachedView(R.id.vertical_mini_player).setVisibility(View.GONE)

        // If settings is already on top it is popped and the icon marked inactive; otherwise it is
        // opened and the icon marked active.
        requireView().findViewById<ImageView>(R.id.toolbarPodcastSetting).setOnClickListener {
            if (requireActivity().supportFragmentManager
                    .findFragmentById(R.id.main_content_frame_podcast) is PodcastSettingsFragment2
            ) {
                setSettingsIconActive(false)
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                setSettingsIconActive(true)
                openSettingsFragment()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvMelvatra).isNestedScrollingEnabled = false

        // Created only once per instance, so a recreated view keeps the same browser and
        // connectionCallback.
        if (!::mediaBrowser.isInitialized) {
            mediaBrowser = MediaBrowserCompat(
                activity!!, mediaSessionService, connectionCallback, null
            )
        }
        bottomSheet = view.findViewById(R.id.podcastPlayer)

        setupBottomSheet()
        trackScreenView()
    }

    /**
     * Adds the settings page over the podcast frame on the back stack, only while attached.
     */
    fun openSettingsFragment() {
        if (isAdded) {
            requireActivity().supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(
                    R.id.main_content_frame_podcast,
                    PodcastSettingsFragment2(),
                    "PODCAST_SETTINGS_FRAGMENT"
                )
                .addToBackStack("PODCAST_SETTINGS_FRAGMENT")
                .commit()
        }
    }

    /**
     * An expanded sheet collapses first; otherwise the page on top of main_content_frame_podcast
     * closes itself, and when none of the known pages is on top the podcast screen closes and the
     * host mini player is shown.
     */
    fun onBackPressed() {

        val fragment = requireActivity().supportFragmentManager.findFragmentById(R.id.main_content_frame_podcast)

        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            showBottomSheetPeek()
        } else {
            if (fragment is PodcastCategoryDetailFragment) {

                Log.d("--ABbackPress", "doBackPress: pcdf ")
                fragment.closeFragment()
                updateVisibleFragmentPlaying()

            } else if (fragment is MelvaTraFragment) {

                Log.d("--ABbackPress", "doBackPress: pdf ")
                fragment.closeFragment()
                updateVisibleFragmentPlaying()
            } else if (fragment is PodcastSettingsFragment2) {

                fragment.closeSettings()

            } else if (fragment is PodcastSettingsFragment) {

                fragment.goBack()

            } else if (fragment is QuaberiaFragment) {

                Log.d("--ABbackPress", "doBackPress: pcf ")
                fragment.navigateBack()
            } else {
                Log.d("--ABbackPress", "doBackPress: else ")
                (requireActivity() as HomeActivityRevamp).showPodcastMiniPlayer()
                (requireActivity() as HomeActivityRevamp).closePodcastScreen()
                (requireActivity() as HomeActivityRevamp).updateToolbarIcons(false)
            }
        }
    }
}
