/*
 * A RecyclerView view holder for one video news card. It binds the title, slug, time, highlights,
 * thumbnail and card counters, and creates an ExoPlayer only when the big play button is first
 * tapped. That tap runs requestAudioFocus, initPlayer (which builds the IMA ads loader and the
 * player) and setupPlayerView (which attaches the player and loads a plain or ad-tagged media
 * item). PlayerEventListener turns player events into changes to the buttons, spinner, slug and
 * replay control, in either the inline view or the full-screen dialog. Which of the two it updates
 * depends on the shared fullScreenFlag and fullScreenDialog. releasePlayer and
 * resetPlayerAndDialog set player back to null, so the next tap builds a new player.
 */
package com.drarotor.ui.newswrap

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.livetv.pip.PipPlayer
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AdsHelper
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.DateUtils3
import com.drarotor.vo.newswrap.NewsPressoNews
import com.drarotor.vo.newswrap.NewswrapHighlight

/**
 * The constructor's listener is stored at the end of init, but the click lambdas read
 * clickListener only when a click happens, so they always see the stored value.
 */
class NewsWrapVideoViewHolder(itemView: View, newsWrapClickListener: NewsPressoFragment.CardListener?) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    /**
     * Null until the first play tap, and again after a release or reset. Most methods treat null
     * as "no video yet" and skip their player work.
     */
    private var player: ExoPlayer? = null
    /**
     * Rebuilt on every initPlayer. Set to null by releaseAdsLoader after an ad ends or fails, or
     * when the player is released.
     */
    private var adsLoader: ImaAdsLoader? = null
    private var news: NewsPressoNews? = null
    private var fullScreenDialog: Dialog? = null
    private var clickListener: NewsPressoFragment.CardListener? = null
    /**
     * True only between showFullScreen and exitFullScreen. It is compared with == true, so a null
     * value counts as false. It picks whether end-of-video, pause and replay handling touch the
     * dialog controls or the inline ones.
     */
    private var fullScreenFlag: Boolean? = false
    /**
     * Built once per holder and added to each new player in setupPlayerView. resetPlayerAndDialog
     * removes it before releasing the player.
     */
    private val playerListener: Player.Listener = PlayerEventListener(itemView, this)
    /**
     * The same instance is passed to requestAudioFocus and abandonAudioFocus, so the abandon call
     * refers to the listener that was registered.
     */
    private val afChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange: Int -> this.onAudioFocusChange(focusChange) }

    /**
     * Both permanent and transient focus loss pause the video. Gain and ducking fall into the
     * empty branch, so playback does not resume by itself when focus comes back.
     */
    private fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                println("Media focus LOST")
                pauseVideo()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                println("Media focus LOST 1")
                pauseVideo()
            }

            else -> {}
        }
    }

    /**
     * Each card action reports bindingAdapterPosition. RecyclerView gives NO_POSITION (-1) for it
     * when the holder is not bound to an adapter.
     */
    init {
        itemView.findViewById<View?>(R.id.view_curved)?.setOnClickListener {
            this.clickListener?.onCardVideoShare(
                bindingAdapterPosition
            )
        }
        itemView.findViewById<CustomFontTextView?>(R.id.tv_read_more)?.setOnClickListener {
            this.clickListener?.onCardVideoShare(
                bindingAdapterPosition
            )
        }
        // Pauses first so the video does not keep playing while the listener handles the back
        // request.
        itemView.findViewById<View?>(R.id.v_bg_back)?.setOnClickListener {
            this.pausePlayback()
            this.clickListener?.onBackRequested()
        }
        itemView.findViewById<AppCompatImageView?>(R.id.iv_share)?.setOnClickListener {
            this.clickListener?.onCardShare(
                bindingAdapterPosition
            )
        }
        clickListener = newsWrapClickListener
    }

    /**
     * A generation counter that lets showHighlights drop posted work from an earlier bind.
     */
    private var highlightBindCount = 0

    /**
     * Highlights need the container's laid-out width and height, so they are added in a posted
     * runnable. The runnable runs only if no newer bind happened in the meantime. Example: binding
     * card A sets the count to 1 and posts; rebinding to card B sets it to 2 before A's runnable
     * runs; A's check sees 1 != 2 and skips, so only B's highlights appear.
     */
    private fun showHighlights(newsPressoNews: NewsPressoNews) {
        val highlightRoot = itemView.findViewById<LinearLayout?>(R.id.news_highlight_layout)
        val bind = ++highlightBindCount
        // Clear previously added highlight views
        highlightRoot?.removeAllViews()
        val newsWrapHighlight = newsPressoNews.nHighlight
        if (!newsWrapHighlight.isNullOrEmpty()) {
            highlightRoot?.let {
                it.post {
                    if (bind == highlightBindCount) addHighlightViews(it, newsWrapHighlight)
                }
            }
        }
    }

    /**
     * Inflates one row per highlight and keeps adding rows while their total measured height fits
     * the container, up to three rows. Example: with a container height of 300 and rows of 120
     * each, rows 1 and 2 are added (total 240); row 3 would bring the total to 360, which is over
     * 300, so the loop stops. A container height of 0 admits only rows that measure 0 high.
     */
    private fun addHighlightViews(
        highlightRoot: LinearLayout,
        newsWrapHighlights: List<NewswrapHighlight>
    ) {
        // Clear previously added highlight views
        highlightRoot.removeAllViews()
        // Get height of the highlight view
        val availableHeight = highlightRoot.height
        var loadedViewHeight = 0
        var index = 0
        val layoutInflater = LayoutInflater.from(itemView.context)
        for (highlight in newsWrapHighlights) {
            index++
            Log.v("--newswrapvideo", index.toString())
            val childRelative = layoutInflater.inflate(
                R.layout.news_wrap_highlight_text_layout,
                highlightRoot, false
            ) as RelativeLayout
            val tvHighlight = childRelative.findViewById<TextView>(R.id.tv_highlight_text)
            tvHighlight.text = highlight.hTitle

            // Measure the child against the container width
            val desiredWidth = View.MeasureSpec.makeMeasureSpec(
                highlightRoot.width,
                View.MeasureSpec.AT_MOST
            )
            // An AT_MOST width lets the text wrap at the container width. UNSPECIFIED height makes
            // measuredHeight the full height of the wrapped text.
            childRelative.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)

            loadedViewHeight += childRelative.measuredHeight
            if (loadedViewHeight <= availableHeight) {
                highlightRoot.addView(childRelative)
            } else {
                // The first row that does not fit ends the loop, so shorter rows after it are
                // never tried.
                break
            }
            // index is counted before the add, so checking it after the add caps the container at
            // three rows.
            if (index >= 3) {
                break
            }
        }
    }

    /**
     * Stops and releases any earlier player, then builds a new ads loader and player. The media
     * source factory gets its ads loader and ad view from this holder. setupPlayerView must run
     * afterwards, because media is loaded and the player attached to the view only there.
     */
    private fun initPlayer() {
        if (player != null) {
            player?.stop()
            player?.release()
            player = null
        }
        itemView.findViewById<StyledPlayerView?>(R.id.player_view)?.hideController()

        // Only onEnded and onError change state. Each releases the loader and restores the normal
        // controller. onPlay and onResume only log, and the other callbacks do nothing.
        adsLoader = ImaAdsLoader.Builder(itemView.context).setVideoAdPlayerCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
            override fun onAdProgress(adMediaInfo: AdMediaInfo, videoProgressUpdate: VideoProgressUpdate) {
                doNothing()
                Log.v("NewsPresso", "onAdProgress")
            }

            override fun onBuffering(adMediaInfo: AdMediaInfo) {
                doNothing()
            }

            override fun onPause(adMediaInfo: AdMediaInfo) {
                doNothing()
            }

            override fun onVolumeChanged(adMediaInfo: AdMediaInfo, percentage: Int) {
                doNothing()
            }

            override fun onContentComplete() {
                doNothing()
            }

            override fun onEnded(adMediaInfo: AdMediaInfo) {
                // The loader is released before onAdsFinished, so adsLoader is already null when
                // the ad views are cleared.
                releaseAdsLoader()
                this@NewsWrapVideoViewHolder.onAdsFinished()
                Log.v("NewsPresso", "onEnded")
            }

            override fun onError(adMediaInfo: AdMediaInfo) {
                AppLogger.logErrorTagged("loadDfpAds", "onError")
                releaseAdsLoader()
                this@NewsWrapVideoViewHolder.onAdsFinished()
                Log.v("NewsPresso", "onError")
            }

            override fun onLoaded(adMediaInfo: AdMediaInfo) {
                doNothing()
            }

            override fun onPlay(adMediaInfo: AdMediaInfo) {
                AppLogger.logErrorTagged("loadDfpAds", "onPlay")
            }

            override fun onResume(adMediaInfo: AdMediaInfo) {
                Log.v("NewsPresso", "onResume")
            }
        }).build()
        val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(itemView.context)
        val mediaSourceFactory: MediaSource.Factory = DefaultMediaSourceFactory(dataSourceFactory)
            .setAdsLoaderProvider { adsConfiguration -> adsLoader }
            .setAdViewProvider(itemView.findViewById<StyledPlayerView>(R.id.player_view))

        // Built with the application context rather than the item's context.
        player = ExoPlayer.Builder(DraroTorApplication.getInstance().applicationContext)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        // The loader is linked to the player here, before setupPlayerView prepares an ad-tagged
        // item.
        adsLoader?.setPlayer(player)

        itemView.findViewById<DefaultTimeBar?>(R.id.exo_progress)?.addListener(object: TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
            }

            // A seek can move playback away from the end, so the replay button is hidden when
            // scrubbing stops.
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                itemView.findViewById<ImageButton?>(R.id.exo_replay)?.visibility = View.GONE
            }

        })

        val attributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()


        // Passing false keeps the player from managing audio focus itself. Focus is requested by
        // requestAudioFocus and lost focus is handled by afChangeListener.
        player?.setAudioAttributes(attributes, false)

        // Clicks on the inline play/pause and maximize buttons are routed to onClick.
        itemView.findViewById<ImageButton?>(R.id.exoPlayPauseButton)?.setOnClickListener(this)

        itemView.findViewById<ImageButton?>(R.id.exo_maximize_video)?.setOnClickListener(this)
    }

/**
 * Shows the new player in the inline view, hides the controller on touch, and adds the event
 * listener. It then loads the video URL. The ad path is taken only when the preference is exactly
 * "1": "1" loads through playVideoWithAds, while "0", "" or null loads through playVideo.
 */
private fun setupPlayerView() {
    itemView.findViewById<StyledPlayerView?>(R.id.player_view)?.setControllerHideOnTouch(true)
    itemView.findViewById<StyledPlayerView?>(R.id.player_view)?.requestFocus()
    itemView.findViewById<StyledPlayerView?>(R.id.player_view)?.player = player

    player?.addListener(playerListener)
    val isVastTagEnabled =
        AppPreferences.getInstance(DraroTorApplication.getInstance()).getVideoVastTagIsEnabled()
    val nvDownloadUrl = news?.nVideo?.nvDownloadUrl
    if (TextUtils.isEmpty(isVastTagEnabled) || isVastTagEnabled != "1") {
        if (player != null)
            playVideo(nvDownloadUrl)
    } else {
        playVideoWithAds(nvDownloadUrl)
    }
}

    /**
     * Does nothing without a dialog. Shows the play icon whenever the player is not playing or is
     * null, including while it buffers.
     */
    private fun updateFullScreenPlayPause() {
        val dialog = fullScreenDialog ?: return
        val flExoPlayPauseButton: ImageView? = dialog.findViewById(R.id.fl_exoPlayPauseButton)
        if (player?.isPlaying != true)
            flExoPlayPauseButton?.setImageResource(R.drawable.ic_play)
        else
            flExoPlayPauseButton?.setImageResource(R.drawable.ic_pause)
    }

    /**
     * Builds a new full-screen dialog with its own player view and moves the one player's output
     * there with switchTargetView, so playback continues without a new player. It changes the host
     * window, so itemView.context must be an Activity for the casts to work.
     */
    private fun showFullScreen() {
        if (player == null) return
        // Declared before the dialog so the onBackPressed override uses the view assigned a few
        // lines below.
        var fullScreenView: StyledPlayerView? = StyledPlayerView(itemView.context)
        fullScreenDialog = object : Dialog(
            itemView.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Deprecated("Deprecated in Java")
            @SuppressLint("SourceLockedOrientationActivity")
            override fun onBackPressed() {
                // Moves the player back to the inline view and restores the window before the
                // dialog is dismissed.
                exitFullScreen(fullScreenView)
                super.onBackPressed()
            }
        }
        fullScreenDialog?.setContentView(R.layout.layout_dialog_fullscreen)
        fullScreenView = fullScreenDialog?.findViewById(R.id.fl_player_view)
        fullScreenView?.player = player
        fullScreenView?.useController = true
        fullScreenView?.requestFocus()
        fullScreenDialog?.findViewById<ImageView?>(R.id.fl_exo_minimize_video)?.setOnClickListener {
            // Minimize goes through onBackPressed so it takes the same exit path as the system
            // back key.
            fullScreenDialog?.onBackPressed()
        }
        val flExoPlayPauseButton: ImageView? = fullScreenDialog?.findViewById(R.id.fl_exoPlayPauseButton)
        if (player?.isPlaying != true)
            flExoPlayPauseButton?.setImageResource(R.drawable.ic_play)
        else
            flExoPlayPauseButton?.setImageResource(R.drawable.ic_pause)

        // Toggles playWhenReady directly and requests audio focus before resuming.
        flExoPlayPauseButton?.setOnClickListener {
            if (player?.isPlaying == true) {
                player?.playWhenReady = false
                flExoPlayPauseButton.setImageResource(R.drawable.ic_play)
            } else {
                requestAudioFocus()
                player?.playWhenReady = true
                flExoPlayPauseButton.setImageResource(R.drawable.ic_pause)
            }
        }
        // The window's layout params are changed here and written back further down, which applies
        // the fullscreen and keep-screen-on flags.
        val attrs: WindowManager.LayoutParams = (itemView.context as Activity).window.attributes
        attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        if (!AppHelper.isTabletScreen(itemView.context)) {
            // Only phones rotate, and only for an exact "16:9" ratio. Example: "16:9" switches to
            // sensor landscape, while "9:16" or a missing ratio keeps the current orientation.
            if (news?.nVideo?.nvRatio != null && news?.nVideo?.nvRatio == "16:9")
                (itemView.context as Activity).requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        (itemView.context as Activity).window.attributes = attrs
        (itemView.context as Activity).window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LOW_PROFILE
        // Set before the switch, so listener callbacks from here on update the dialog's controls.
        fullScreenFlag = true
        StyledPlayerView.switchTargetView(
            player!!,
            itemView.findViewById(R.id.player_view),
            fullScreenView
        )
        fullScreenDialog?.show()
    }

    /**
     * Undoes showFullScreen. It clears the two window flags, forces sensor portrait on phones
     * whatever the video's ratio, and moves the player back to the inline view when one exists. It
     * does not dismiss the dialog; the back-press path and resetPlayerAndDialog do that.
     */
    private fun exitFullScreen(fullScreenView: StyledPlayerView?) {
        val attrs: WindowManager.LayoutParams = (itemView.context as Activity).window.attributes
        // ANDing with the inverse clears only these two flags and leaves the others as they were.
        attrs.flags = (attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv())
        attrs.flags = (attrs.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv())
        (itemView.context as Activity).window.attributes = attrs
        if (!AppHelper.isTabletScreen(itemView.context)) {
            (itemView.context as Activity).requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        (itemView.context as Activity).window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        player?.let {
            StyledPlayerView.switchTargetView(
                it,
                fullScreenView,
                itemView.findViewById(R.id.player_view)
            )
        }
        fullScreenFlag = false
    }

    /**
     * Requests permanent focus on the music stream through the stream-based AudioManager call. The
     * result is only logged, so playback goes ahead even if focus is refused. Any exception is
     * printed and swallowed.
     */
    private fun requestAudioFocus() {
        try {
            if (itemView.context != null) {
                val audioManager =
                    itemView.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val result = audioManager.requestAudioFocus(
                    afChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
                when (result) {
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> AppLogger.logErrorTagged(
                        "getAudioManager", "AUDIOFOCUS_REQUEST_FAILED"
                    )

                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> AppLogger.logErrorTagged(
                        "getAudioManager",
                        "AUDIOFOCUS_REQUEST_GRANTED"
                    )

                    else -> {}
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns the share URL into an ad tag through AdsHelper and attaches it as the item's ads
     * configuration. The ads loader handed out by the media source factory then plays the ads
     * around the content.
     */
    private fun playVideoWithAds(url: String?) {
        val share = news?.nVideo?.nvShareUrl
        val baseUrl = AdsHelper.buildAdUrl(share)
        val media = MediaItem.Builder()
            .setUri(url)
            .setAdsConfiguration(
                MediaItem.AdsConfiguration.Builder(Uri.parse(baseUrl)).build(),
            )
            .build()
        // The player is new at this point, so the appended item is its only one. playWhenReady
        // starts playback once preparation finishes.
        player?.addMediaItem(media)
        player?.prepare()
        player?.playWhenReady = true
    }

    /**
     * Same as playVideoWithAds but without an ads configuration.
     */
    private fun playVideo(url: String?) {
        val media = MediaItem.Builder()
            .setUri(url)
            .build()
        player?.addMediaItem(media)
        player?.prepare()
        player?.playWhenReady = true
    }

    /**
     * Tells the listener that this holder is active again, then resumes. Does nothing if no player
     * exists.
     */
    private fun resumePlayback() {
        if (player != null) {
            clickListener?.onViewHolderBound(this)
            startPlaybackWithIcon()
        }
    }

    /**
     * While the app is backgrounded the player is released. Otherwise the spinner is hidden and a
     * replay control replaces the play/pause button in whichever view is active. The inline view
     * also shows the slug again.
     */
    private fun onPlaybackEnded() {
        if (DraroTorApplication.isBackgrounded) {
            releasePlayer()
        } else if (itemView.context != null) {
            itemView.findViewById<ProgressBar?>(R.id.video_progress)?.visibility = View.GONE
            if(fullScreenFlag == true){
                fullScreenDialog?.findViewById<ImageView?>(R.id.fl_exoPlayPauseButton)?.visibility = View.INVISIBLE
                val replay = fullScreenDialog?.findViewById<ImageView?>(R.id.fl_exo_replay)
                replay?.visibility = View.VISIBLE
                // A new ReplayClickListener is set on each end of playback and replaces the
                // earlier one.
                replay?.setOnClickListener(ReplayClickListener())
            }else{
                itemView.findViewById<CustomFontTextView?>(R.id.tv_slug)?.visibility = View.VISIBLE
                itemView.findViewById<ImageButton?>(R.id.exoPlayPauseButton)?.visibility =
                    View.INVISIBLE
                itemView.findViewById<ImageButton?>(R.id.exo_replay)?.visibility = View.VISIBLE
                itemView.findViewById<ImageButton?>(R.id.exo_replay)
                    ?.setOnClickListener(ReplayClickListener())
            }
        } else {
            releasePlayer()
        }
    }

    /**
     * Skipped once playback has ended, so the end-of-video state and replay control stay as they
     * are. The dialog icon is refreshed only while in full screen.
     */
    private fun pausePlayback() {
        val currentPlayer = player
        if (currentPlayer != null && currentPlayer.playbackState != Player.STATE_ENDED) {
            currentPlayer.pause()
            currentPlayer.playWhenReady = false
            itemView.findViewById<ImageButton?>(R.id.exoPlayPauseButton)?.setImageResource(R.drawable.ic_play)
            if(fullScreenFlag == true){
                updateFullScreenPlayPause()
            }
        }
    }

    /**
     * Clears the ad overlay views and shows the normal controls again.
     */
    private fun onAdsFinished() {
        itemView.findViewById<StyledPlayerView?>(R.id.player_view)?.adViewGroup?.removeAllViews()
        itemView.findViewById<StyledPlayerView?>(R.id.player_view)?.showController()
    }

    /**
     * Returns early if the loader is already gone. Setting the field to null makes later calls,
     * such as those from releasePlayer, do nothing.
     */
    private fun releaseAdsLoader() {
        val currentAdsLoader = adsLoader ?: return
        currentAdsLoader.release()
        currentAdsLoader.setPlayer(null)
        adsLoader = null
    }

    /**
     * Restores the pause icon in the active view and seeks to 0. No play call is made, so playback
     * restarts only if playWhenReady is still set from before the end.
     */
    private inner class ReplayClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if(fullScreenFlag == true){
                val dialog =fullScreenDialog
                val flExoPlayPauseButton: ImageView? = dialog?.findViewById(R.id.fl_exoPlayPauseButton)
                dialog?.findViewById<ImageView?>(R.id.fl_exo_replay)?.visibility = View.GONE
                flExoPlayPauseButton?.setImageResource(R.drawable.ic_pause)
                flExoPlayPauseButton?.visibility = View.VISIBLE
            }else{
                itemView.findViewById<ImageButton?>(R.id.exo_replay)?.visibility = View.GONE
                itemView.findViewById<ImageButton?>(R.id.exoPlayPauseButton)?.visibility = View.VISIBLE
                itemView.findViewById<ImageButton?>(R.id.exoPlayPauseButton)?.setImageResource(R.drawable.ic_pause)
            }
            player?.seekTo(0)
        }
    }

    /**
     * Requests audio focus even when there is no player. The icon changes only if a player exists.
     */
    private fun startPlayback() {
        requestAudioFocus()
        if (player != null) {
            player!!.playWhenReady = true
            itemView.findViewById<ImageButton?>(R.id.exoPlayPauseButton)?.setImageResource(R.drawable.ic_pause)
        }
    }

    /**
     * Sets the pause icon first, so it changes even when startPlayback finds no player.
     */
    private fun startPlaybackWithIcon() {
        itemView.findViewById<ImageButton?>(R.id.exoPlayPauseButton)?.setImageResource(R.drawable.ic_pause)
        startPlayback()
    }

    /**
     * Fills the card's text, highlights, image and counters. It does not create or touch the
     * player.
     */
    fun bindNews(news: NewsPressoNews?) {
        if (news.isNull()) return
        this.news = news
        itemView.findViewById<CustomFontTextView?>(R.id.tv_news_wrap_title)?.text =
            news?.nTitle.takeIf { !it.isNullOrEmpty() } ?: ""
        // A null or empty slug hides the slug view.
        if (news?.nSlug != null && news.nSlug != "") {
            itemView.findViewById<CustomFontTextView?>(R.id.tv_slug)?.visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView?>(R.id.tv_slug)?.text = news.nSlug
        } else {
            itemView.findViewById<CustomFontTextView?>(R.id.tv_slug)?.visibility = View.GONE
        }
        itemView.findViewById<CustomFontTextView?>(R.id.tv_news_wrap_dd)?.text =
            news?.nUpdatedDatetime?.let { DateUtils3.getTimeAgo(it) }.orEmpty()

        // Runs on every bind, and highlightBindCount drops the posted work of earlier binds.
        showHighlights(news!!)

        itemView.findViewById<AppCompatImageView?>(R.id.iv_news_wrap_image)?.let {
            Glide.with(itemView.context).load(news.nLargeImage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.ic_india_today_ph_medium).into(it)
        }

        itemView.findViewById<CustomFontTextView?>(R.id.tv_current_card_count)?.text =
            news.currentCardPosition
        // The total gets a "/" in front, so a current value of "3" and a total of 10 read as "3"
        // and "/10" side by side.
        itemView.findViewById<CustomFontTextView?>(R.id.tv_total_card_count)?.text =
            "/" + news.totalCardCount

        // The big play button is wired here on every bind. The inline controller buttons are wired
        // in initPlayer.
        itemView.findViewById<ImageButton?>(R.id.ic_exo_play_pause)?.setOnClickListener(this)


    }

    private fun doNothing() {
        // do nothing
    }

    /**
     * ic_exo_play_pause stops other playback when the host is HomeActivityRevamp, then either
     * creates the player on the first tap or toggles it afterwards. exo_maximize_video always
     * releases the picture-in-picture player before going full screen. exoPlayPauseButton toggles,
     * and stops other playback only when resuming.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_exo_play_pause -> {

                if (itemView.context is HomeActivityRevamp) {
                    (itemView.context as HomeActivityRevamp).stopOtherPlayback()
                    PipPlayer.getInstance().releasePlayer(true)
                }
                // First tap: the thumbnail and big button are hidden, and initPlayer must run
                // before setupPlayerView, which attaches and loads the player it just built.
                if(player == null) {
                    itemView.findViewById<AppCompatImageView?>(R.id.iv_news_wrap_image)?.visibility = View.GONE
                    itemView.findViewById<ImageButton?>(R.id.ic_exo_play_pause)?.visibility = View.GONE
                    requestAudioFocus()
                    initPlayer()
                    setupPlayerView()
                    clickListener?.onViewHolderBound(this)
                }else{
                    itemView.findViewById<ImageButton?>(R.id.ic_exo_play_pause)?.visibility = View.GONE
                    if (player?.isPlaying == true)
                        pauseVideo()
                    else
                        resumePlayback()

                }
            }

            R.id.exo_maximize_video -> {
                if (itemView.context is HomeActivityRevamp) {
                    (itemView.context as HomeActivityRevamp).stopOtherPlayback()
                }
                PipPlayer.getInstance().releasePlayer(true)
                showFullScreen()
            }

            R.id.exoPlayPauseButton -> {
                if (player?.isPlaying == true) {
                    pauseVideo()
                } else {
                    if (itemView.context is HomeActivityRevamp) {
                        (itemView.context as HomeActivityRevamp).stopOtherPlayback()
                    }
                    resumePlayback()
                }
            }
        }
    }

    /**
     * Once playback has ended, the holder is reset to its thumbnail and the player is released.
     * The pausePlayback call that follows then does nothing because player is null. During an ad
     * the big play button is shown again.
     */
    fun pauseVideo() {
        if (player?.playbackState == Player.STATE_ENDED) {
            resetPlayerAndDialog()
        }
        if (player?.isPlayingAd == true) {
            itemView.findViewById<ImageButton?>(R.id.ic_exo_play_pause)?.visibility = View.VISIBLE
            pausePlayback()
        } else{
            pausePlayback()
            itemView.findViewById<ImageButton?>(R.id.exoPlayPauseButton)?.setImageResource(R.drawable.ic_play)
        }
    }

    /**
     * Leaves full screen first, while the player still exists, so switchTargetView can move it
     * back to the inline view. Then it releases the ads loader, removes the listener, releases the
     * player and dismisses the dialog. Unlike releasePlayer, it does not abandon audio focus.
     */
    fun resetPlayerAndDialog() {
        itemView.findViewById<AppCompatImageView?>(R.id.iv_news_wrap_image)?.visibility = View.VISIBLE
        itemView.findViewById<ImageButton?>(R.id.ic_exo_play_pause)?.visibility = View.VISIBLE
        itemView.findViewById<ImageButton?>(R.id.exo_replay)?.visibility = View.GONE
        if (fullScreenFlag == true) {
            exitFullScreen(fullScreenDialog?.findViewById(R.id.fl_player_view))
        }
        releaseAdsLoader()
        player?.removeListener(playerListener)
        player?.release()
        player = null
        fullScreenDialog?.dismiss()
        fullScreenDialog = null
    }

    /**
     * Detaches the player from the inline view, releases the ads loader and player, and gives up
     * audio focus. The thumbnail and dialog are left as they are.
     */
    fun releasePlayer() {
        if (player != null) {
            itemView.findViewById<StyledPlayerView?>(R.id.player_view)?.player = null
            releaseAdsLoader()
            player!!.stop()
            player!!.release()
            player = null
            (itemView.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .abandonAudioFocus(afChangeListener)
            AppLogger.logErrorTagged("Video Log", "exoPlayer.release() ")
        }
    }

    fun getFullScreenDialog() : Dialog? {
        return fullScreenDialog
    }

    /**
     * Only replaces the reference; a dialog it replaces is not dismissed.
     */
    fun setFullScreenDialog(fullScreenDialog : Dialog?) {
        this.fullScreenDialog = fullScreenDialog
    }

    /**
     * A nested class can reach the holder's private members, which lets it call onPlaybackEnded,
     * releasePlayer and updateFullScreenPlayPause.
     */
    private class PlayerEventListener(
        private val view: View,
        private val newsWrapVideoViewHolder: NewsWrapVideoViewHolder
    ) :
        Player.Listener {

        /**
         * Buffering shows the spinner and the play/pause button. Ended hands over to
         * onPlaybackEnded. Ready hides the spinner and replay control, and pauses the podcast
         * player if the video is really playing. The idle state is ignored.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    view.findViewById<ProgressBar?>(R.id.video_progress)?.visibility = View.VISIBLE
                    view.findViewById<ImageButton?>(R.id.exoPlayPauseButton)?.visibility =
                        View.VISIBLE
                }

                Player.STATE_ENDED -> {
                    newsWrapVideoViewHolder.onPlaybackEnded()
                }

                Player.STATE_READY -> {
                    view.findViewById<ProgressBar?>(R.id.video_progress)?.visibility = View.GONE
                    view.findViewById<ImageButton?>(R.id.exo_replay)?.visibility = View.GONE
                    // Pause the podcast player while the video plays
                    if (newsWrapVideoViewHolder.player?.isPlaying == true) {
                        if (LandaLioFragment.isPlayerActive()) {
                            // Pauses the podcast player only while its state is playing, and only
                            // after isPlayerActive has returned true.
                            if (LandaLioFragment.playerController!!.playbackState == PlaybackStateCompat.STATE_PLAYING) {
                                LandaLioFragment.playerController!!.transportControls.pause()
                            }
                        }
                    }

                }
            }
        }

        /**
         * Playing shows the pause icon and hides the slug. Not playing shows the slug and play
         * icon, except while buffering, so a rebuffer does not change them. The dialog icon is
         * refreshed only while in full screen.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                view.findViewById<ImageButton?>(R.id.exoPlayPauseButton)?.setImageResource(R.drawable.ic_pause)
                view.findViewById<CustomFontTextView?>(R.id.tv_slug)?.visibility = View.GONE
                if (newsWrapVideoViewHolder.fullScreenFlag == true){
                    newsWrapVideoViewHolder.updateFullScreenPlayPause()
                }
            }
            else if (newsWrapVideoViewHolder.player?.playbackState != Player.STATE_BUFFERING) {
                view.findViewById<CustomFontTextView?>(R.id.tv_slug)?.visibility = View.VISIBLE
                view.findViewById<ImageButton?>(R.id.exoPlayPauseButton)
                    ?.setImageResource(R.drawable.ic_play)
                if (newsWrapVideoViewHolder.fullScreenFlag == true){
                    newsWrapVideoViewHolder.updateFullScreenPlayPause()
                }
            }
            super.onIsPlayingChanged(isPlaying)
        }

        /**
         * Source errors are only logged and the player is kept. Renderer and unexpected errors
         * release the player, so the next play tap builds a new one. Other types, and errors that
         * are not ExoPlaybackException, give a null type and match no branch.
         */
        override fun onPlayerError(error: PlaybackException) {
            // The exception type is compared, as the branches name type values.
            when ((error as? ExoPlaybackException)?.type) {
                ExoPlaybackException.TYPE_SOURCE -> AppLogger.logErrorTagged(
                    "onPlayerError",
                    "TYPE_SOURCE: " + error.message
                )

                ExoPlaybackException.TYPE_RENDERER -> {
                    newsWrapVideoViewHolder.releasePlayer()
                    AppLogger.logErrorTagged(
                        "onPlayerError",
                        "TYPE_RENDERER: " + error.message
                    )
                }

                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    newsWrapVideoViewHolder.releasePlayer()
                    AppLogger.logErrorTagged(
                        "onPlayerError",
                        "TYPE_UNEXPECTED: " + error.message
                    )
                }
            }
        }

        /**
         * Shuffle and repeat changes have no effect on this card.
         */
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

    }
}
