/*
 * Runs podcast audio playback as a media browser service built on ExoPlayer and a media session. A
 * play-from-URI request reaches SessionCallback, which builds a media source, queues the rest of
 * the playlist held by LandaLioFragment, and wires the player into a MediaSessionConnector. Play,
 * pause and stop are pushed to the session through setPlaybackState so controllers see the current
 * state. The notification helper posts a notification, and the service enters the foreground when
 * it becomes ongoing and stops itself when it is cancelled. onCreate must run first because it
 * builds the player and session that the callbacks use, and releasePlayer tears both down on stop
 * or destroy.
 */
package com.drarotor.ui.podcast.podcastplayer

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.drarotor.R
import com.drarotor.common.AppLogger
import com.drarotor.common.BooleanFlag
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import com.drarotor.util.rx.RxEvents.EventBusHolder
import com.drarotor.util.rx.RxEvents.StatusEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.greenrobot.eventbus.EventBus

@ExperimentalCoroutinesApi
class MusicService() : MediaBrowserServiceCompat() {

    /**
     * Created in onCreate and released in releasePlayer; most uses go through safe calls, but
     * onPlayFromUri dereferences it with !!.
     */
    private var mediaSession: MediaSessionCompat? = null
    private lateinit var stateBuilder: PlaybackStateCompat.Builder
    /**
     * Built in onCreate, set to null by releasePlayer, and rebuilt by playMediaSource when it is
     * null.
     */
    private var player: ExoPlayer? = null
    /**
     * Last URI handled by onPlayFromUri; a repeat request for the same URI resumes the current
     * player instead of building a new source.
     */
    private var currentUri: Uri? = null
    private val sessionCallback = SessionCallback()

    private lateinit var packageValidator: PackageValidator
    private lateinit var notificationHelper: PodcastNotificationHelper

    /**
     * Makes onNotificationPosted call startForeground once per foreground period; it is cleared
     * when the notification is cancelled.
     */
    private var isForeground: Boolean = false

    private lateinit var mediaSessionConnector: MediaSessionConnector
    private lateinit var audioManager: AudioManager
    private var audioAttributes: AudioAttributes?=null
    private lateinit var mediaSourceFactory: ProgressiveMediaSource.Factory
    /**
     * Sends audio focus changes to handleAudioFocusChange.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { handleAudioFocusChange(it) }
    private val notificationListener = NotificationListener()


    /**
     * Ties the service lifetime to the playback notification: an ongoing notification moves the
     * service into the foreground, and a cancelled one stops it.
     */
    private inner class NotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            super.onNotificationCancelled(notificationId, dismissedByUser)
            // Leaves the foreground and removes the notification before stopSelf, then posts a
            // StatusEvent with an empty string on the event bus.
            stopForeground(true)
            isForeground = false
            stopSelf()
            EventBusHolder.post(StatusEvent(""))
        }

        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            super.onNotificationPosted(notificationId, notification, ongoing)
            // Only an ongoing notification promotes the service, and only when it is not already
            // in the foreground, so repeated updates during playback skip this block.
            if (ongoing && !isForeground) {
                // Below API 33 the two-argument startForeground is used; from TIRAMISU on, the
                // media playback service type is passed as well.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Puts the service into the started state before promoting it, so it keeps
                    // running after bound clients disconnect.
                    ContextCompat.startForegroundService(
                        applicationContext,
                        Intent(applicationContext, this@MusicService::class.java)
                    )
                    // Notification id NOTIFICATION_ID must match in both branches so later updates replace the
                    // same foreground notification.
                    startForeground(PodcastConstants.NOTIFICATION_ID, notification)
                } else {
                    ContextCompat.startForegroundService(
                        applicationContext,
                        Intent(applicationContext, this@MusicService::class.java)
                    )
                    startForeground(
                        PodcastConstants.NOTIFICATION_ID,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    )
                }
                isForeground = true
            }
        }
    }


    /**
     * Supplies session queue metadata for each player window by reading LandaLioFragment.playlist
     * at the same index. An index past the end gives an empty description; with 3 episodes, window
     * 3 fails the check 2 >= 3.
     */
    private class QueueNavigator(compat: MediaSessionCompat) : TimelineQueueNavigator(compat) {
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            val builder = MediaDescriptionCompat.Builder()
            if (LandaLioFragment.playlist.size - 1 >= windowIndex) {
                builder.setMediaId(LandaLioFragment.playlist[windowIndex].id)
                builder.setTitle(LandaLioFragment.playlist[windowIndex].title)
                builder.setSubtitle("");
                builder.setDescription(LandaLioFragment.playlist[windowIndex].shortDesc)
            }
            return builder.build()
        }
    }

    private inner class PlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        /**
         * Answers custom commands through the ResultReceiver, using result code 1 for position and
         * duration and code 2 for the current window index. It returns false when there is no
         * receiver or the command is unknown, so the connector treats the command as not handled.
         */
        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
            return when (command) {
                "REQUEST_PROGRESS_UPDATE" -> {
                    if (cb != null) {
                        cb.send(1, bundleOf(
                            "DATA_PLAYBACK_PROGRESS" to player.currentPosition,
                            "DATA_TRACK_DURATION" to player.duration))
                        true
                    } else {
                        false
                    }
                }
                "REQUEST_NEXT_TRACK" -> {
                    if (cb != null) {
                        cb.send(2, bundleOf("RESULT_DATA_NEXT_TRACK" to player.currentWindowIndex))
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }

        /**
         * Actions advertised to controllers; of these, only prepare-from-URI is passed on to
         * playback here.
         */
        override fun getSupportedPrepareActions(): Long {
            return PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY_FROM_URI
        }

        override fun onPrepare(playWhenReady: Boolean) {
        }

        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            TODO("Not yet implemented")
        }

        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            TODO("Not yet implemented")
        }

        /**
         * Takes the same path as play-from-URI, which ends with the player set to play; the
         * playWhenReady argument is not read.
         */
        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
            sessionCallback.onPlayFromUri(uri, extras)
        }
    }

    private val playbackPreparer = PlaybackPreparer()

    private inner class SessionCallback : MediaSessionCompat.Callback() {

        override fun onPause() {
            super.onPause()
            pausePlayback()
        }


        // Each call makes a new notification helper bound to the session token and attaches the
        // current player. It then either loads a new source or resumes, records the URI, and
        // connects a fresh MediaSessionConnector to the player.
        override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
            super.onPlayFromUri(uri, extras)
            if (uri != null) {
                val source = createMediaSource(uri)
                notificationHelper = PodcastNotificationHelper(applicationContext,sessionToken!!, notificationListener)
                player?.let { notificationHelper.setPlayer(it) }
                // A different URI gets a new source and queue; the same URI only resumes, so its
                // queue and position are kept.
                if (uri != currentUri) {
                    if (source != null) {
                        playMediaSource(source)
                    }
                }  else {
                    startPlayback()
                }

                currentUri = uri

                    // A new connector is made on every call and bound to whatever player exists
                    // after playMediaSource, so session commands and queue navigation reach that
                    // player.
                    mediaSessionConnector = MediaSessionConnector(mediaSession!!)
                    mediaSessionConnector.setPlaybackPreparer(playbackPreparer)
                    mediaSessionConnector.setQueueNavigator(QueueNavigator(mediaSession!!))
                    mediaSessionConnector.setPlayer(player)
            }
        }
        override fun onStop() {
            super.onStop()
            releasePlayer()
        }
    }
    /**
     * Stops output before releasing the player, clears the shared controller reference, and
     * reports STATE_NONE before the session is deactivated and released, so controllers receive
     * the final state.
     */
    private fun releasePlayer() {
        player?.playWhenReady = false
        player?.release()
        player = null
        LandaLioFragment.playerController =null
        setPlaybackState(PlaybackStateCompat.STATE_NONE)
        mediaSession?.isActive = false
        mediaSession?.release()
    }

    /**
     * Builds a new state with position 0 and speed 1 and no actions, so the action set from
     * onCreate is replaced whenever this runs.
     */
    private fun setPlaybackState(state: Int) {
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(state, 0L, 1F)
                .build()
        )
    }

    /**
     * Picks HLS for an m3u8 path and progressive loading for everything else. Any exception while
     * choosing or building falls back to a progressive source for the same URI.
     */
    private fun createMediaSource(videoUrl: Uri): MediaSource? {
        val userAgent = Util.getUserAgent(baseContext, baseContext.getString(R.string.app_name))
        Log.d("Robin","userAgent - "+userAgent)
        // Each call builds its own data source factory with the app's user agent.
        val mediaSourceFactory = DefaultDataSourceFactory(baseContext, userAgent)
        var mediaSource: BaseMediaSource
        return try {
            // The type is whatever follows the last dot in the URI path, so query parameters are
            // ignored. "…/ep.m3u8?x=1" gives "m3u8" and uses HLS. A path with no dot gives the
            // whole path and falls through to progressive.
            val type: String = (videoUrl.path ?: "").substringAfterLast(".")
            if (type.equals("mp4", ignoreCase = true)) {
                mediaSource = ProgressiveMediaSource.Factory(mediaSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoUrl))
            } else if (type.equals("m3u8", ignoreCase = true)) {
               mediaSource = HlsMediaSource.Factory(mediaSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoUrl))
            } else {
                mediaSource = ProgressiveMediaSource.Factory(mediaSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoUrl))
            }
            mediaSource
        } catch (e: java.lang.Exception) {
            mediaSource = ProgressiveMediaSource.Factory(mediaSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoUrl))
            mediaSource
        }
    }
    /**
     * Pauses on transient or permanent focus loss and only logs when ducking is allowed. Focus
     * gains are not handled here, so a pause caused by focus loss is not undone here.
     */
    private fun handleAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                AppLogger.logErrorTagged("getAudioManager", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                pausePlayback()
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                pausePlayback()
                AppLogger.logErrorTagged("getAudioManager", "AUDIOFOCUS_LOSS")
            }
        }
    }

    /**
     * Sets media usage with music content type; playMediaSource applies these attributes to the
     * player with focus handling enabled.
     */
    private fun initAudioAttributes(){
        audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()
    }
    /**
     * Builds a progressive factory with default extractors and the app's user agent and stores it
     * in the field.
     */
    private fun initMediaSourceFactory() {
        val userAgent = Util.getUserAgent(baseContext, baseContext.getString(R.string.app_name))
        mediaSourceFactory =
            ProgressiveMediaSource.Factory(DefaultDataSourceFactory(this, userAgent),
            DefaultExtractorsFactory()
        )
    }

    /**
     * Uses 10 s seek steps. Passing true to setAudioAttributes lets ExoPlayer manage audio focus,
     * noisy-audio handling pauses when output becomes noisy, and no pause is forced between queued
     * items.
     */
    private fun initPlayer() {
        player = ExoPlayer.Builder(this)
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
            .build()
                .apply {
            setAudioAttributes(AudioAttributes.DEFAULT, true)
            setHandleAudioBecomingNoisy(true)
                    setPauseAtEndOfMediaItems(false)
        }
    }

    /**
     * Always clears playWhenReady, but reports STATE_PAUSED only when the player is ready; while
     * buffering or idle the session state is left as it was.
     */
    private fun pausePlayback() {
        player?.playWhenReady = false
        if (player?.playbackState == Player.STATE_READY) {
            setPlaybackState(PlaybackStateCompat.STATE_PAUSED)
        }
    }

    /**
     * Posts BooleanFlag(true) on the default EventBus even when there is no player to resume.
     */
    private fun startPlayback() {
        if (player != null) {
            player?.playWhenReady = true
            setPlaybackState(PlaybackStateCompat.STATE_PLAYING)
            mediaSession?.isActive = true
        }
        EventBus.getDefault().post(BooleanFlag(true))
    }

    /**
     * Recreates the player if it was released, applies audio attributes, sets the chosen source,
     * and appends the other playlist episodes. The session is then activated and playback starts
     * as soon as the player is prepared.
     */
    private fun playMediaSource(mediaSource: MediaSource) {
        Log.d("PodcastCheck24", "play: ${LandaLioFragment.playlist.size} ")
        if (player == null) {
            initPlayer()
        }
        player?.let {
            if (audioAttributes != null) {
                initAudioAttributes()
            }
            audioAttributes?.let { attributes ->
                it.setAudioAttributes(
                    attributes,
                    true
                )
            }

            // Replaces whatever the player held with the selected source as window 0.
            it.setMediaSource(mediaSource)
                // LandaLioFragment.currentPosition must be a valid index into the playlist, or the
                // swap throws. Example: playlist [A, B, C] with position 2 becomes [C, B, A], and
                // B then A are appended after C, so window i matches playlist[i] for
                // QueueNavigator.
                if (LandaLioFragment.playlist.isNotEmpty()) {
                    // move the selected episode to the front of the playlist, then queue the rest
                    val audioList = LandaLioFragment.playlist
                    val pos =LandaLioFragment.currentPosition
                    val selectedEpisode = audioList[pos]
                    audioList[pos] = audioList[0]
                    audioList[0] = selectedEpisode
                    // With a single episode there is nothing to append after the selected one.
                    if(audioList.size>1) {
                        audioList.drop(1).forEach { episode ->
                            val source = createMediaSource(Uri.parse(episode.audioUrl))
                            if (source != null) {
                                player!!.addMediaSource(source)
                            }
                        }
                    }
                }
            mediaSession?.isActive = true
            // Prepare followed by playWhenReady true starts playback once buffering allows.
            it.prepare()
            it.playWhenReady = true
        }
    }


    /**
     * Builds the caller validator, player, factories and media session in that order, so every
     * later callback finds them ready.
     */
    override fun onCreate() {
        super.onCreate()
        // The allow-list loaded from XML is checked in onGetRoot to decide which callers may
        // browse.
        packageValidator = PackageValidator(this, R.xml.allowed_media_browser_callers)

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        initPlayer()
        initMediaSourceFactory()
        initAudioAttributes()

        // prepare content intent
        val activityIntent = packageManager?.getLaunchIntentForPackage(
            packageName
        )?.let { intent ->
            intent.putExtra("from","podcast")
            // Opens the app's launch activity with extra from=podcast when the session activity is
            // triggered; if the package has no launch intent, the session activity is null.
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }

        // Create a MediaSessionCompat
        mediaSession = MediaSessionCompat(baseContext, "tag for debugging").apply {

            // Enable callbacks from MediaButtons and TransportControls.
            setSessionActivity(activityIntent)
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )

            // Set an initial PlaybackState with ACTION_PLAY, so media buttons can start the player.
            stateBuilder = PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY)
            // The initial state offers play and play/pause so media buttons can start playback
            // before anything has been loaded.
            setPlaybackState(stateBuilder.build())

            // SessionCallback() has methods that handle callbacks from a media controller.
            setCallback(sessionCallback)

            // Set the session's token so that client activities can communicate with it.
            setSessionToken(sessionToken)

            // Activating the session right away lets it receive media buttons and controller
            // commands.
            isActive = true
        }
    }

    /**
     * The helper exists only after the first play request, hence the isInitialized check; the
     * player is detached from it before the player is released.
     */
    override fun onDestroy() {
        if (::notificationHelper.isInitialized) {
            notificationHelper.clearPlayer()
        }
        super.onDestroy()
        releasePlayer()
    }

    /**
     * Unknown callers get an empty root with no extras, so they can connect a controller but not
     * browse. Known callers get a recent or main root carrying the content-style hints.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot {
        val isRecentRequest = rootHints?.getBoolean(BrowserRoot.EXTRA_RECENT) ?: false
        Log.d("TAG", "onGetRoot " + rootHints + "| is recent request = " + isRecentRequest);

        val isKnownCaller = packageValidator.isCallerAllowed(clientPackageName, clientUid);
        val rootExtras = Bundle().apply {
            putBoolean(CONTENT_STYLE_SUPPORTED, true)
            putInt(
                CONTENT_STYLE_BROWSABLE_HINT,
                CONTENT_STYLE_BROWSABLE_VALUE
            )
            putInt(
                CONTENT_STYLE_PLAYABLE_HINT,
                CONTENT_STYLE_PLAYABLE_VALUE
            )
        }
        if(!isKnownCaller) {
            Log.i("TAG", "OnGetRoot: Browsing NOT ALLOWED for unknown caller. "
                    + "Returning empty browser root so all apps can use MediaController." + clientPackageName);
            return BrowserRoot("__EMPTY__", null);
        }
        val browserRootPath = if (isRecentRequest) "__RECENT__" else "__ROOT__";
        return BrowserRoot(browserRootPath, rootExtras);
    }


    /**
     * Sends null for every parentId, so browsing yields no children.
     */
    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        result.sendResult(null)
    }


    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

    }

    /**
     * Keys and values placed in the root extras by onGetRoot to tell browsing clients how to lay
     * out browsable and playable items.
     */
    companion object {

        const val CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED";

        const val CONTENT_STYLE_BROWSABLE_HINT = "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT";

        const val CONTENT_STYLE_PLAYABLE_HINT = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT";

        /**
         * Value sent with [CONTENT_STYLE_PLAYABLE_HINT] in the browser root extras.
         */
        const val CONTENT_STYLE_PLAYABLE_VALUE = 1

        /**
         * Value sent with [CONTENT_STYLE_BROWSABLE_HINT] in the browser root extras.
         */
        const val CONTENT_STYLE_BROWSABLE_VALUE = 2

    }
}
