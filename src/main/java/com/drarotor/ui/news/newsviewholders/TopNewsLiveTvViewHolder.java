/*
 * Plays a live TV stream inside a news list row, with an optional pre-roll VAST ad, a play/pause
 * button that hides itself, mute, share and a fullscreen mode that moves the video into a
 * container owned by the home activity. bindData builds the ExoPlayer once per holder through
 * setupPlayer, which also creates the IMA ads loader that the media source factory hands to the
 * player, and then prepares the item with or without an ad tag. The flags isPlaying, autoStarted,
 * resumeAllowed, autoPlay and muted are shared by the click handlers, the ad and player callbacks
 * and the public methods the host calls. Audio focus is requested and abandoned by hand, because
 * the player is told not to manage it. Once releasePlayer sets the player to null, the next stop,
 * toggle or autoPlay start rebuilds it through setupPlayer.
 */
package com.drarotor.ui.news.newsviewholders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.podcast.landalio.LandaLioFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;

import java.util.List;

/**
 * Implements View.OnClickListener, so one onClick handles the play/pause, mute and fullscreen
 * buttons by dispatching on the view id.
 */
public class TopNewsLiveTvViewHolder extends BaseNewsViewHolder implements View.OnClickListener {

    private ImageView playPauseButton, muteButton, fullscreenButton, shareButton;
    private StyledPlayerView playerView;
    private FrameLayout videoLayout;
    private NewsListener newsListener;
    private Activity activity;
    private NewsData newsData;
    private ProgressBar loadingProgress;
    private ExoPlayer player;
    private TrackSelector trackSelector;
    private DataSource.Factory dataSourceFactory;
    private MediaSource mediaSource;
    private View root;
    /**
     * Last non-empty extended URL taken in bindData; setupPlayer prepares and attaches a stream
     * only when this is non-null.
     */
    private String videoUrl;
    /**
     * The holder's own view of playback, set before the player reacts. onClick reads it to choose
     * start or stop, and hideControlsRunnable reads it to decide whether to hide the button.
     */
    private boolean isPlaying = false;
    /**
     * When false, onTracksChanged pauses the player on every track change, and
     * onHomeVisibilityChanged only pauses and never resumes. startPlayback sets it, resetFlags
     * clears it, and the host can set it through setResumeAllowed.
     */
    private boolean resumeAllowed = false;
    private boolean muted = false;
    /**
     * Set when startPlayback runs with autoPlay on, and cleared by stopPlayback and resetFlags.
     * The visibility and after-ad hooks do nothing while it is false.
     */
    private boolean autoStarted = false;
    /**
     * When false, startPlayback and togglePlayback(true) never set the player playing.
     */
    private boolean autoPlay = true;
    private final ConstraintLayout videoParentLayout;
    private final RelativeLayout parentLayout;
    /**
     * Guards scheduleControlsHide so at most one hide runnable is queued at a time; the runnable
     * clears it when it runs.
     */
    private boolean controlsHidePending;
    private AudioFocusRequest audioFocusRequest;
    private AudioManager audioManager;
    private ImaAdsLoader adsLoader;
    private final CustomFontTextView titleText;
    private final TextView subtitleText;
    private final AppCompatImageView shareIcon;
    /**
     * Runs 2000 ms after scheduleControlsHide. It hides the play/pause button only if isPlaying
     * holds at that moment, and otherwise leaves the button visible so playback can be restarted.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controlsHidePending = false;

            if (isPlaying) {
                playPauseButton.setVisibility(View.INVISIBLE);
            } else {
                playPauseButton.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Forwards focus changes from the AudioFocusRequest built in requestAudioFocus to
     * onAudioFocusChange.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> {
        this.onAudioFocusChange(focusChange);
    };

    /**
     * Example: a tap at 0 ms posts the runnable, and a second tap at 500 ms sees the pending flag
     * and posts nothing, so the button hides at 2000 ms rather than 2500 ms.
     */
    private void scheduleControlsHide()
    {
        if(playPauseButton != null && !controlsHidePending) {
            controlsHidePending = true;
            playPauseButton.postDelayed(hideControlsRunnable, 2000);
        }
    }

    /**
     * Finds the row's views and wires the clicks; no player is built here, so the first bindData
     * with a network connection creates it. The fullscreen button may be absent from the layout,
     * hence its null check.
     */
    public TopNewsLiveTvViewHolder(View inflatedView, Activity activity, NewsListener listener) {
        super(inflatedView);
        this.newsListener = listener;
        this.activity = activity;
        this.root = itemView;
        View options = root.findViewById(R.id.iv_widget_option);
        shareIcon = inflatedView.findViewById(R.id.iv_share);
        titleText = inflatedView.findViewById(R.id.title_txt);
        subtitleText = root.findViewById(R.id.subtitle_opt);
        options.setOnClickListener(this);
        this.playerView = root.findViewById(R.id.player_view);
        this.videoLayout = root.findViewById(R.id.video_layout);
        this.shareButton = root.findViewById(R.id.iv_widget_share);
        this.loadingProgress = root.findViewById(R.id.autoplay_progress_bar);
        root.findViewById(R.id.exo_progress).setVisibility(View.GONE);
        this.playPauseButton = root.findViewById(R.id.iv_play_pause_button);
        this.muteButton = root.findViewById(R.id.iv_mute_button);
        this.fullscreenButton = root.findViewById(R.id.fullscreen);


        muteButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        videoParentLayout = root.findViewById(R.id.video_parent_layout);
        parentLayout = root.findViewById(R.id.parent_layout);
        if (fullscreenButton != null) fullscreenButton.setOnClickListener(this);
    }


    /**
     * Touches on the player view bring the play/pause button back through onPlayerTouch; bindData
     * attaches this once, when it first builds the player.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener()
    {
        playerView.setOnTouchListener((v, event) -> onPlayerTouch(v, event));
    }

    /**
     * Builds a new IMA ads loader and ExoPlayer on every call, so a caller that already has a
     * player releases it first, as the ad onError callback does. The media source factory asks
     * provideAdsLoader for a loader whenever a media item carries an ads configuration, so the
     * loader exists and is bound through setPlayer before any item is prepared. With videoUrl null
     * the player is built but is never prepared or attached to the view.
     */
    private void setupPlayer(boolean playWhenReady)
    {
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(DraroTorApplication.getInstance().getApplicationContext(), adaptiveTrackSelectionFactory);
        adsLoader = new ImaAdsLoader.Builder(itemView.getContext()).setVideoAdPlayerCallback(
                new VideoAdPlayer.VideoAdPlayerCallback() {

                    @Override
                    public void onPlay(@NonNull AdMediaInfo adMediaInfo) {
                        AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onPlay");
                        // An ad has started, so the spinner goes and the controls come back;
                        // isPlaying is set so that a play/pause tap stops playback.
                        loadingProgress.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.VISIBLE);
                        muteButton.setVisibility(View.VISIBLE);
                        isPlaying = true;
                    }

                    @Override
                    public void onAdProgress(@NonNull AdMediaInfo adMediaInfo, @NonNull VideoProgressUpdate videoProgressUpdate) {

                    }

                    @Override
                    public void onBuffering(@NonNull AdMediaInfo adMediaInfo) {

                    }

                    @Override
                    public void onContentComplete() {

                    }

                    @Override
                    public void onEnded(@NonNull AdMediaInfo adMediaInfo) {
                        AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onEnded");
                        //The AdPlayer has ended the current Ad.
                        muteButton.setVisibility(View.VISIBLE);
                        // After the ad the play/pause button hides 2000 ms later if isPlaying
                        // still holds.
                        scheduleControlsHide();
                    }

                    @Override
                    public void onError(@NonNull AdMediaInfo adMediaInfo) {
                        AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onError");
                        playPauseButton.setVisibility(View.VISIBLE);
                        muteButton.setVisibility(View.VISIBLE);
                        scheduleControlsHide();
                        // The rebuilt player is prepared through createMediaSource, which carries
                        // no ad tag, so a failed ad falls through to playing the stream directly.
                        if (adsLoader != null) {
                            adsLoader.release();
                        }
                        if (player != null) {
                            player.removeListener(playerListener);
                            player.release();
                        }
                        // Passing true makes the rebuilt player start as soon as the direct stream
                        // is ready.
                        setupPlayer(true);
                    }

                    @Override
                    public void onLoaded(@NonNull AdMediaInfo adMediaInfo) {
                        AppLogger.logErrorTagged("loadDfpAds topnews livetv", "onLoaded");
                    }

                    @Override
                    public void onPause(@NonNull AdMediaInfo adMediaInfo) {
                        // Only the flag changes here; the button image is left as it was.
                        isPlaying = false;
                    }

                    @Override
                    public void onResume(@NonNull AdMediaInfo adMediaInfo) {
                        loadingProgress.setVisibility(View.GONE);
                        isPlaying = true;
                    }

                    @Override
                    public void onVolumeChanged(@NonNull AdMediaInfo adMediaInfo, int volume) {

                    }
                })
                .build();

        // Set up the factory for media sources, passing the ads loader and ad view providers.
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(itemView.getContext());

        DefaultMediaSourceFactory mediaSourceFactory =
                new DefaultMediaSourceFactory(dataSourceFactory)
                        .setAdsLoaderProvider(this::provideAdsLoader)
                        .setAdViewProvider(playerView);

        player = new ExoPlayer.Builder(DraroTorApplication.getInstance().getApplicationContext()).setTrackSelector(trackSelector).setMediaSourceFactory(mediaSourceFactory).build();
        adsLoader.setPlayer(player);
        player.addListener(playerListener);

        if(videoUrl != null)
        {
            // This prepares the stream directly, with no ads configuration. bindData then replaces
            // it through prepareWithPreRollAd or prepareWithoutAd, while the ad onError path keeps
            // this ad-free source.
            player.prepare(createMediaSource(videoUrl));

            if(playerView == null)
            {
                playerView = root.findViewById(R.id.player_view);
            }
            playerView.setVisibility(View.VISIBLE);
            playerView.setPlayer(player);
            // Seeking to 0 and then applying playWhenReady lets callers choose whether a fresh
            // player starts on its own: bindData passes false, and the ad error path passes true.
            player.seekTo(0);
            player.setPlayWhenReady(playWhenReady);
            // The built-in controller is turned off, and the row's own play/pause and mute buttons
            // stand in for it.
            playerView.setUseController(false);
            playerView.hideController();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build();
            // Focus is handled by requestAudioFocus and abandonAudioFocus, so on focus loss the
            // player keeps playing unless onAudioFocusChange pauses it.
            player.setAudioAttributes(audioAttributes,false /* don't handle audio focus */);

        }

    }

    /**
     * Called by toggleFullscreen after the video parent has moved into the activity's fullscreen
     * container. It sets the fullscreen and keep-screen-on window flags, dims the system bars with
     * the low profile flag, and forces sensor landscape only on phones, so tablets keep their
     * current orientation.
     */
    private void enterFullscreen(HomeActivityRevamp homeActivity) {
        // Adjust the player view layout params
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        playerView.setLayoutParams(layoutParams);

        // Hide system UI
        WindowManager.LayoutParams attrs = homeActivity.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        // Writing the attributes back is what applies the flag changes to the window.
        homeActivity.getWindow().setAttributes(attrs);
        homeActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        // Lock orientation to landscape
        if (!AppHelper.isTabletScreen(homeActivity)) {
            homeActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Clears the two window flags that enterFullscreen set and makes the system UI visible again;
     * phones go back to portrait, and tablets keep their orientation. The player view layout
     * params set on entry are not changed back here.
     */
    private void exitFullscreen(HomeActivityRevamp homeActivity) {
        // Show system UI again
        WindowManager.LayoutParams attrs = homeActivity.getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        homeActivity.getWindow().setAttributes(attrs);
        homeActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // Back to portrait
        if (!AppHelper.isTabletScreen(homeActivity))
        {
            homeActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        playerView.showController();

    }

    /**
     * Asks for full focus with delayed gain accepted, only on API 26 and above, where
     * AudioFocusRequest exists. On older versions nothing is requested and audioManager stays
     * null, so abandonAudioFocus does nothing there either. Any exception is printed and
     * swallowed, so playback goes on without focus.
     */
    private void requestAudioFocus()
    {
        try{
            int sdk = android.os.Build.VERSION.SDK_INT;

            android.media.AudioAttributes audioAttributes = new android.media.AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            if (sdk >= android.os.Build.VERSION_CODES.O && audioAttributes != null)
            {
                // The request is kept in a field because abandonAudioFocusRequest must be given
                // the same instance.
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(audioFocusListener)
                        .build();

                audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int requestResult = audioManager.requestAudioFocus(audioFocusRequest);
                    // A delayed result is not logged. When delayed focus is granted later, the
                    // listener receives a gain, which onAudioFocusChange ignores.
                    switch (requestResult)
                    {
                        case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                            AppLogger.logErrorTagged("TopNewsLiveTVViewHolder", "AUDIOFOCUS_REQUEST_GRANTED");
                            break;
                        case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                            AppLogger.logErrorTagged("TopNewsLiveTVViewHolder", "AUDIOFOCUS_REQUEST_FAILED");
                            break;
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Moves videoParentLayout between the row's parentLayout and the activity's fullscreen
     * container, taking the current mode from the static HomeActivityRevamp.isLiveTvFullscreen
     * flag, so that flag is shared with the activity and with every other holder. A view can have
     * only one parent, so each branch removes it from one container before adding it to the other;
     * adding it first would make addView throw. Outside HomeActivityRevamp nothing happens, and
     * any exception is only logged.
     */
    private void toggleFullscreen() {
        try{
            if (activity instanceof HomeActivityRevamp)
            {
                HomeActivityRevamp homeActivity = (HomeActivityRevamp) activity;

                if (HomeActivityRevamp.isLiveTvFullscreen) {
                    HomeActivityRevamp.isLiveTvFullscreen = false;
                    homeActivity.getFullscreenContainer().removeView(videoParentLayout);
                    ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    // Restores the row size from dimension resources; the int cast truncates
                    // fractional pixels, so 200.7 becomes 200.
                    layoutParams.width = (int) activity.getResources().getDimension(R.dimen.video_layout_width);
                    layoutParams.height = (int) activity.getResources().getDimension(R.dimen.blog_live_tv_height);
                    videoLayout.setLayoutParams(layoutParams);
                    // Leaving fullscreen restarts the 2000 ms hide timer for the play/pause
                    // button.
                    scheduleControlsHide();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    if (parentLayout != null) {
                        // The video goes back at the top of the row, with full width and content
                        // height.
                        parentLayout.addView(videoParentLayout, params);
                    }
                    homeActivity.getFullscreenContainer().setVisibility(View.GONE);
                    fullscreenButton.setImageResource(R.drawable.ic_fullscreen);
                    exitFullscreen(homeActivity);
                }
                else
                {
                    HomeActivityRevamp.isLiveTvFullscreen = true;
                    if (parentLayout != null) {
                        parentLayout.removeView(videoParentLayout);
                    }
                    ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoLayout.setLayoutParams(layoutParams);
                    // Create layout parameters
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // Add view to the layout
                    homeActivity.getFullscreenContainer().addView(videoParentLayout, params);
                    homeActivity.getFullscreenContainer().setVisibility(View.VISIBLE);
                    fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit);
                    enterFullscreen(homeActivity);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }

    }

    /**
     * Chooses the source by the text after the last dot in the URL, compared ignoring case, and
     * stores both the data source factory and the source in fields on every call. Example:
     * .../live/index.M3U8 gives M3U8 and an HLS source, while .../clip.mp4 or any other suffix
     * gives a progressive source. A URL with no dot makes lastIndexOf return -1, so the whole URL
     * becomes the type and takes the progressive branch, and so does index.m3u8?t=1, whose type is
     * m3u8?t=1.
     */
    private MediaSource createMediaSource(String url) {
        dataSourceFactory = new DefaultDataSourceFactory(
                DraroTorApplication.getInstance().getApplicationContext(),
                Util.getUserAgent(DraroTorApplication.getInstance().getApplicationContext(), activity.getString(R.string.app_name)));
        String type = url.substring(url.lastIndexOf(".") + 1);
        if (type.equalsIgnoreCase("mp4")) {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        } else if (type.equalsIgnoreCase("m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        }
        return mediaSource;
    }

    /**
     * Permanent and transient loss both pause through pausePlayback. Ducking and regained focus
     * change nothing, so playback does not resume by itself after a transient loss.
     */
    private void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pausePlayback();
                break;
        }
    }

    /**
     * Returns false so the touch is not consumed and the player view still handles it. A hidden
     * button is shown again and, while isPlaying holds, scheduled to hide; when paused it stays
     * visible.
     */
    private boolean onPlayerTouch(View v, MotionEvent event)
    {
        if(playPauseButton.getVisibility() == View.GONE || playPauseButton.getVisibility() == View.INVISIBLE) {
            playPauseButton.setVisibility(View.VISIBLE);
            if (isPlaying) {
                scheduleControlsHide();
            }
        }
        return false;
    }

    /**
     * The ads configuration is ignored: each item with an ad tag gets the loader built by the
     * latest setupPlayer call.
     */
    private AdsLoader provideAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return this.adsLoader;
    }

    // only pre-roll ads
    private void prepareWithPreRollAd(String videoUrl) {
        // The VAST tag is read from preferences on each call. The IMA loader fetches it when the
        // player prepares, and the ad callbacks in setupPlayer then drive the controls.
        String adTagUrl = AppPreferences.getInstance(DraroTorApplication.getInstance()).getLiveTvVastTag();

        MediaItem mediaItem =
                new MediaItem.Builder()
                        .setUri(videoUrl)
                        .setAdsConfiguration(
                                new MediaItem.AdsConfiguration.Builder(Uri.parse(adTagUrl))
                                        .build())
                        .build();
        // setMediaItem replaces the playlist, so the ad-carrying item is the only one.
        player.setMediaItem(mediaItem);
        // Preparing loads the ad and content but does not start playback; bindData sets
        // playWhenReady to false right after.
        player.prepare();
    }

    /**
     * Same as the ad path but with no ads configuration, so the factory never asks
     * provideAdsLoader for a loader.
     */
    private void prepareWithoutAd(String videoUrl) {
        MediaItem mediaItem =
                new MediaItem.Builder()
                        .setUri(videoUrl)
                        .build();
        player.setMediaItem(mediaItem);
        player.prepare();
    }

    /**
     * Builds ShareData from the bound item's widget config and hands it to ShareHelper. Nothing
     * happens before bindData or when the item has no widget config. A null or empty description
     * is replaced with a string resource, and the cast needs the activity to be a
     * FragmentActivity.
     */
    private void shareWidget()
    {
        if (newsData != null) {
            final NWidgetMasterCOnfig widgetBase = newsData.getPrimaryNews().getnWidgets();

            if (widgetBase != null) {
                final ShareData shareData = new ShareData();

                shareData.setItemDesc(widgetBase.getDescription());
                shareData.setId(widgetBase.getScId());
                shareData.setContentUrl(widgetBase.getShortUrl());
                shareData.setMainCategoryId(this.newsData.getPrimaryNews().getMainCategoryId());
                shareData.setImageUrl(widgetBase.getImageUrl());
                shareData.setSubTitle(null);
                shareData.setItemTitle(widgetBase.getTilte());
                shareData.setItemType("widget");

                if (TextUtils.isEmpty(shareData.getItemDesc())) {
                    shareData.setItemDesc(activity.getString(R.string.empty));
                }

                ShareHelper.shareFromSource((FragmentActivity) activity, shareData);
            }
        }
    }

    /**
     * Tells the home activity that live TV has begun, on each start from startPlayback,
     * togglePlayback or resumePlaybackAfterAd; the cast needs the holder to have been built with a
     * HomeActivityRevamp.
     */
    private void notifyActivityPlaying()
    {
        if (activity != null) {
            ((HomeActivityRevamp) activity).onLiveTvPlaybackStarted();
        }
    }

    /**
     * The title and the share icon show only for a non-empty title. A null or empty stream URL
     * returns early, which also skips the share button setup further down. Offline, only the video
     * layout is shown and no player is built. Online, a player is built only when none exists, so
     * rebinding a holder that still has a player leaves the earlier stream prepared even though
     * videoUrl is updated.
     */
    @Override
    public void bindData(NewsData data, int position) {

        this.newsData = data;
        if (data.getPrimaryNews().getnWidgets() != null)
        {
            NWidgetMasterCOnfig widgetBase = data.getPrimaryNews().getnWidgets();

            if(widgetBase.getTilte() != null && !widgetBase.getTilte().isEmpty()){
                shareIcon.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(widgetBase.getTilte());
            }else {
                shareIcon.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
            }

            // Prevent crash if URL is not yet available
            String videoUrl = widgetBase.getExtendedUrl();
            if (TextUtils.isEmpty(videoUrl)) return;
            this.videoUrl = videoUrl;
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                videoLayout.setVisibility(View.VISIBLE);
            }
            else {
                if(player == null)
                {
                    setupPlayer(false);
                     playerView.requestFocus();
                    // The pre-roll ad plays only when the stored flag is exactly "1"; null, empty
                    // or any other value takes the ad-free path.
                    String showAd = AppPreferences.getInstance(DraroTorApplication.getInstance()).getLiveTvVastTagIsEnabled();
                    if (!TextUtils.isEmpty(showAd) && showAd.equals("1")) {
                        prepareWithPreRollAd(videoUrl);
                    }
                    else {
                        AppLogger.logInfo("TopNewsLiveTv Widget", "pre-roll Ad disabled");
                        prepareWithoutAd(videoUrl);
                    }
                    // isPlaying is set to true although playWhenReady is false. onTracksChanged
                    // sets it back to false when resumeAllowed is off, and the hide timer uses
                    // whichever value holds after 2000 ms.
                    player.seekTo(0);
                    player.setPlayWhenReady(false);
                    playerView.setVisibility(View.VISIBLE);
                    isPlaying = true;
                    scheduleControlsHide();
                    setupTouchListener();
                }

            }

            if (shareButton != null) {
                shareButton.setOnClickListener(this::onShareClick);

                // Disable sharing if not allowed
                if (!TextUtils.isEmpty(widgetBase.getDisableShare()) && widgetBase.getDisableShare().equals("1")) {
                    shareButton.setVisibility(View.GONE);
                } else {
                    shareButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void onShareClick(View v) {
        shareWidget();
    }

    /**
     * Public entry for the host to switch fullscreen, taking the same path as the fullscreen
     * button.
     */
    public void onFullscreenRequested() {
        toggleFullscreen();
    }

    /**
     * The play/pause branch follows the isPlaying flag rather than the player's own state.
     * Starting also schedules the button to hide, while stopping leaves it visible.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.iv_play_pause_button:
                if (isPlaying) {
                    stopPlayback();
                } else {
                    startPlayback();
                    scheduleControlsHide();
                }
                break;
            case R.id.iv_mute_button:

                toggleMute();
                break;

            case R.id.fullscreen:

                toggleFullscreen();
                break;
        }
    }

    /**
     * Registered in setupPlayer and removed before each release. Most overrides only call the
     * interface defaults; the ones with their own bodies handle buffering and ready states, errors
     * and track changes.
     */
    private final Player.Listener playerListener = new Player.Listener()
    {
        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        @Override
        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {
            Player.Listener.super.onDeviceVolumeChanged(volume, muted);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {
            Player.Listener.super.onAvailableCommandsChanged(availableCommands);
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        @Deprecated
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Player.Listener.super.onIsLoadingChanged(isLoading);
        }

        @Override
        public void onAudioSessionIdChanged(int audioSessionId) {
            Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
        }


        @Override
        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
            Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerErrorChanged(@Nullable PlaybackException error) {
            Player.Listener.super.onPlayerErrorChanged(error);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            Player.Listener.super.onPlaybackStateChanged(state);
        }

        // Uses the older combined callback. Buffering shows the spinner. Ready hides it and, if
        // this player is playing while the LandaLioFragment player is active, pauses that player's
        // controller when its playback state equals 3.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    loadingProgress.setVisibility(View.VISIBLE);
                    playerView.hideController();
                    break;

                case Player.STATE_READY:
                    loadingProgress.setVisibility(View.GONE);
                    playerView.showController();
                    if(player.isPlaying() && LandaLioFragment.Companion.isPlayerActive())
                    {
                        if(LandaLioFragment.playerController.getPlaybackState() == 3)
                        {
                            LandaLioFragment.playerController.pause();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.Listener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
            Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
        }

        @Override
        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
            Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
        }


        // Only these three exception types (source, renderer, unexpected) release the player; any
        // other error leaves it in place.
        @Override
        public void onPlayerError(PlaybackException error) {
            switch (error instanceof ExoPlaybackException ? ((ExoPlaybackException) error).type : -1)
            {
                case 0:
                case 1:
                case 2:
                    // After release the player is null; the next bindData on this holder, or a
                    // stop, toggle or autoPlay start, builds a new one.
                    releasePlayer();
                    break;
            }
        }

        // Track changes arrive when a stream first loads and when tracks switch. Without
        // resumeAllowed the player is held paused each time, and isPlaying is cleared to match.
        @Override
        public void onTracksChanged(Tracks tracks) {
            if(!resumeAllowed && player != null)
            {
                isPlaying = false;
                player.setPlayWhenReady(false);
            }
        }

        @Override
        public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
            Player.Listener.super.onTrackSelectionParametersChanged(parameters);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
        }

        @Override
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }


        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            Player.Listener.super.onSurfaceSizeChanged(width, height);
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
        }

        @Override
        public void onCues(CueGroup cueGroup) {
            Player.Listener.super.onCues(cueGroup);
        }

        @Override
        public void onCues(List<Cue> cues) {
            Player.Listener.super.onCues(cues);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }
    };

    /**
     * Public pause, also used on audio focus loss. Unlike stopPlayback it keeps autoStarted and
     * audio focus, so onHomeVisibilityChanged and resumePlaybackAfterAd can still resume. It does
     * nothing when no player exists.
     */
    public void pausePlayback() {
        if (player != null) {
            isPlaying = false;
            player.setPlayWhenReady(false);
            playPauseButton.setImageResource(R.drawable.ic_video_play_big);
            playPauseButton.setVisibility(View.VISIBLE);
            AppLogger.logDebug("Paused LiveTV widget on home screen");
        }
    }

    /**
     * Acts only after a start through startPlayback and while no ad plays. With resumeAllowed,
     * foreground resumes and background pauses; without it, only going to the background pauses.
     * Example: with autoStarted true, resumeAllowed false and isForeground true, nothing happens.
     */
    public void onHomeVisibilityChanged(boolean isForeground)
    {
        if (autoStarted && player != null && !player.isPlayingAd() && resumeAllowed)
        {
            togglePlayback(isForeground);
        }
        else if(autoStarted && player != null && !player.isPlayingAd()) {
            if (!isForeground) {
                togglePlayback(false);
            }
        }

    }

    /**
     * Needs a player, a start through startPlayback, no ad playing and resumeAllowed. The activity
     * is notified even when autoPlay is off, but playback and the pause icon change only when
     * autoPlay is on; the button is made invisible at once, and the timer then keeps it hidden.
     */
    public void resumePlaybackAfterAd()
    {
        if (player != null && autoStarted && !player.isPlayingAd() && resumeAllowed)
        {
            notifyActivityPlaying();
            if (autoPlay)
            {
                isPlaying = true;
                player.setPlayWhenReady(true);
                playPauseButton.setImageResource(R.drawable.ic_audio_pause);
                playPauseButton.setVisibility(View.INVISIBLE);
                scheduleControlsHide();
            }
        }
    }

    /**
     * Mute lives in the muted flag rather than only in the player. Volume goes to 0 or 1 on the
     * current player, and the button background is swapped even when no player exists.
     */
    private void toggleMute()
    {
        if (!muted) {
            muted = true;
            if (player != null) {
                player.setVolume(0f);
            }
            muteButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_volume_off));
        } else {
            muted = false;
            if (player != null) {
                player.setVolume(1f);
            }
            muteButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_volume_up));
        }
    }

    /**
     * Requests audio focus first, even when autoPlay is off and nothing else happens. With
     * autoPlay on, it sets the start and resume flags, then plays the current player or builds one
     * that starts when ready; only the existing-player branch notifies the activity.
     */
    private void startPlayback()
    {
        requestAudioFocus();
        if (autoPlay)
        {
            autoStarted = true;
            resumeAllowed = true;
            if (player != null) {
                isPlaying = true;
                player.setPlayWhenReady(true);
                notifyActivityPlaying();
            } else {
                isPlaying = true;
                setupPlayer(true);
            }

            if(muted)
            {
                // Both branches leave a player in place, so this keeps a player rebuilt by
                // setupPlayer silent while muted.
                player.setVolume(0);
            }
            playPauseButton.setImageResource(R.drawable.ic_audio_pause);
            playPauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears autoStarted so the visibility and after-ad hooks stop resuming, and gives up audio
     * focus. With no player it builds one paused, so later taps have a player to act on.
     */
    private void stopPlayback()
    {
        if (player == null) {
            setupPlayer(false);
        } else {
            player.setPlayWhenReady(false);
        }
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.ic_video_play_big);
        isPlaying = false;
        autoStarted = false;
        abandonAudioFocus();
    }

    /**
     * isPlaying takes the requested value even when nothing else changes. The player is touched
     * only when playWhenReady differs from the request, and starting also needs autoPlay. Example:
     * play true with playWhenReady already true only sets the flag. With no player, one is built
     * that starts or stays paused according to play.
     */
    private void togglePlayback(boolean play) {
        isPlaying = play;
        if (player != null) {
            if (play) {
                if (!player.getPlayWhenReady() && autoPlay) {
                    player.setPlayWhenReady(true);
                    playPauseButton.setImageResource(R.drawable.ic_audio_pause);
                    scheduleControlsHide();
                    notifyActivityPlaying();
                }
            } else {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.ic_video_play_big);
                }
            }
        } else {
            setupPlayer(play);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setResumeAllowed(boolean resumeAllowed) {
        this.resumeAllowed = resumeAllowed;
    }

    /**
     * Full teardown for the host: clears the start and resume flags, releases the ads loader, then
     * the player. The adsLoader field is not cleared; a later setupPlayer replaces it with a new
     * loader.
     */
    public void releaseResources() {
        resetFlags();
        if (adsLoader != null) {
            adsLoader.release();
        }
        releasePlayer();
    }

    /**
     * Pairs with requestAudioFocus: both fields are set only by a request on API 26 and above, so
     * on older versions this does nothing.
     */
    private void abandonAudioFocus() {
        if (audioManager != null && audioFocusRequest != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        }
    }

    /**
     * Abandons focus first, then releases the player and nulls it together with trackSelector;
     * with no player, only focus is abandoned. The play icon is shown so the row can be started
     * again, which rebuilds the player.
     */
    private void releasePlayer() {
        abandonAudioFocus();
        if (player != null) {
            isPlaying = false;
            if (playerListener != null) {
                player.removeListener(playerListener);
            }
            player.release();
            player = null;
            trackSelector = null;
            if (playPauseButton != null) {
                playPauseButton.setImageResource(R.drawable.ic_video_play_big);
                playPauseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears only the flags that enable the visibility and after-ad hooks; isPlaying, muted and
     * autoPlay keep their values.
     */
    private void resetFlags() {
        autoStarted = false;
        resumeAllowed = false;
    }

}
