/*
 * Runs the live TV screen. It loads a channel list from a feed URL, builds one tab per channel,
 * and for the selected channel either plays a YouTube video in the YouTube player view or fetches
 * channel details and plays the stream in ExoPlayer (with IMA ads and comScore reporting), in an
 * embedded WebView, or on a Cast device. Data moves through the LiveTvApi callbacks:
 * onChannelListLoaded, then onChannelDetailsLoaded, and for signed streams onSignedUrlLoaded.
 * These all end in showChannelContent, which builds the tabs once, sets up the player and fills
 * the RecyclerView with programmes, web widgets, videos and an ad. Player state lives in shared
 * flags such as paused, muted, audioOnly, audioPaused, playerMode and playbackState. Click
 * handlers, lifecycle callbacks, Cast listeners and the audio-focus listener all read and write
 * these flags and update the icons by hand, and many pause and stop paths return early while the
 * PiP player is active.
 */
package com.drarotor.ui.livetv;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.DeviceInfo;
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
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drarotor.R;
import com.drarotor.application.ApplicationErrorLogger;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BooleanFlag;
import com.drarotor.common.RatingPrompt;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.home.PlayerControls;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.RefreshListener;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsSelectionListener;
import com.drarotor.ui.livetv.pip.PipPlayer;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.ui.podcast.landalio.LandaLioFragment;
import com.drarotor.ui.savedcontent.SavedContentFragment2;
import com.drarotor.ui.topnews.ExternalStoryDetailFragment;
import com.drarotor.ui.video.VideoListCallback;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ObservableWebView;
import com.drarotor.util.RecyclerItemClickListener;
import com.drarotor.util.ShareHelper;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.featuredprogram.FeaturedProgramParent;
import com.drarotor.vo.featuredprogram.FeaturedPrograms;
import com.drarotor.vo.livetv.BlockedChannel;
import com.drarotor.vo.livetv.ChannelDetailsData;
import com.drarotor.vo.livetv.ChannelDetailsResponse;
import com.drarotor.vo.livetv.ChannelDetailsSignedURL;
import com.drarotor.vo.livetv.ChannelList;
import com.drarotor.vo.livetv.ChannelListResponse;
import com.drarotor.vo.livetv.CountryList;
import com.drarotor.vo.livetv.CountryListData;
import com.drarotor.vo.livetv.LiveTvData;
import com.drarotor.vo.livetv.PipConfig;
import com.drarotor.vo.masterconfig.MasterConfigData;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.drarotor.vo.videolist.VideoList;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements many callback interfaces so LiveTvApi, the TabLayout, RecyclerView clicks, the home
 * activity (PlayerControls, BackPressListener, RefreshListener) and its own views can all call
 * back into this one fragment. Inherited fields such as overlay, retryIcon, retryLayout and
 * loadingAnimation2 are filled in by initViews.
 */
public class LiveTvFragment extends LiveTvScrollFragment implements ChannelListCallback, TabLayout.OnTabSelectedListener, ChannelDetailsCallback,
        SignedUrlListener, FeaturedProgramsListener, VideoListCallback, HomeHorizontalTabBaseFragment.OnRetryListener,
        RecyclerItemClickListener.ItemClickCallback, PlayerControls, CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        BackPressListener, LiveTvCallback, RefreshListener {

    /**
     * Tag passed to AppLogger for lifecycle messages and for the success and failure logs of each
     * API callback.
     */
    private static final String logTag = "y";
    public static boolean liveTvActive;
    /**
     * True only between onResume and the next onPause, onStop or onDestroy. It is static so
     * isLiveTvResumed can be asked without an instance. The Cast status callback and the IMA
     * onPlay callback read it to decide whether to act.
     */
    static boolean resumed;
    /**
     * Set true in onCreate and onResume and cleared in onStop and onDestroy. onPause clears it and
     * then sets it back to true when playerMode is LOCAL, so it stays false after a pause only
     * while casting.
     */
    static boolean foreground;

    /**
     * Registered in onStart for the Cast mini-controller broadcast and unregistered in onStop.
     */
    private final PlayVideoReceiver playVideoReceiver = new PlayVideoReceiver();
    /**
     * Main-looper handler that runs the scroll visibility check and the 30-second periodic
     * playback log. Callbacks are removed by the runnable they were posted with, so the same
     * Runnable instances must be reused.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Exposes this fragment through the PlayerControls interface for callers that hold the field
     * rather than the fragment.
     */
    public PlayerControls playerControls = this;
    private View rootView;
    private NestedScrollView scrollLayout;
    private RecyclerView liveTvRecyclerView;
    private LinearLayout loadingProgress, loadingProgressInner;
    private LiveTvAdapter adapter;
    private TabLayout tabLayout;
    private GridLayoutManager gridLayoutManager;
    /**
     * Channels from the list response in feed order. setupTabs adds one tab per entry in the same
     * order, so tab position i always maps to channelList.get(i).
     */
    private List<ChannelList> channelList;
    /**
     * Details of the channel whose response was last accepted. onSignedUrlLoaded overwrites the
     * first video's playback URL in this object in place.
     */
    private ChannelDetailsData channelDetails;
    private List<FeaturedPrograms> featuredPrograms;
    private VideoList videoList;
    /**
     * Backing list of the adapter. setupRecyclerView swaps in a new list and hands it to a new
     * adapter, so every append here must be followed by notifyItemInserted on the current adapter.
     */
    private List<LiveTvData> liveTvItems = new ArrayList<>();
    /**
     * Channel of the most recently selected tab. It is set in selectTab and read by logAutoPlay,
     * so it stays null until a tab has been selected.
     */
    private ChannelList autoPlayChannel;
    /**
     * Rebinds every video card row when another screen broadcasts that items changed. Headers, ads
     * and widgets are left alone.
     */
    private final BroadcastReceiver itemsModifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares row types through the adapter rather than liveTvItems, so both must hold
            // the same list, which setupRecyclerView ensures.
            for (int i = 0; i < liveTvItems.size(); i++) {
                if (adapter.getItemViewType(i) == ViewHolderFactory.ViewTypes.liveTvChannel || adapter.getItemViewType(i) == ViewHolderFactory.ViewTypes.programList) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    };
    /**
     * Ad zones of the "watch_now" ad configuration, each resized by loadAdZones. Only the first
     * zone is used, as the banner slot in addFeaturedVideos.
     */
    private List<AdsZone> adZones = new ArrayList<>();
    private RelativeLayout noConnectionLayoutInner, layoutRetryInner;
    private ImageView imgRetryInner;
    private TextView widgetTypeText;
    private View horizontalLine;
    private ImageView widgetShareImage;
    private ObservableWebView topWebView;
    private View llParent;
    private NWidgetMasterCOnfig topWidgetConfig;
    /**
     * Makes sure the channel id from the arguments is applied only once, so later reloads do not
     * jump back to the deep-linked tab.
     */
    private boolean initialTabSelected = false;
    /**
     * Records that the local ExoPlayer already has a prepared source. The Cast status callback
     * prepares the HLS source itself only while this is false.
     */
    private boolean castPrepared = false;
    /**
     * Channel id string from the "channel_id" argument, or empty when there is none.
     * selectInitialTab turns it into a tab index.
     */
    private String initialChannelId;
    private String channelLogoUrl = "";
    private String channelName = "";
    private ConstraintLayout videoParentLayout;
    private StyledPlayerView styledPlayerView;
    private FrameLayout videoLayout;
    private RelativeLayout parentLayout, switchingLayout, progressLayout, audioPauseImageLayout;
    public ExoPlayer exoPlayer;
    private VideoEnabledWebView embedWebView;
    /**
     * audioOnly mirrors the video/audio switch. audioPaused is the pause state of audio mode, kept
     * apart from paused. muted is the volume state that the mute icon shows.
     */
    private boolean audioOnly, audioPaused, muted;
    /**
     * User-facing play or pause state. It picks the play button icon and decides whether
     * autoHideRunnable hides the button again.
     */
    private boolean paused = false;
    boolean fullscreen = false;
    /**
     * Set by the embed client's error callbacks only when the failing URL is the stream's own
     * playback URL. It is reset before each embed load and read in onPageFinished.
     */
    private boolean embedLoadFailed = false;
    private TextView toggleAudioTextView, toggleVideoTextView, liveTextView, audioText, castInfoText, errorWeb;
    private ImageView muteImage, playPauseImage, fullscreenImage, audioPauseImage, audioGraph, audioGraph2,
            channelImage, exoThumbnail, shareButton;
    public SwitchCompat toggleTvSwitch;
    private ConstraintLayout unmuteLayout;
    private ImageView unmuteImage;
    private CustomFontTextView unmuteText;
    private View blockLayout;
    private TextView blockMessageText;
    private View audioLayout, embeddedBg;
    private HomeActivityRevamp homeActivity;
    private boolean attachedToHome;
    private VideoEnabledWebChromeClient fullscreenChromeClient;
    private VideoEnabledWebChromeClient.FullscreenCallback fullscreenCallback;
    private WebViewClient embedWebViewClient;
    private ProgressBar progressWeb, progressBar;
    private LinearLayout instreamVideoContainer;
    private ImaAdsLoader imaAdsLoader;
    private DefaultDataSourceFactory dataSourceFactory;
    private MediaSourceFactory mediaSourceFactory;
    private MediaSource mediaSource;
    private StreamingAnalytics streamingAnalytics;
    private ContentMetadata contentMetadata;
    private String channelListUrl, youtubeVideoId, adTagUrl;
    /**
     * Playback URL that preparePlayer chose (audio or video). Starts empty, and
     * onCastSessionStarted refuses to cast unless it is an http or https URL.
     */
    private String streamUrl = "";
    /**
     * Filled by isChannelBlocked as a side effect when a blocked entry matches, then shown in the
     * block layout.
     */
    private String blockMessage = "";
    /**
     * Gates the unmute prompt in applyStartMute and toggleAudioMode. A tap on the mute or unmute
     * controls sets it back to false.
     */
    private boolean unmuteShown = false;
    /**
     * Start and stop times in ms used only for the rating prompt: pausePlayback and
     * checkRatingPrompt compare their difference, in whole minutes, with the configured threshold.
     */
    public long stopTimeMillis, playStartMillis;
    private Context appContext;
    private LiveTvData currentData;
    public SessionManagerListener<CastSession> castSessionListener;
    public CastContext castContext;
    public CastSession castSession;
    /**
     * Last known state of whichever player is active. onCastSessionStarted uses it to load Cast
     * media with autoplay (PLAYING) or without (PAUSED).
     */
    public PlaybackState playbackState;
    /**
     * LOCAL plays on the device. REMOTE means a Cast session owns playback and the local ExoPlayer
     * is kept silent and not playing.
     */
    public PlayerMode playerMode;
    /**
     * Volume to restore on unmute. Every restore path turns 0 into 1 first, so unmuting never
     * leaves the player silent.
     */
    private float lastVolume;
    /**
     * Created by animateAudioGraph mode 1. Modes 3 and 4 pause and resume this instance, so they
     * need mode 1 to have run first.
     */
    private ValueAnimator graphAnimator;
    private MediaRouteButton mediaRouteButton;
    private TopNewsSelectionListener topNewsListener;
    private YouTubePlayerView youTubePlayerView;
    private View liveTvView;
    /**
     * TRUE while a YouTube channel is shown and FALSE for native or embed channels.
     * onConfigurationChanged moves the YouTube view only when it is TRUE; it is null before any
     * channel loads.
     */
    private Boolean youTubeAutoPlayed;
    /**
     * Mirrors the last isPlaying value reported by ExoPlayer.
     */
    private Boolean volumeFlag = Boolean.TRUE;
    /**
     * Becomes TRUE on the first tap of the mute or unmute controls. After that, applyStartMute no
     * longer forces the remote-config start mute.
     */
    private Boolean userMuted = Boolean.FALSE;
    /**
     * Guards scheduleHidePlayButton so only one hide callback is pending at a time.
     */
    private boolean autoHideScheduled;
    /**
     * True while ExoPlayer is buffering. A short not-playing phase during buffering then neither
     * stops the periodic log nor closes the watch-time interval.
     */
    private boolean bufferingFlag = false;
    /**
     * True while the 30-second playback log chain is posted. startPeriodicLog checks it so a
     * second chain is never started.
     */
    private Boolean periodicActive = Boolean.FALSE;
    private Runnable periodicRunnable = null;
    /**
     * Start time of the open play interval, or 0 when none is open. accumulatePlayTime adds the
     * interval to watchedMillis and resets this to 0.
     */
    private long playStartTime = 0L;
    /**
     * Total watched time in ms of closed intervals since the last logWatchedTime, which logs it in
     * 30-second buckets and resets it.
     */
    private long watchedMillis = 0L;
    /**
     * False after the video has scrolled fully out of view and PiP was attempted, true once it is
     * visible again.
     */
    private boolean visibleForPlay = true;
    /**
     * Mirrors onHiddenChanged. While true, the scroll visibility check does nothing.
     */
    private boolean hidden = false;
    /**
     * Fullscreen view handed over by the YouTube player. It is moved into a full-screen dialog
     * when the device turns to landscape.
     */
    private View fullscreenView = null;
    /**
     * Null until the YouTube player reports onReady. The audio-focus loss handlers pause ExoPlayer
     * or PiP only while it is null.
     */
    private YouTubePlayer youTubePlayer = null;
    /**
     * Dialog that holds the YouTube fullscreen view in landscape. It is dismissed and cleared on
     * return to portrait or before a new one is built.
     */
    private Dialog fullScreenDialog = null;

    // Hides the play/pause button again once the player is playing
    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first so scheduleHidePlayButton can post again. If the user paused during
            // the 2-second delay, the button is left visible.
            autoHideScheduled = false;
            if (!paused) {
                playPauseImage.setVisibility(View.INVISIBLE);
            } else {
                playPauseImage.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * A "resume_live_tv" broadcast calls onResume directly. That re-runs the resume logic (scroll
     * listener, Cast checks, ad refresh) without a real lifecycle change.
     */
    BroadcastReceiver resumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onResume();
        }
    };

    /**
     * Client for the top widget WebView. It keeps every tapped link out of the widget itself.
     */
    WebViewClient topWebViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error of the widget page shows the app-wide no-internet message, whatever
            // the cause.
            NetworkUtils.showNoInternetError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every navigation is consumed by returning true, so the widget page never navigates.
            // The URL is only opened when a widget configuration has been loaded.
            if (topWidgetConfig != null)
                openWidgetUrl(topWidgetConfig, request.getUrl());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };

    /**
     * Listener attached in initPlayer. Most overrides only forward to the interface defaults;
     * play-time tracking happens in onIsPlayingChanged, and the buffering and ready handling in
     * onPlayerStateChanged.
     */
    private Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onAudioAttributesChanged(@NonNull AudioAttributes audioAttributes) {
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        @Override
        public void onAudioSessionIdChanged(int audioSessionId) {
            Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
        }

        @Override
        public void onAvailableCommandsChanged(@NonNull Player.Commands commands) {
            Player.Listener.super.onAvailableCommandsChanged(commands);
        }

        @Override
        public void onCues(@NonNull CueGroup cueGroup) {
            Player.Listener.super.onCues(cueGroup);
        }

        @Override
        public void onDeviceInfoChanged(@NonNull DeviceInfo deviceInfo) {
            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {
            Player.Listener.super.onDeviceVolumeChanged(volume, muted);
        }

        @Override
        public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Player.Listener.super.onIsLoadingChanged(isLoading);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Reads the player's live state rather than the isPlaying argument, and does nothing
            // once releasePlayer has cleared the field.
            Player player = exoPlayer;
            if (player != null) {
                if (player.isPlaying()) {
                    startPeriodicLog();
                    // Only opens a new interval when none is open, so repeated playing callbacks
                    // do not move the start forward.
                    if (playStartTime == 0L) {
                        playStartTime = System.currentTimeMillis();
                    }
                } else if (!bufferingFlag) {
                    stopPeriodicLog();
                    accumulatePlayTime();
                }
            }
            Player.Listener.super.onIsPlayingChanged(isPlaying);
            volumeFlag = isPlaying;
        }

        @Override
        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
            Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
        }

        @Override
        public void onMediaMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
        }

        @Override
        public void onMetadata(@NonNull Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException e) {
            Player.Listener.super.onPlayerError(e);
        }

        @Override
        public void onPlayerErrorChanged(@Nullable PlaybackException e) {
            Player.Listener.super.onPlayerErrorChanged(e);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Updated on every state change so onIsPlayingChanged can tell buffering apart from a
            // real stop.
            bufferingFlag = (playbackState == Player.STATE_BUFFERING);
            // Only BUFFERING and READY change the UI here; IDLE and ENDED are ignored.
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    playPauseImage.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (streamingAnalytics != null) {
                        // Reports buffering to comScore only after setupTabs has created the
                        // analytics object.
                        streamingAnalytics.notifyBufferStart();
                        AppLogger.logDebug("COMSCORE LIVE TV = tv buffer");
                    }
                    break;
                case Player.STATE_READY:
                    // Content metadata and play are reported only for the stream, not while an IMA
                    // ad is playing.
                    if (!exoPlayer.isPlayingAd()) {
                        streamingAnalytics.setMetadata(contentMetadata);
                        streamingAnalytics.notifyPlay();
                    }
                    progressBar.setVisibility(View.GONE);
                    if (exoPlayer.isPlaying()) {
                        // Pause a running podcast when live TV starts playing
                        if (LandaLioFragment.Companion.isPlayerActive()
                                && LandaLioFragment.playerController.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                            LandaLioFragment.playerController.pause();
                        }
                        // Start of the play time that the rating prompt checks in pausePlayback
                        // and checkRatingPrompt.
                        playStartMillis = System.currentTimeMillis();
                    }
                    break;
            }
        }

        @Override
        public void onPlaylistMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
            Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
        }

        // This older overload is empty; the overload that takes PositionInfo forwards to the
        // default.
        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.Listener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
            Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
        }

        @Override
        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
            Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            Player.Listener.super.onSurfaceSizeChanged(width, height);
        }

        @Override
        public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onTrackSelectionParametersChanged(@NonNull TrackSelectionParameters trackSelectionParameters) {
            Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
        }

        @Override
        public void onTracksChanged(@NonNull Tracks tracks) {
            Player.Listener.super.onTracksChanged(tracks);
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);
        }

        @Override
        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }

        @Override
        public void onCues(@NonNull List<Cue> cues) {
            Player.Listener.super.onCues(cues);
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {
        }
    };

    /**
     * Receives fullscreen changes from the YouTube player. Entering saves the view and forces
     * landscape; the rotation then reaches onConfigurationChanged, which moves the view into the
     * full-screen dialog.
     */
    private final FullscreenListener fullscreenListener = new FullscreenListener() {
        @Override
        public void onEnterFullscreen(@NonNull View fullScreenView, @NonNull Function0<Unit> exitFullScreen) {
            // Kept so onConfigurationChanged can re-parent this exact view on the next landscape
            // change.
            fullscreenView = fullScreenView;
            HomeActivityRevamp.liveTvFullscreen = true;
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (activity instanceof HomeActivityRevamp) {
                ((HomeActivityRevamp) activity).hideBottomNavigation();
            }
        }

        // Exit forces portrait and shows the bottom navigation again; onConfigurationChanged then
        // dismisses the dialog and restores the inline player.
        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onExitFullscreen() {
            Activity activity = getActivity();
            HomeActivityRevamp.liveTvFullscreen = false;
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (activity instanceof HomeActivityRevamp)
                ((HomeActivityRevamp) activity).showBottomNavigation();
        }
    };

    /**
     * Handles the "stop_live_tv" broadcast. Because && binds tighter than ||, the condition reads:
     * PiP is not active, or PiP's player exists and is playing.
     */
    private final BroadcastReceiver pipStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PipPlayer.Companion.getInstance().isActive()
                    || PipPlayer.Companion.getInstance().getPlayer() != null && PipPlayer.Companion.getInstance().getPlayer().isPlaying()) {
                pause();
            }
        }
    };

    /**
     * Gain and duck events are only logged. Loss and transient loss pause playback, but only when
     * no YouTube player exists.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                AppLogger.logErrorTagged("VideoLog", "AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                AppLogger.logErrorTagged("VideoLog", "AUDIOFOCUS_GAIN_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                AppLogger.logErrorTagged("VideoLog", "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (youTubePlayer == null) {
                    // When PiP owns the stream, it is paused directly and a
                    // "com.drarotor.pip.pause" broadcast goes out; otherwise this fragment pauses.
                    if (PipPlayer.Companion.getInstance().isActive()) {
                        PipPlayer.Companion.getInstance().pausePlayback();
                        Intent intent = new Intent("com.drarotor.pip.pause");
                        if (getContext() != null) {
                            requireContext().sendBroadcast(intent);
                        }
                    } else {
                        pause();
                    }
                }
                AppLogger.logErrorTagged("VideoLog", "AUDIOFOCUS_LOSS");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (youTubePlayer == null) {
                    if (PipPlayer.Companion.getInstance().isActive()) {
                        PipPlayer.Companion.getInstance().pausePlayback();
                        if (getContext() != null) {
                            Intent intent = new Intent("com.drarotor.pip.pause");
                            requireContext().sendBroadcast(intent);
                        }
                    } else {
                        pause();
                    }
                }
                AppLogger.logErrorTagged("VideoLog", "AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                AppLogger.logErrorTagged("VideoLog", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
        }
    };

    /**
     * Callbacks of the YouTube player. Only onReady drives playback; the others log or do nothing.
     */
    private final YouTubePlayerListener youTubeListener = new YouTubePlayerListener() {
        @Override
        public void onError(YouTubePlayer player, PlayerConstants.PlayerError error) {
            Log.e("--youTube onError--", error.name());
        }

        @Override
        public void onReady(YouTubePlayer player) {
            // Stored so later channel switches go through playYouTube's loadVideo branch instead
            // of initializing the view again.
            youTubePlayer = player;
            Log.e("--youTube onReady--", "--youTube onReady--");
            if (youTubePlayer != null && !TextUtils.isEmpty(youtubeVideoId)) {
                String videoId = youtubeVideoId;
                if (videoId != null) {
                    // Loads whichever YouTube id was current when the player became ready,
                    // starting at 0 seconds.
                    youTubePlayer.loadVideo(videoId, 0f);
                }
            }
        }

        @Override
        public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
            Log.e("--youTube StateChange--", state.name());
        }

        @Override
        public void onVideoId(YouTubePlayer player, String videoId) {
            Log.e("--youTube onVideoId--", videoId);
        }

        @Override
        public void onApiChange(YouTubePlayer player) {
        }

        @Override
        public void onCurrentSecond(YouTubePlayer player, float second) {
        }

        @Override
        public void onPlaybackQualityChange(YouTubePlayer player, PlayerConstants.PlaybackQuality quality) {
        }

        @Override
        public void onPlaybackRateChange(YouTubePlayer player, PlayerConstants.PlaybackRate rate) {
        }

        @Override
        public void onVideoDuration(YouTubePlayer player, float duration) {
        }

        @Override
        public void onVideoLoadedFraction(YouTubePlayer player, float loadedFraction) {
        }
    };

    /**
     * Coalesces scroll events. Each event drops a pending check, then posts through the scroll
     * view and the main handler, so the check runs after the new scroll offset has been laid out.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

        private void runScrollCheck() {
            mainHandler.post(scrollVisibilityCheck);
        }

        @Override
        public void onScrollChanged() {
            // Coalesce rapid scroll events
            mainHandler.removeCallbacks(scrollVisibilityCheck);
            // Skips the check once the fragment is detached, when the scroll view may no longer be
            // on screen.
            if (!isAdded() || isDetached()) return;
            scrollLayout.post(this::runScrollCheck);
        }
    };

    /**
     * On a reconnect broadcast, retries whichever error view is showing. The full-screen overlay
     * reloads the channel list, and the inner no-connection view reloads the current channel.
     */
    private final BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVisible() && intent.getBooleanExtra(getString(R.string.network_status), false)
                    && NetworkUtils.isNetworkAvailable(getActivity())) {
                if (overlay.isShown()) {
                    overlay.setVisibility(View.GONE);
                    loadChannelList();
                } else if (noConnectionLayoutInner.isShown()) {
                    noConnectionLayoutInner.setVisibility(View.GONE);
                    loadChannelContent();
                }
            }
            // Runs for online and offline broadcasts alike, so the offline toast is shown even
            // when the fragment is not visible.
            onNetworkConnectionChanged(intent.getBooleanExtra(context.getString(R.string.network_status), false));
        }
    };

    /**
     * Chooses between inline playback and PiP by how much of the video container is on screen, as
     * a percentage from 0 to 100.
     */
    private final Runnable scrollVisibilityCheck = new Runnable() {
        @Override
        public void run() {
            try {
                if (hidden)
                    return;

                if (audioOnly) return;   // audio-only mode inside the player

                float percentage = visibleFraction(scrollLayout, videoParentLayout);
                Log.v("LiveTvComponent", "Visible Percentage: " + percentage);

                // Any visible part brings playback back inline by releasing the PiP player, but
                // only when the home activity reports that PiP is not shown.
                if (percentage > 0 && percentage <= 100) {
                    if (Boolean.FALSE.equals(HomeActivityRevamp.pipShown)) {   // If PIP not shown
                        releasePipPlayer();
                        syncVolumeUi();
                        visibleForPlay = true;
                    }
                }
                // Video not shown inside the Live TV fragment view
                else if (percentage == 0) {
                    // Fully scrolled away: hands the stream to PiP. showPipMode only launches
                    // while ExoPlayer is playing and the channel's PiP config is enabled.
                    showPipMode(Boolean.FALSE);
                    visibleForPlay = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Routes the fullscreen request to the YouTube player when one exists, otherwise to the
     * ExoPlayer layout swap.
     */
    @Override
    public void toggleFullscreen() {
        if (youTubePlayer != null) {
            youTubePlayer.toggleFullscreen();
        } else {
            toggleExoFullscreen();
        }
    }

    /**
     * Returns the position of the channel whose numeric id equals channelId, or 0 when channelId
     * is empty or nothing matches. For example, "12" with ids [5, 12, 7] gives 1. A non-numeric id
     * makes Integer.parseInt throw NumberFormatException.
     */
    private int findTabIndex(String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getId() == Integer.parseInt(channelId))
                    return i;
            }
        }
        return 0;
    }

    public Boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Runs once per retained instance. It frees any PiP player, reads the feed URL, requests audio
     * focus, looks up the Cast session and picks REMOTE or LOCAL mode from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Releases with TRUE before anything plays here, so a stream left in PiP does not keep
        // running next to this one.
        PipPlayer.Companion.getInstance().releasePlayer(Boolean.TRUE);
        loadChannelListUrl();
        requestAudioFocus();
        // Any exception from the Cast lookup is caught and printed, leaving castSession null so
        // the fragment runs in LOCAL mode.
        try {
            if (getActivity() != null) {
                castContext = CastContext.getSharedInstance(getActivity());
                castSession = castContext.getSessionManager().getCurrentCastSession();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts as PLAYING so a Cast session that starts before any pause loads its media with
        // autoplay.
        playbackState = PlaybackState.PLAYING;
        if (isCastConnected()) {
            playerMode = PlayerMode.REMOTE;
        } else {
            playerMode = PlayerMode.LOCAL;
        }
        foreground = true;
    }

    /**
     * The focus result is only logged; playback does not depend on focus being granted.
     * onRefresh calls this again.
     */
    private void requestAudioFocus() {
        try {
            if (getActivity() != null) {
                AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    // Requests permanent gain for STREAM_MUSIC. audioFocusListener gets later
                    // focus changes until onDestroy abandons focus.
                    int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        AppLogger.logErrorTagged("getAudioManager", "AUDIOFOCUS_REQUEST_GRANTED");
                    } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                        AppLogger.logErrorTagged("getAudioManager", "AUDIOFOCUS_REQUEST_FAILED");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only with a session that is still connected; castSession is null after a session ends.
     */
    private boolean isCastConnected() {
        return castSession != null && castSession.isConnected();
    }

    public static boolean isLiveTvResumed() {
        return resumed;
    }

    /**
     * Leaves channelListUrl as it was when the preference is null or empty; loadChannelList then
     * uses a built-in default feed URL.
     */
    private void loadChannelListUrl() {
        if (getContext() == null) {
            return;
        }
        String url = AppPreferences.getInstance(requireContext()).getHorizontalLiveTvFeedUrl();
        if (url != null && !url.isEmpty())
            channelListUrl = url;
    }

    /**
     * Inflates the layout, reads the deep-link channel, wires the views and starts loading, then
     * keeps the screen on while this view exists.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_tv, container, false);
        // appContext holds the Activity, not the application context. toggleExoFullscreen, the
        // programmes button and sharing cast it to activity types.
        appContext = getActivity();
        initialChannelId = getChannelIdArgument();
        initViews(rootView);

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof HomeActivityRevamp) {
            attachHomeActivity((HomeActivityRevamp) activity);
            setAttachedToHome(true);
        }
        try {
            if (getActivity() != null) {
                // Sets both the view flag and the window flag. exitFullscreen later clears only
                // the window flag, and onDestroy clears it as well.
                rootView.setKeepScreenOn(true);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        analytics.AnalyticsTracker.logScreenView(getActivity(), "Live_TV");

        return rootView;
    }

    /**
     * Returns "" when there are no arguments or no "channel_id" key. Bundle.getString with a
     * default also returns "" when the key maps to null.
     */
    public String getChannelIdArgument() {
        if (getArguments() != null && getArguments().containsKey("channel_id")) {
            return getArguments().getString("channel_id", "");
        } else {
            return "";
        }
    }

    /**
     * Looks up every view, hides the tabs and content until data arrives and loads the ad zones.
     * Loading starts partway through, so the player views looked up afterwards must be assigned
     * before any LiveTvApi callback touches them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews(View view) {
        topWebView = view.findViewById(R.id.top_webView);
        loadingAnimation2 = view.findViewById(R.id.loading_animation);
        tabLayout = view.findViewById(R.id.tab_layout);
        loadingProgress = view.findViewById(R.id.loadingProgress);
        loadingProgressInner = view.findViewById(R.id.loadingProgressInner);
        liveTvRecyclerView = view.findViewById(R.id.recyclerview);
        scrollLayout = view.findViewById(R.id.scroll_layout);
        overlay = rootView.findViewById(R.id.overlay);
        refreshIcon = rootView.findViewById(R.id.offline_img);
        widgetTypeText = view.findViewById(R.id.tv_widget_type2);
        horizontalLine = view.findViewById(R.id.horizontalLine2);
        widgetShareImage = view.findViewById(R.id.iv_widget_share);
        llParent = view.findViewById(R.id.ll_parent);

        youTubePlayerView = view.findViewById(R.id.youtubePlayerView);
        liveTvView = view.findViewById(R.id.live_tv_view);
        // Tints the offline icon white through a wrapped drawable.
        if (refreshIcon != null) {
            Drawable wrapDrawable = DrawableCompat.wrap(refreshIcon.getDrawable());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.layout_retry);
        noConnectionLayoutInner = rootView.findViewById(R.id.no_connection_layout_inner);
        imgRetryInner = rootView.findViewById(R.id.img_retry_inner);
        layoutRetryInner = rootView.findViewById(R.id.layout_retry_inner);
        connectionHint = rootView.findViewById(R.id.tv_saved_content_inner);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        // Tabs and content stay hidden until showChannelContent shows them.
        tabLayout.setVisibility(View.GONE);
        scrollLayout.setVisibility(View.GONE);
        // The list scrolls as part of the outer NestedScrollView, which is also the parent that
        // the visibility check measures against.
        liveTvRecyclerView.setNestedScrollingEnabled(false);
        adContainer4 = view.findViewById(R.id.ad_container_4);
        // Row taps go to onItemClick; long presses are ignored.
        liveTvRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), liveTvRecyclerView, this));

        loadAdZones();
        // Offline at start: with no tabs yet, loadTabsOrRetry shows the full-screen retry through
        // setupRetryListeners.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadChannelList();
        } else {
            loadTabsOrRetry();
        }
        parentLayout = view.findViewById(R.id.parent_layout);
        videoParentLayout = view.findViewById(R.id.video_parent_layout);
        videoLayout = view.findViewById(R.id.video_layout);
        audioPauseImage = view.findViewById(R.id.iv_audio_pause_image);
        styledPlayerView = view.findViewById(R.id.styled_player_view);
        toggleTvSwitch = view.findViewById(R.id.toggle_tv);
        embedWebView = view.findViewById(R.id.webview);
        playPauseImage = view.findViewById(R.id.iv_video_audio_play_image);
        audioLayout = view.findViewById(R.id.audio_layout);
        progressLayout = view.findViewById(R.id.progress_layout);
        audioText = view.findViewById(R.id.tv_audio_text);
        audioGraph = view.findViewById(R.id.iv_audio_graph);
        audioGraph2 = view.findViewById(R.id.iv_audio_graph2);
        audioPauseImageLayout = view.findViewById(R.id.audio_pause_image_layout);
        switchingLayout = view.findViewById(R.id.tv_switching_parent);
        muteImage = view.findViewById(R.id.mute);
        fullscreenImage = view.findViewById(R.id.fullscreen);
        channelImage = view.findViewById(R.id.channel_image);
        liveTextView = view.findViewById(R.id.live_text_view);
        toggleVideoTextView = view.findViewById(R.id.toggle_video_text_view);
        toggleAudioTextView = view.findViewById(R.id.toggle_audio_text_view);
        progressWeb = view.findViewById(R.id.progress_web);
        errorWeb = view.findViewById(R.id.error_web);
        progressBar = view.findViewById(R.id.progress_bar);
        embeddedBg = view.findViewById(R.id.view_embedded_bg);
        instreamVideoContainer = view.findViewById(R.id.instream_video_container);
        mediaRouteButton = view.findViewById(R.id.mrb_live);
        castInfoText = view.findViewById(R.id.cast_info_tv);
        exoThumbnail = view.findViewById(R.id.exo_thumbnail);
        shareButton = view.findViewById(R.id.share_button);
        unmuteLayout = view.findViewById(R.id.clUnmute);
        unmuteImage = view.findViewById(R.id.ivUnmute);
        unmuteText = view.findViewById(R.id.tvUnmute);
        blockLayout = view.findViewById(R.id.llBlockLayout);
        blockMessageText = view.findViewById(R.id.tvBlockMessage);

        View programmes = view.findViewById(R.id.tvProgrammes);
        programmes.setOnClickListener(this);

        // Added here and in onResume and removed in onPause, so visibility checks only run while
        // the fragment is in front.
        if (scrollLayout != null)
            scrollLayout.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * showChannelContent only runs its setup while one of the spinners is visible, so this works
     * as a once-per-load gate.
     */
    private boolean isLoading() {
        return loadingProgress.isShown() || loadingProgressInner.isShown();
    }

    @Override
    public NestedScrollView getScrollView() {
        return scrollLayout;
    }

    /**
     * This screen scrolls through the NestedScrollView from getScrollView; no RecyclerView is
     * reported to the base class.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * Every zone of the "watch_now" category is set to the medium rectangle size. Without a
     * configuration, adZones stays empty and no banner row is added.
     */
    private void loadAdZones() {
        AdsConfiguration adsConfiguration = AdsConfiguration.getByCategory(getContext(), "watch_now");
        if (adsConfiguration != null) {
            adZones = Zones.getByAdConfigId(getContext(), adsConfiguration.getId());
            for (AdsZone adsZone : adZones) {
                adsZone.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
        }
    }

    /**
     * Reports only ExoPlayer, not YouTube or Cast, and FALSE when no player exists.
     */
    @Override
    public Boolean isPlaying() {
        if (exoPlayer != null) return exoPlayer.isPlaying();
        return Boolean.FALSE;
    }

    public Boolean isVisibleForPlay() {
        return visibleForPlay;
    }

    /**
     * Clears paused before starting so that autoHideRunnable hides the play button. Does nothing
     * when there is no player.
     */
    @Override
    public void play() {
        if (exoPlayer != null) {
            paused = false;
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void seekTo(int position) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(position);
        }
    }

    /**
     * The controller is disabled in preparePlayer, so these calls only change what
     * StyledPlayerView shows when someone calls them.
     */
    @Override
    public void hideControls() {
        if (styledPlayerView != null) {
            styledPlayerView.hideController();
        }
    }

    @Override
    public void showControls() {
        if (styledPlayerView != null) {
            styledPlayerView.showController();
        }
    }

    @Override
    public Boolean isControlsVisible() {
        if (styledPlayerView != null) return styledPlayerView.isControllerFullyVisible();
        return Boolean.FALSE;
    }

    /**
     * Accepts a details response only when no tabs exist yet (the first load) or when its channel
     * id matches the selected tab. For example, with tab 2 (id 7) selected, a late response for id
     * 5 is ignored. Failure statuses and a null response show error dialogs.
     */
    @Override
    public void onChannelDetailsLoaded(ChannelDetailsResponse response) {
        AppLogger.logDebugTagged(logTag, "Channel Details Success");

        if (response != null) {
            if (response.getStatusCode() == 1) {
                if (tabLayout.getTabCount() == 0 || (response.getData() != null && response.getData().getChannelId() == channelList.get(tabLayout.getSelectedTabPosition()).getId())) {
                    channelDetails = response.getData();
                    // The stream type comes from the first Android entry's first video, so both
                    // lists must be non-empty.
                    String streamType = channelDetails.getAndroids().get(0).getLiveTVVideos().get(0).getStreamType();

                    // Signed streams need a signed URL first; their content is shown from
                    // onSignedUrlLoaded instead of here. When offline, the retry view is shown
                    // instead.
                    if (streamType.equals("signed_livestream")) {
                        if (getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity())) {
                            if (noConnectionLayoutInner != null)
                                noConnectionLayoutInner.setVisibility(View.GONE);
                            // Content is shown later from onSignedUrlLoaded, once the signed
                            // playback URL has replaced the one in channelDetails.
                            LiveTvApi.getSignedUrl(this, channelDetails.getAndroids().get(0).getLiveTVVideos().get(0).getPlayback());
                        } else {
                            loadTabsOrRetry();
                        }
                    } else {
                        // Non-signed streams show content now: false makes showChannelContent set
                        // up the native or embed player before selectInitialTab may switch to the
                        // deep-linked channel.
                        showChannelContent(false);
                        selectInitialTab();
                    }

                    // comScore metadata uses the channel title both as channel name and as
                    // programme name, with the unsigned playback URL as clip URL.
                    String id = String.valueOf(channelDetails.getChannelId());
                    String channelUrl = channelDetails.getAndroids().get(0).getLiveTVVideos().get(0).getPlayback();
                    updateContentMetadata(channelDetails.getChannelTitle(), id, channelUrl, channelDetails.getChannelTitle());
                }
            } else {
                showErrorMessage(getString(R.string.error_message));
            }
        } else {
            showGenericError();
        }
        // The view is tracked for every response that carries data, including stale ones, but only
        // while the fragment is attached.
        if (isAdded()) {
            if (response != null && response.getData() != null)
                TrackerHelper.trackView(requireContext(), response.getData().getShareURL(), response.getData().getChannelTitle(), "Live TV", "");
        }
    }

    /**
     * Replaces the playback URL inside channelDetails, so setupChannelPlayer and preparePlayer
     * read the signed URL when content is shown next.
     */
    @Override
    public void onSignedUrlLoaded(ChannelDetailsSignedURL signedUrl) {
        AppLogger.logDebugTagged(logTag, "Signed URL Success");
        channelDetails.getAndroids().get(0).getLiveTVVideos().get(0).setPlayback(signedUrl.getSignedURL());
        showChannelContent(false);
        selectInitialTab();
    }

    /**
     * Rebuilds the metadata and pushes it to comScore at once if reporting has started. The READY
     * state in playerListener pushes it again.
     */
    private void updateContentMetadata(String channelName, String id, String streamUrl, String prgmName) {
        contentMetadata = buildContentMetadata(channelName, id, streamUrl, prgmName);
        if (streamingAnalytics != null) {
            streamingAnalytics.setMetadata(contentMetadata);
        }
    }

    /**
     * Both builds carry the same fields except two: the airing date, which needs java.time and so
     * API 26 (Android O), and the genre name.
     */
    private ContentMetadata buildContentMetadata(String moduleTitle, String moduleId, String moduleVideoId, String moduleVideoTitle) {
        ContentMetadata contentMetadata;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate localDatetime = LocalDate.now();
            contentMetadata = new ContentMetadata.Builder()
                    .mediaType(113)
                    .uniqueId(moduleId)
                    .stationTitle(moduleTitle)
                    .publisherName(moduleTitle)
                    .dictionaryClassificationC3("99000")
                    .dictionaryClassificationC4("1")
                    .programTitle(moduleTitle)
                    .programId(moduleId)
                    .carryTvAdvertisementLoad(true)
                    .dateOfTvAiring(localDatetime.getYear(), localDatetime.getMonthValue(), localDatetime.getDayOfMonth())
                    .deliverySubscriptionType(601)
                    .distributionModel(901)
                    .mediaFormat(1001)
                    .clipUrl(moduleVideoId)
                    .genreName("Live Stream News")
                    .build();
        } else {
            contentMetadata = new ContentMetadata.Builder()
                    .mediaType(113)
                    .uniqueId(moduleId)
                    .stationTitle(moduleTitle)
                    .publisherName(moduleTitle)
                    .dictionaryClassificationC3("99000")
                    .dictionaryClassificationC4("1")
                    .programTitle(moduleTitle)
                    .programId(moduleId)
                    .carryTvAdvertisementLoad(true)
                    .deliverySubscriptionType(601)
                    .distributionModel(901)
                    .mediaFormat(1001)
                    .clipUrl(moduleVideoId)
                    .genreName("News")
                    .build();
        }
        return contentMetadata;
    }

    @Override
    public void onChannelListError(ApiError apiError) {
        AppLogger.logDebugTagged(logTag, "Channel List Failed");
        onApiError(apiError);
    }

    /**
     * The first channel decides the path. A YouTube channel shows content at once without fetching
     * details. A native channel creates ExoPlayer, the Cast button and the session listener, then
     * fetches channel 0's details. Any exception is logged through ApplicationErrorLogger.
     */
    @Override
    public void onChannelListLoaded(ChannelListResponse response) {
        try {
            AppLogger.logDebugTagged(logTag, "Channel List Success");
            if (response != null) {
                if (response.getStatusCode() == 1) {
                    if (response.getData() != null && response.getData().getChannelList() != null && response.getData().getChannelList().size() > 0) {
                        this.channelList = response.getData().getChannelList();
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            if (noConnectionLayoutInner != null)
                                noConnectionLayoutInner.setVisibility(View.GONE);
                            // Tabs do not exist yet here, so channel 0 is the one shown first;
                            // selectInitialTab may then switch to the deep-linked channel.
                            if (!TextUtils.isEmpty(channelList.get(0).getYoutubeId())) {
                                this.youtubeVideoId = channelList.get(0).getYoutubeId();
                                youTubePlayerView.setVisibility(View.VISIBLE);
                                liveTvView.setVisibility(View.GONE);
                                // true skips setupChannelPlayer, because the YouTube player plays
                                // this channel.
                                showChannelContent(true);
                                selectInitialTab();
                                playYouTube();
                            } else {
                                youTubeAutoPlayed = Boolean.FALSE;
                                youTubePlayerView.setVisibility(View.GONE);
                                liveTvView.setVisibility(View.VISIBLE);
                                initPlayer();
                                styledPlayerView.setPlayer(exoPlayer);
                                setupCastButton();
                                createCastSessionListener();
                                foreground = true;
                                // The details response is accepted because no tabs exist yet; it
                                // then builds the tabs through showChannelContent.
                                LiveTvApi.getChannelDetails(this, channelList.get(0).getApiURL());
                            }
                        } else {
                            loadTabsOrRetry();
                        }
                    } else {
                        showGenericError();
                    }
                } else {
                    showErrorMessage(getString(R.string.error_message));
                }
            } else {
                showGenericError();
            }
            // Tracks the first channel's API URL and name, even when no channel was shown.
            if (isAdded()) {
                if (response != null && response.getData() != null && response.getData().getChannelList() != null)
                    TrackerHelper.trackView(requireContext(), response.getData().getChannelList().get(0).getApiURL(), response.getData().getChannelList().get(0).getName(), "Live TV", "");
            }

        } catch (Exception e) {
            ApplicationErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Shows the cached webview widgets that belong at the top of the layout.
     */
    private void loadTopWidgets() {
        AppPreferences appPreferences = AppPreferences.getInstance(DraroTorApplication.getInstance());
        MasterConfigData masterConfigFromFile = appPreferences.getMasterConfig();
        if (masterConfigFromFile != null) {
            List<NWidgetMasterCOnfig> widgetsFile = masterConfigFromFile.getNWidgets();

            if (widgetsFile != null && !widgetsFile.isEmpty()) {
                for (NWidgetMasterCOnfig widgetConfig : widgetsFile) {
                    if (Objects.equals(widgetConfig.getType(), "webview") && Objects.equals(widgetConfig.getLiveTvPosition(), "0")) {
                        setupTopWebView(widgetConfig);
                    }
                }
            }
        }
    }

    /**
     * The local player is muted and prepared with the HLS source so it is ready to take over when
     * casting ends. The Cast device then loads the same stream with autoplay.
     */
    private void playRemote() {
        setPlayerVolume(0f);
        exoPlayer.prepare(createHlsSource(streamUrl));
        castPrepared = true;
        loadCastMedia(true);
    }

    /**
     * Loads streamUrl on the Cast device with autoplay set as given, starting at 0. The callback
     * registered first follows the remote status while the fragment is resumed.
     */
    private void loadCastMedia(boolean autoPlay) {
        final RemoteMediaClient client = castSession.getRemoteMediaClient();
        client.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                if (resumed) {
                    // Remote is playing: the local player stays muted and not playing, the label
                    // names the device, and the callback unregisters itself so later status
                    // updates are ignored.
                    if (isCastPlaying()) {
                        playbackState = PlaybackState.PLAYING;
                        setPlayerVolume(0f);
                        // Prepares the local player only when playLocal or playRemote has not done
                        // so yet.
                        if (!castPrepared) {
                            ExoPlayer player = exoPlayer;
                            if (player != null) {
                                player.prepare(createHlsSource(streamUrl));
                            }
                        }
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                        playPauseImage.setImageResource(R.drawable.ic_audio_pause);
                        updateCastingLabel();
                        client.unregisterCallback(this);
                    } else if (isCastPaused()) {
                        pauseLocalPlayer();
                        playbackState = PlaybackState.PAUSED;
                        castInfoText.setText(appContext.getString(R.string.cast_is_paused));
                    } else if (isCastBuffering()) {
                        playbackState = PlaybackState.BUFFERING;
                        castInfoText.setText(appContext.getString(R.string.cast_is_loading));
                    } else {
                        // Any other status shows the loading text only while this fragment still
                        // expects playback.
                        if (playbackState == PlaybackState.PLAYING) {
                            castInfoText.setText(appContext.getString(R.string.cast_is_loading));
                        }
                    }
                    castInfoText.setVisibility(View.VISIBLE);
                }
            }
        });
        MediaLoadOptions.Builder builder = new MediaLoadOptions.Builder();
        builder.setAutoplay(autoPlay);
        builder.setPlayPosition(0L);
        MediaLoadOptions loadOptions = builder.build();
        castSession.getRemoteMediaClient().load(buildCastMediaInfo(), loadOptions);
    }

    /**
     * Builds live HLS Cast metadata titled with channelName, subtitled with the live TV string,
     * and with two images added in order: an empty URI first, then the channel logo.
     */
    private MediaInfo buildCastMediaInfo() {
        com.google.android.gms.cast.MediaMetadata movieMetadata =
                new com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_SUBTITLE, getString(R.string.live_tv));
        if (channelName != null) {
            movieMetadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, channelName);
        }
        if (channelLogoUrl != null) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                movieMetadata.addImage(new WebImage(Uri.parse("")));
                movieMetadata.addImage(new WebImage(Uri.parse(channelLogoUrl)));
            } else {
                movieMetadata.addImage(new WebImage(Uri.parse("")));
                movieMetadata.addImage(new WebImage(Uri.parse(channelLogoUrl)));
            }
        }

        return new MediaInfo.Builder(streamUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("application/x-mpegURL")
                .setMetadata(movieMetadata)
                .build();
    }

    /**
     * Builds an HLS source through a new data source factory, kept in the field, whose user agent
     * is built from the app name.
     */
    private MediaSource createHlsSource(String url) {
        dataSourceFactory = new DefaultDataSourceFactory(appContext, Util.getUserAgent(appContext, getString(R.string.app_name)));
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    }

    /**
     * These three helpers return false without a session; otherwise they report the state of the
     * session's remote media client.
     */
    private boolean isCastPlaying() {
        if (castSession != null) {
            return castSession.getRemoteMediaClient().isPlaying();
        }
        return false;
    }

    private boolean isCastPaused() {
        if (castSession != null) {
            return castSession.getRemoteMediaClient().isPaused();
        }
        return false;
    }

    private boolean isCastBuffering() {
        if (castSession != null) {
            return castSession.getRemoteMediaClient().isBuffering();
        }
        return false;
    }

    /**
     * Stops remote playback, then ends the session with stopCasting true so the receiver stops as
     * well. Does nothing unless both session and context exist.
     */
    private void stopCastSession() {
        if (castSession != null && castContext != null) {
            if (castSession.getRemoteMediaClient() != null) {
                castSession.getRemoteMediaClient().stop();
            }
            castContext.getSessionManager().endCurrentSession(true);
        }
    }

    /**
     * Adds one custom tab per channel with its name and icon. Icons after the first start at half
     * opacity, matching tab 0, which TabLayout selects first. Middle dividers are added, then the
     * selection listener, and then comScore reporting is created.
     */
    private void setupTabs() {
        int count = 0;
        for (ChannelList channel : channelList) {
            TabLayout.Tab tab = tabLayout.newTab();
            View customView = LayoutInflater.from(getActivity()).inflate(R.layout.live_tv_custom_tab, null);
            TextView title = customView.findViewById(R.id.livev_text);
            ImageView image = customView.findViewById(R.id.iv_livetv_image);
            title.setText(channel.getName());
            loadChannelImage(channel.getIconURL(), image);
            // Only the first tab starts fully opaque; setTabSelected changes the opacity as the
            // selection moves.
            if (count != 0) {
                image.setAlpha(0.5f);
            }
            tab.setCustomView(customView);
            tabLayout.addTab(tab);
            count++;
        }

        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.grey));
            // A 2 by 1 px grey divider. Its padding is 10 px on tablets and 20 px on phones.
            drawable.setSize(2, 1);
            if (AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
                ((LinearLayout) root).setDividerPadding(10);
            } else {
                ((LinearLayout) root).setDividerPadding(20);
            }
            ((LinearLayout) root).setDividerDrawable(drawable);
        }

        // Added after the tabs, so the automatic selection of the first tab while tabs are added
        // does not reach onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setVisibility(View.VISIBLE);
        // Until this runs, streamingAnalytics is null and every reporting call that checks for
        // null is skipped.
        streamingAnalytics = new StreamingAnalytics();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectTab(tab);
    }

    /**
     * Highlights the tab, refreshes the sticky ad and stops the current stream. Tabs at positions
     * 2 and 3 also end any Cast session and stop the player. Then the channel is recorded and its
     * content loaded, or the retry view shown when offline.
     */
    private void selectTab(TabLayout.Tab tab) {
        setTabSelected(tab, true);
        loadStickyAdIfOnline(AppHelper.findMenuUrl("livetv"), AdsHelper.getLiveTvCategories());
        stopStream();
        if (tabLayout.getSelectedTabPosition() == 2 || tabLayout.getSelectedTabPosition() == 3) {
            stopCastSession();
            if (exoPlayer != null) {
                paused = false;
                exoPlayer.stop();
            }
        }

        // The channel is read from the selected position, which is the index of the same channel
        // in channelList.
        autoPlayChannel = channelList.get(tabLayout.getSelectedTabPosition());
        logTabIconClick(autoPlayChannel);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadChannelContent();
        } else {
            loadTabsOrRetry();
        }
    }

    /**
     * The selected tab gets a selected title and a fully opaque icon; others get a 0.5 opacity
     * icon.
     */
    private void setTabSelected(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView title = customView.findViewById(R.id.livev_text);
            title.setSelected(selected);
            ImageView icon = customView.findViewById(R.id.iv_livetv_image);
            if (selected) {
                icon.setAlpha(1.0f);
            } else {
                icon.setAlpha(0.5f);
            }
        }
    }

    @Override
    public void onSignedUrlError(ApiError apiError) {
        AppLogger.logDebugTagged(logTag, "Signed URL Failed");
        onApiError(apiError);
    }

    @Override
    public void onChannelDetailsError(ApiError apiError) {
        AppLogger.logDebugTagged(logTag, "Channel Details Failed");
        onApiError(apiError);
    }

    /**
     * Keeps the programme list, so later content rebuilds reuse it, and adds it to the list while
     * the fragment is attached.
     */
    @Override
    public void onProgramsLoaded(FeaturedProgramParent data) {
        AppLogger.logDebugTagged(logTag, "Program List Success");
        featuredPrograms = data.getData().getProgram();
        if (getActivity() != null && featuredPrograms != null) {
            addFeaturedPrograms();
        }
    }

    /**
     * Program and video list failures only show a toast; the rest of the screen keeps working.
     */
    @Override
    public void onProgramsError(ApiError apiError) {
        AppLogger.logDebugTagged(logTag, "Program List Failed");
        DialogUtils.showErrorToast(apiError, getActivity());
    }

    @Override
    public void onVideoListError(ApiError apiError) {
        AppLogger.logDebugTagged(logTag, "Video List Failed");
        DialogUtils.showErrorToast(apiError, getActivity());
    }

    /**
     * Keeps the video list, so addFeaturedPrograms can add videos later without fetching again.
     */
    @Override
    public void onVideoListLoaded(VideoList data) {
        AppLogger.logDebugTagged(logTag, "Video List Success");
        videoList = data;
        if (getActivity() != null && data != null && data.getVideoListData() != null) {
            addFeaturedVideos();
        }
    }

    /**
     * Appends the "featured programmes" header and list once; the header title is the duplicate
     * check. Then it adds web widgets at live TV position "1" and the featured videos, fetching
     * them first if needed. If the header already exists, only videos are added.
     */
    private void addFeaturedPrograms() {
        boolean programExists = false;
        for (LiveTvData data : liveTvItems) {
            String featuredTitle = data.featuredTitle;
            if (featuredTitle != null && featuredTitle.equals(getString(R.string.featured_programmes))) {
                programExists = true;
                break;
            }
        }
        if (!programExists) {
            {
                // Header row: uses the featuredVideos view type with the programmes title.
                LiveTvData colLiveTvData = new LiveTvData();
                colLiveTvData.itemType = ViewHolderFactory.ViewTypes.featuredVideos;
                colLiveTvData.featuredTitle = getString(R.string.featured_programmes);
                liveTvItems.add(colLiveTvData);
                adapter.notifyItemInserted(liveTvItems.size() - 1);
            }

            {
                LiveTvData colLiveTvData = new LiveTvData();
                colLiveTvData.itemType = ViewHolderFactory.ViewTypes.featuredVideoList;
                colLiveTvData.featuredPrograms = featuredPrograms;
                liveTvItems.add(colLiveTvData);
                adapter.notifyItemInserted(liveTvItems.size() - 1);
            }
            // Add webview widgets configured below the programmes
            MasterConfigData masterConfigData = AppPreferences.getInstance(DraroTorApplication.getInstance()).getMasterConfig();
            if (masterConfigData != null) {
                List<NWidgetMasterCOnfig> widgets = masterConfigData.getNWidgets();

                if (widgets != null && !widgets.isEmpty()) {
                    for (NWidgetMasterCOnfig widgetConfig : widgets) {
                        if (Objects.equals(widgetConfig.getType(), "webview") && Objects.equals(widgetConfig.getLiveTvPosition(), "1")) {
                            LiveTvData listData = new LiveTvData();
                            listData.itemType = ViewHolderFactory.ViewTypes.webView;
                            listData.nWidgets = widgetConfig;
                            liveTvItems.add(listData);
                            adapter.notifyItemInserted(liveTvItems.size() - 1);
                        }
                    }
                }
            }

            // Fetches videos only when online; onVideoListLoaded then appends them through
            // addFeaturedVideos.
            if (videoList == null) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    LiveTvApi.getVideoList(this);
                }
            } else {
                addFeaturedVideos();
            }
        } else {
            addFeaturedVideos();
        }
    }

    /**
     * Appends the "featured videos" header once, then listCount slots where slot 1 is the banner
     * ad and the rest are videos, then a "see more" row. On a phone (5 slots) that gives video 0,
     * ad, videos 1 to 3; on a tablet (3 slots) video 0, ad, video 1.
     */
    private void addFeaturedVideos() {
        try {
            boolean videoExists = false;
            for (LiveTvData data : liveTvItems) {
                String featuredTitle = data.featuredTitle;
                if (featuredTitle != null && featuredTitle.equals(getString(R.string.featured_videos))) {
                    videoExists = true;
                    break;
                }
            }

            if (!videoExists) {
                AdsZone zone = null;
                // With no ad zone, slot 1 adds nothing, so a phone shows four videos in a row.
                if (!adZones.isEmpty()) {
                    zone = adZones.get(0);
                }

                {
                    LiveTvData colLiveTvData = new LiveTvData();
                    colLiveTvData.itemType = ViewHolderFactory.ViewTypes.featuredVideos;
                    colLiveTvData.featuredTitle = getString(R.string.featured_videos);
                    liveTvItems.add(colLiveTvData);
                    adapter.notifyItemInserted(liveTvItems.size() - 1);
                }

                int listCount = AppHelper.isTabletScreen(getActivity()) ? 3 : 5;
                int viewType = ViewHolderFactory.ViewTypes.liveTvChannel;
                // Tablets use programList cards, which the grid lays out one column wide.
                if (AppHelper.isTabletScreen(getActivity()))
                    viewType = ViewHolderFactory.ViewTypes.programList;

                int videoIndex = 0;
                for (int i = 0; i < listCount; i++) {
                    if (i == 1) {
                        if (zone != null) {
                            LiveTvData adLiveTvData = new LiveTvData();
                            adLiveTvData.itemType = ViewHolderFactory.ViewTypes.bannerAds;
                            adLiveTvData.adZone = zone;
                            liveTvItems.add(adLiveTvData);
                            adapter.notifyItemInserted(liveTvItems.size() - 1);
                        }
                    } else {
                        LiveTvData listData = new LiveTvData();
                        listData.itemType = viewType;
                        // videoIndex only moves on video slots. If the list has fewer videos, get
                        // throws, the catch logs it, and the rows added so far stay.
                        listData.video = videoList.getVideoListData().getVideo().get(videoIndex);
                        listData.videoList = videoList;
                        liveTvItems.add(listData);
                        adapter.notifyItemInserted(liveTvItems.size() - 1);
                        videoIndex++;
                    }
                }

                LiveTvData seeMoreData = new LiveTvData();
                seeMoreData.itemType = ViewHolderFactory.ViewTypes.seeMore;
                liveTvItems.add(seeMoreData);
                adapter.notifyItemInserted(liveTvItems.size() - 1);
            }
        } catch (Exception e) {
            AppLogger.logDebug(e.toString());
        }
    }

    /**
     * Only programList rows (tablet video cards) open a video here, and only when online; other
     * row types are ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (liveTvItems.get(position).itemType == ViewHolderFactory.ViewTypes.programList) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof HomeActivityRevamp) {
                    HomeActivityRevamp homeActivity = (HomeActivityRevamp) activity;
                    // Pop the existing videos list from the back stack before opening the video
                    homeActivity.getHomeFragment().getChildFragmentManager().popBackStackImmediate();
                    homeActivity.openVideo(videoList, liveTvItems.get(position).video, "fromVideo", 0);
                    homeActivity.onVideoOpened();
                }
            } else {
                DialogUtils.showMessageDialog(getActivity(), getString(R.string.check_network_connectivity_title), getString(R.string.check_network_connectivity_msg));
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * Fires before the new tab's onTabSelected. It closes the play interval and logs the watched
     * time for the tab being left, by its position.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabSelected(tab, false);
        accumulatePlayTime();
        logWatchedTime(true, tab.getPosition());
        Log.v("onunselected--", String.valueOf(tab.getPosition()));
    }

    /**
     * Reloads only when nothing is showing (no inner error, no content, no spinner) and the device
     * is online, which recovers a blank screen.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (!noConnectionLayoutInner.isShown() && !scrollLayout.isShown() && !loadingProgressInner.isShown()
                && NetworkUtils.isNetworkAvailable(getActivity())) {
            loadChannelContent();
        }
    }

    /**
     * YouTube channels switch the player view and play at once. Other channels hide the content,
     * show the spinner and fetch details; onChannelDetailsLoaded accepts only the reply for the
     * selected tab.
     */
    private void loadChannelContent() {
        if (!TextUtils.isEmpty(channelList.get(tabLayout.getSelectedTabPosition()).getYoutubeId())) {
            youtubeVideoId = channelList.get(tabLayout.getSelectedTabPosition()).getYoutubeId();
            youTubePlayerView.setVisibility(View.VISIBLE);
            liveTvView.setVisibility(View.GONE);
            playYouTube();
        } else {
            youTubeAutoPlayed = Boolean.FALSE;
            // Stops any YouTube video before the native player takes over the screen.
            if (youTubePlayer != null) {
                youTubePlayer.pause();
            }
            scrollLayout.setVisibility(View.GONE);
            youTubePlayerView.setVisibility(View.GONE);
            liveTvView.setVisibility(View.VISIBLE);

            // The visible spinner makes isLoading true, which lets showChannelContent run when the
            // details arrive.
            showProgress(loadingProgress);
            LiveTvApi.getChannelDetails(this, channelList.get(tabLayout.getSelectedTabPosition()).getApiURL());
        }
    }

    /**
     * The first call initializes the YouTube view with controls and fullscreen on, autoplay off
     * and mute taken from remote config; onReady then loads youtubeVideoId. Later calls load the
     * new id directly and apply the mute flag again.
     */
    private void playYouTube() {
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
        youTubeAutoPlayed = Boolean.TRUE;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        getLifecycle().addObserver(youTubePlayerView);
        if (youTubePlayer == null) {
            // Remote-config "livetv_on_mute" becomes the IFrame mute option: 1 starts muted, 0
            // starts with sound.
            int audioMute = remoteConfig.getBoolean("livetv_on_mute") ? 1 : 0;

            IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder()
                    .controls(1).fullscreen(1).autoplay(0).mute(audioMute).build();

            youTubePlayerView.enableBackgroundPlayback(false);
            youTubePlayerView.initialize(youTubeListener, iFramePlayerOptions);
            youTubePlayerView.addFullscreenListener(fullscreenListener);
        } else if (!TextUtils.isEmpty(youtubeVideoId)) {
            youTubePlayer.loadVideo(youtubeVideoId, 0f);

            if (remoteConfig.getBoolean("livetv_on_mute")) {
                youTubePlayer.mute();
            } else {
                youTubePlayer.unMute();
            }
        }
    }

    public boolean isPlayWhenReady() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    /**
     * Tints the theme's route indicator white and binds the button to the Cast framework through
     * the application context.
     */
    private void setupCastButton() {
        mediaRouteButton = rootView.findViewById(R.id.mrb_live);
        Drawable drawable = getMediaRouteDrawable();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(appContext, android.R.color.white));
        mediaRouteButton.setRemoteIndicatorDrawable(drawable);
        CastButtonFactory.setUpMediaRouteButton(appContext.getApplicationContext(), mediaRouteButton);
    }

    /**
     * Reads a drawable from the MediaRouteButton styleable under the MediaRouter theme and
     * recycles the TypedArray before returning it.
     */
    private Drawable getMediaRouteDrawable() {
        TypedArray typedArray = new ContextThemeWrapper(appContext, R.style.Theme_MediaRouter)
                .obtainStyledAttributes(null, R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
        Drawable buttonDrawable = typedArray.getDrawable(2);
        typedArray.recycle();
        return buttonDrawable;
    }

    /**
     * Maps Cast session events onto the fragment. End and failure go to onCastSessionEnded, start
     * and resume to onCastSessionStarted, and starting and resuming lock the audio switch and show
     * the Cast UI. onResume registers it and onPause removes it.
     */
    public void createCastSessionListener() {
        castSessionListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession session, int error) {
                onCastSessionEnded();
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onCastSessionEnded();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onCastSessionStarted(session);
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                if (toggleTvSwitch != null && toggleTvSwitch.isEnabled()) {
                    toggleTvSwitch.setEnabled(false);
                }
                setCastMode(true);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onCastSessionEnded();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onCastSessionStarted(session);
            }

            @Override
            public void onSessionStarting(CastSession session) {
                if (toggleTvSwitch != null && toggleTvSwitch.isEnabled()) {
                    toggleTvSwitch.setEnabled(false);
                }
                castInfoText.setText(appContext.getString(R.string.connecting_to_receiver));
                setCastMode(true);
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }
        };
    }

    /**
     * Last known playback state, shared by the local and Cast paths.
     */
    public enum PlaybackState {
        PLAYING,
        PAUSED,
        BUFFERING,
        IDLE
    }

    /**
     * Where the stream plays: on this device, or on a Cast receiver.
     */
    public enum PlayerMode {
        LOCAL,
        REMOTE
    }

    /**
     * Starts an empty item list and a new adapter. Tablets use a three-column grid where
     * programList cards and banner ads take one column each and every other row the full width, so
     * video 0, ad, video 1 fill one row.
     */
    private void setupRecyclerView() {
        // Clearing first also empties the list the previous adapter still holds before the new one
        // replaces it.
        liveTvItems.clear();
        liveTvItems = new ArrayList<>();
        if (AppHelper.isTabletScreen(getActivity())) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Video cards and ads take one column, everything else the full row
                    int spanCount = gridLayoutManager.getSpanCount();
                    if (liveTvItems.get(position).itemType == ViewHolderFactory.ViewTypes.programList || liveTvItems.get(position).itemType == ViewHolderFactory.ViewTypes.bannerAds) {
                        return 1;
                    }
                    return spanCount;
                }
            });
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        }
        adapter = new LiveTvAdapter(getActivity(), liveTvItems, this);
        liveTvRecyclerView.setLayoutManager(gridLayoutManager);
        liveTvRecyclerView.setAdapter(adapter);
    }

    /**
     * The clicked view is not used; sharing depends only on the widget configuration.
     */
    private void onWidgetShareClick(NWidgetMasterCOnfig model, View view) {
        shareWidget(model);
    }

    /**
     * Going offline shows a long toast; coming online only prints a line.
     */
    public void onNetworkConnectionChanged(boolean isOnline) {
        if (isOnline) {
            System.out.println("swipeCounter::switchAdapterHIT::onNetworkConnectionChanged()");
        } else {
            Toast.makeText(appContext, R.string.you_are_now_offline, Toast.LENGTH_LONG).show();
        }
    }

    public void stopBackgroundAudio() {
        pause();
    }

    /**
     * Asks for audio focus again, for example after another player took it.
     */
    @Override
    public void onRefresh() {
        AppLogger.logErrorTagged("VideoLog", "PipGetAudio");
        requestAudioFocus();
    }

    public void stopPlayback() {
        releasePlayer();
    }

    @Override
    public void onAction() {
        AppLogger.logDebugTagged("AD_ISSUE", "LIVE TV TAB FRAGMENT : pauseLivetv");
        pause();
    }

    public void refreshPlayerControls() {
        syncVolumeUi();
    }

    /**
     * Frees the PiP player with FALSE, unlike onCreate, which passes TRUE.
     */
    private void releasePipPlayer() {
        PipPlayer.Companion.getInstance().releasePlayer(Boolean.FALSE);
    }

    /**
     * Stops the current channel before another starts. It does nothing while PiP is active. With
     * Cast connected, the local player is only held not playing instead of stopped. The ads loader
     * is released, audio mode is switched back to video, and the UI is left looking like playback
     * with paused cleared.
     */
    public void stopStream() {
        if (PipPlayer.Companion.getInstance().isActive()) return;

        pauseWebView();
        if (exoPlayer != null) {
            paused = true;
            if (isCastConnected()) {
                exoPlayer.setPlayWhenReady(false);
            } else {
                exoPlayer.stop();
            }
        }

        if (imaAdsLoader != null) {
            imaAdsLoader.release();
            imaAdsLoader = null;
        }
        if (playPauseImage != null) {
            playPauseImage.setVisibility(View.INVISIBLE);
        }
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        if (audioOnly && audioPauseImage != null) {
            audioPaused = true;
            audioOnly = false;
            // If the switch was checked, the checked-change listener from setupChannelPlayer runs
            // onCheckedChanged, which releases PiP and runs toggleAudioMode(false).
            toggleTvSwitch.setChecked(false);
            audioPauseImage.setImageResource(R.drawable.ic_video_play_big);
            playPauseImage.setVisibility(View.GONE);
            animateAudioGraph(3);
            if (streamingAnalytics != null) {
                streamingAnalytics.notifyPause();
                AppLogger.logDebug("COMSCORE LIVE TV = tv pause");
            }
        }

        // Resets the button to the pause icon and reports play to comScore, so the next channel
        // starts looking as if it is playing.
        if (playPauseImage != null) {
            playPauseImage.setImageResource(R.drawable.ic_audio_pause);
            paused = false;
            playPauseImage.setVisibility(View.INVISIBLE);
            if (streamingAnalytics != null) {
                streamingAnalytics.notifyPlay();
                AppLogger.logDebug("COMSCORE LIVE TV = tv play");
            }
        }
    }

    /**
     * Registers five local receivers, which onStop unregisters, and matches the home activity's
     * bottom navigation to its own visibility flag.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkStatusReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(pipStopReceiver, new IntentFilter("com.drarotor.stop_live_tv"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(itemsModifiedReceiver, new IntentFilter("com.drarotor.itemsmodified"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(resumeReceiver, new IntentFilter("com.drarotor.resume_live_tv"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(playVideoReceiver, new IntentFilter("com.drarotor.util.cast.minicontroller"));
        }
        if (getActivity() != null && requireActivity() instanceof HomeActivityRevamp) {
            if (Boolean.TRUE.equals(((HomeActivityRevamp) requireActivity()).isBottomNavigationVisible())) {
                ((HomeActivityRevamp) requireActivity()).showBottomNavigation();
            } else {
                ((HomeActivityRevamp) requireActivity()).hideBottomNavigation();
            }
        }
    }

    /**
     * Clears the static flags, pauses, unregisters the same five receivers, logs watched time for
     * the selected channel and tells the home activity that live TV stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        foreground = false;
        AppLogger.logErrorTagged(logTag, "onStop Called");
        pause();
        stopBackgroundAudio();

        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkStatusReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pipStopReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(itemsModifiedReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(resumeReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(playVideoReceiver);
        }

        // Logs only intervals already closed by accumulatePlayTime, then resets the total to 0.
        logWatchedTime(false, 0);
        if (getActivity() != null && requireActivity() instanceof HomeActivityRevamp) {
            ((HomeActivityRevamp) requireActivity()).onLiveTvStopped();
        }
    }

    /**
     * Acts only for YouTube channels. Landscape hides the inline view and moves the saved
     * fullscreen view into a dialog; portrait shows the inline view again, dismisses the dialog
     * and resumes the video.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null && Boolean.TRUE.equals(youTubeAutoPlayed)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                youTubePlayerView.setVisibility(View.INVISIBLE);
                if (fullscreenView != null) {
                    showYouTubeFullscreenDialog(fullscreenView);
                }
            } else {
                youTubePlayerView.setVisibility(View.VISIBLE);
                youTubePlayerView.wrapContent();
                if (fullScreenDialog != null) {
                    fullScreenDialog.dismiss();
                    fullScreenDialog = null;
                }
                if (youTubePlayer != null) {
                    youTubePlayer.play();
                }
            }
        }
    }

    /**
     * While hidden, the scroll visibility check stops running, and hiding logs the watched time
     * collected so far.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (hidden) {
            logWatchedTime(false, 0);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Lets the host add bottom space to the list, for example for a bar drawn over it.
     */
    public void setBottomPadding(int val) {
        if (liveTvRecyclerView != null) {
            liveTvRecyclerView.setPadding(0, 0, 0, val);
        }
    }

    public void resetBottomPadding() {
        if (liveTvRecyclerView != null) {
            liveTvRecyclerView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Releases the player, clears keep-screen-on and abandons audio focus. Failures from a missing
     * activity are caught and printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        foreground = false;
        if (topNewsListener != null)
            topNewsListener.onSelectedChanged(false);
        AppLogger.logErrorTagged("LiveTVTabFragment", "onDestroy");
        releasePlayer();
        try {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            AudioManager audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from EventBus first, even while PiP is active and the rest is skipped.
     * initPlayer registers again, and EventBus throws when a subscriber registers twice, so the
     * two calls must stay paired. The player is then stopped, released and set to null so the next
     * initPlayer builds a new one.
     */
    public void releasePlayer() {
        EventBus.getDefault().unregister(this);
        if (PipPlayer.Companion.getInstance().isActive()) return;

        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyEnd();
        }
        if (styledPlayerView != null) {
            styledPlayerView.setPlayer(null);
        }
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
            AppLogger.logErrorTagged("LiveTVTabFragment", "ExoPlayer released");
        }
    }

    /**
     * Releases the player unless PiP still uses it, and tells the home fragment that live TV is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.logErrorTagged("LiveTVTabFragment", "onDestroyView");
        if (!PipPlayer.Companion.getInstance().isActive()) {
            releasePlayer();
        }
        if (getActivity() != null && ((HomeActivityRevamp) getActivity()).getHomeFragment() != null) {
            ((HomeActivityRevamp) getActivity()).getHomeFragment().clearLiveTvFlag();
        }
    }

    /**
     * Releases like onDestroyView, then checks whether the play time earns the rating prompt.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (!PipPlayer.Companion.getInstance().isActive()) {
            releasePlayer();
        }
        checkRatingPrompt();
    }

    /**
     * The home activity calls this after enterFullscreen registers the fragment. An embed
     * channel's chrome client handles back itself; otherwise the ExoPlayer fullscreen is toggled.
     */
    @Override
    public void onBackPressed() {
        if (fullscreenChromeClient != null) {
            fullscreenChromeClient.onBackPressed();
        } else {
            toggleExoFullscreen();
        }
    }

    /**
     * Moves videoParentLayout between its place in parentLayout and the activity's fullscreen
     * container. Entering uses full size and centers it; leaving restores the dimension sizes and
     * aligns it to the top. It only runs when appContext is the home activity, and exceptions are
     * logged.
     */
    public void toggleExoFullscreen() {
        try {
            Context context = appContext;
            if (context instanceof HomeActivityRevamp) {
                HomeActivityRevamp activity = homeActivity = (HomeActivityRevamp) context;
                if (fullscreen) {
                    fullscreen = false;
                    HomeActivityRevamp.liveTvFullscreen = false;
                    // The view must leave one parent before addView puts it in the other, since a
                    // view can have only one parent.
                    activity.getFullscreenContainer().removeView(videoParentLayout);
                    ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                    params.width = (int) homeActivity.getResources().getDimension(R.dimen.video_layout_width);
                    params.height = (int) homeActivity.getResources().getDimension(R.dimen.live_tv_height);
                    videoLayout.setLayoutParams(params);
                    RelativeLayout.LayoutParams videoParentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    videoParentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    parentLayout.addView(videoParentLayout, videoParentParams);
                    homeActivity.getFullscreenContainer().setVisibility(View.GONE);

                    fullscreenImage.setImageResource(R.drawable.ic_fullscreen);
                    logTabEvent(channelName, "_fullscreen_off");
                    analytics.AnalyticsTracker.logEvent(requireContext(), "LIVE_TV_PAGE_EXIT_FULLSCREEN", null);
                    exitFullscreen(homeActivity);
                } else {
                    fullscreen = true;
                    HomeActivityRevamp.liveTvFullscreen = true;
                    parentLayout.removeView(videoParentLayout);
                    ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoLayout.setLayoutParams(params);
                    RelativeLayout.LayoutParams videoParentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    videoParentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    homeActivity.getFullscreenContainer().addView(videoParentLayout, videoParentParams);
                    homeActivity.getFullscreenContainer().setVisibility(View.VISIBLE);
                    fullscreenImage.setImageResource(R.drawable.ic_fullscreen_exit);
                    enterFullscreen(homeActivity);

                    analytics.AnalyticsTracker.logEvent(requireContext(), "LIVE_TV_PAGE_FULLSCREEN", null);
                    logTabEvent(channelName, "_fullscreen_on");
                }
            }
        } catch (Exception e) {
            Log.e("-error live-", e.getMessage());
            AppLogger.logError(e.getMessage());
        }
    }

    /**
     * Hides the bottom navigation, stretches the player view, sets the full-screen and
     * keep-screen-on window flags, dims the system bars, turns phones to sensor landscape and
     * registers for back presses.
     */
    private void enterFullscreen(HomeActivityRevamp homeActivity) {
        if (requireActivity() instanceof HomeActivityRevamp)
            ((HomeActivityRevamp) requireActivity()).hideBottomNavigation();

        ViewGroup.LayoutParams params = styledPlayerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        styledPlayerView.setLayoutParams(params);

        WindowManager.LayoutParams attrs = homeActivity.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        homeActivity.getWindow().setAttributes(attrs);
        homeActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        if (!AppHelper.isTabletScreen(homeActivity)) {
            homeActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        homeActivity.setBackPressListener(this);
    }

    /**
     * Undoes enterFullscreen and clears the window's keep-screen-on flag along with full screen.
     * Phones go back to portrait; tablets keep their orientation.
     */
    private void exitFullscreen(HomeActivityRevamp homeActivity) {
        if (requireActivity() instanceof HomeActivityRevamp)
            ((HomeActivityRevamp) requireActivity()).showBottomNavigation();
        WindowManager.LayoutParams attrs = homeActivity.getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        homeActivity.getWindow().setAttributes(attrs);
        homeActivity.getWindow().getDecorView().setSystemUiVisibility(0);
        if (!AppHelper.isTabletScreen(homeActivity)) {
            homeActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Any change of the switch releases the PiP player. Audio mode only changes while no Cast
     * session is connected.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PipPlayer.Companion.getInstance().releasePlayer(Boolean.FALSE);
        if (buttonView != null && buttonView.getId() == R.id.toggle_tv && !isCastConnected()) {
            toggleAudioMode(isChecked);
        }
    }

    /**
     * Handles the mute, fullscreen, audio pause, share, play/pause and programmes buttons, whose
     * listeners are set in setupChannelPlayer and applyStartMute.
     */
    @Override
    public void onClick(View v) {
        if (v == null) return;

        switch (v.getId()) {
            case R.id.clUnmute:
            case R.id.mute:
                // Any tap on the mute or unmute controls marks the choice as the user's, so
                // applyStartMute stops forcing the remote-config mute.
                userMuted = Boolean.TRUE;
                toggleMute();
                muteImage.setVisibility(View.VISIBLE);
                unmuteLayout.setVisibility(View.INVISIBLE);
                unmuteImage.setVisibility(View.INVISIBLE);
                unmuteText.setVisibility(View.INVISIBLE);
                unmuteShown = false;
                break;
            case R.id.fullscreen:
                if (!isCastConnected()) {
                    toggleExoFullscreen();
                }
                break;
            // Audio mode only. Pausing stops the player and pauses the graph; resuming goes
            // through preparePlayer, which sets the media item and prepares again, then resumes
            // the graph.
            case R.id.iv_audio_pause_image:
                if (audioOnly) {
                    if (!audioPaused) {
                        exoPlayer.stop();
                        audioPaused = true;
                        audioPauseImage.setImageResource(R.drawable.ic_video_play_big);
                        animateAudioGraph(3);
                        if (streamingAnalytics != null) {
                            streamingAnalytics.notifyPause();
                        }
                    } else {
                        notifyLiveTvPlaying();
                        audioPaused = false;
                        preparePlayer(currentData, false);
                        audioPauseImage.setImageResource(R.drawable.ic_audio_pause);
                        animateAudioGraph(4);
                        if (streamingAnalytics != null) {
                            streamingAnalytics.notifyPlay();
                        }
                    }
                }
                break;
            // Shares the current channel. setImageUrl is called twice, and the channel icon URL
            // set last is the one kept. The title's word order depends on the Hindi edition.
            case R.id.share_button: {
                if (appContext == null) {
                    return;
                }
                logTabEvent(channelName, "_share");
                analytics.AnalyticsTracker.logEvent(DraroTorApplication.getInstance().getApplicationContext(), "LIVE_TV_PAGE_SHARE_LIVE_TV", null);
                ShareData shareData = new ShareData();
                shareData.setContentUrl(currentData.channelDetailsData.getShareURL());
                shareData.setImageUrl(currentData.channelDetailsData.getAndroids().get(0).getLiveTVVideos().get(0).getSmallImage());
                shareData.setId(String.valueOf(currentData.channelList.getId()));
                shareData.setImageUrl(currentData.channelList.getIconURL());
                if (AppHelper.isHindiEdition()) {
                    shareData.setItemTitle(getString(R.string.now) + " " + currentData.channelDetailsData.getChannelTitle() + " " + getString(R.string.watch));
                } else {
                    shareData.setItemTitle(getString(R.string.watch) + " " + currentData.channelDetailsData.getChannelTitle() + " " + getString(R.string.now));
                }
                shareData.setMainCategoryTitle("livetv");
                shareData.setItemType("LiveTV");
                ShareHelper.shareFromSource((FragmentActivity) appContext, shareData);
                break;
            }
            // Toggles play and pause. Pausing goes through pausePlayback, which also checks the
            // rating prompt and pauses Cast. Playing goes through resumePlayback, which seeks to
            // the live edge and restarts Cast, then restores the volume.
            case R.id.iv_video_audio_play_image: {
                int channelId = currentData.channelDetailsData.getChannelId();
                String name = currentData.channelDetailsData.getChannelTitle();
                this.channelLogoUrl = currentData.channelDetailsData.getAndroids().get(0).getLiveTVVideos().get(0).getSmallImage();
                this.channelName = name;
                Bundle params = new Bundle();
                params.putInt("channel_id", channelId);
                params.putString("channel_name", name);
                if (!paused) {
                    paused = true;
                    exoPlayer.setPlayWhenReady(false);
                    pausePlayback();
                    playPauseImage.setImageResource(R.drawable.ic_video_play_big);
                    logTabEvent(name, "_pause");
                    analytics.AnalyticsTracker.logEvent(DraroTorApplication.getInstance().getApplicationContext(), "LIVE_TV_PAGE_PAUSE", null);
                    if (streamingAnalytics != null) {
                        streamingAnalytics.notifyPause();
                    }
                } else {
                    paused = false;
                    playPauseImage.setImageResource(R.drawable.ic_audio_pause);
                    logTabEvent(name, "_play");
                    analytics.AnalyticsTracker.logEvent(DraroTorApplication.getInstance().getApplicationContext(), "LIVE_TV_PAGE_PLAY", null);
                    resumePlayback();
                    scheduleHidePlayButton();
                    // resumePlayback has just set playWhenReady to true; while casting it is set
                    // back to false so only the receiver plays.
                    if (isCastConnected()) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(true);
                        if (streamingAnalytics != null && !exoPlayer.isPlayingAd()) {
                            streamingAnalytics.notifyPlay();
                        }
                    }
                    // With Cast connected, setVolumeRespectingCast keeps the local player at 0
                    // whatever value is passed.
                    if (muted) {
                        setVolumeRespectingCast(0f);
                    } else {
                        setVolumeRespectingCast(lastVolume);
                    }
                    notifyLiveTvPlaying();
                }
                break;
            }
            case R.id.tvProgrammes: {
                Context context = appContext;
                if (context != null) {
                    ((HomeActivityRevamp) context).openProgrammes("");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Mute sets the local volume to 0, mutes the Cast device when connected and logs analytics.
     * Unmute restores lastVolume, turning 0 into 1: after a start mute, lastVolume is 0, so
     * unmuting plays at 1.
     */
    private void toggleMute() {
        if (!muted) {
            setVolumeRespectingCast(0f);
            muted = true;
            muteImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_volume_off));
            if (isCastConnected()) {
                try {
                    castSession.setMute(true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            logTabEvent(channelName, "_mute");
            analytics.AnalyticsTracker.logEvent(requireContext(), "LIVE_TV_PAGE_MUTE", null);
        } else {
            muted = false;
            if (isCastConnected()) {
                try {
                    castSession.setMute(false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (lastVolume == 0f) {
                lastVolume = 1f;
            }
            setVolumeRespectingCast(lastVolume);
            muteImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_volume_up));
            logTabEvent(channelName, "_unmute");
            analytics.AnalyticsTracker.logEvent(requireContext(), "LIVE_TV_PAGE_UNMUTE", null);
        }
    }

    /**
     * Pauses every player this fragment owns: the embed page, YouTube and ExoPlayer. It does
     * nothing while PiP is active. comScore hears of the pause only outside ads. Audio mode shows
     * the audio play icon and pauses the graph; video mode shows the big play button unless the
     * embed page is showing.
     */
    @Override
    public void pause() {
        if (PipPlayer.Companion.getInstance().isActive()) return;

        pauseWebView();
        YouTubePlayer player = youTubePlayer;
        if (player != null)
            player.pause();

        if (exoPlayer != null) {
            if (streamingAnalytics != null && !exoPlayer.isPlayingAd()) {
                streamingAnalytics.notifyPause();
                AppLogger.logDebug("COMSCORE LIVE TV = tv pause");
            }
            paused = true;
            exoPlayer.setPlayWhenReady(false);

            if (audioOnly && audioPauseImage != null) {
                if (!audioPaused) {
                    audioPaused = true;
                }
                playPauseImage.setVisibility(View.GONE);
                audioPauseImage.setImageResource(R.drawable.ic_video_play_big);
                // Mode 3 pauses graphAnimator, so toggleAudioMode must have created it in audio
                // mode first.
                animateAudioGraph(3);
            } else if (embedWebView == null || !embedWebView.isShown()) {
                if (playPauseImage != null) {
                    playPauseImage.setImageResource(R.drawable.ic_video_play_big);
                    playPauseImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showPlayerView() {
        if (styledPlayerView != null) {
            styledPlayerView.setVisibility(View.VISIBLE);
        }
        if (embedWebView != null) {
            embedWebView.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        hideProgress(loadingProgress);
        hideProgress(loadingProgressInner);
    }

    public void pauseWebView() {
        if (embedWebView != null) {
            embedWebView.onPause();
        }
    }

    public void resumeWebView() {
        if (embedWebView != null) {
            embedWebView.onResume();
        }
    }

    /**
     * Stops visibility checks and Cast session events while paused. foreground is set back to true
     * at the end for LOCAL mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (scrollLayout != null && scrollLayout.getViewTreeObserver().isAlive()) {
            scrollLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        String tag = logTag;
        AppLogger.logDebugTagged(tag, "onPause Called");
        resumed = false;
        foreground = false;
        AppLogger.logErrorTagged(tag, "onPause Called");
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
        }
        switch (playerMode) {
            case LOCAL:
                foreground = true;
                break;
            default:
                break;
        }
    }

    /**
     * Re-adds the scroll listener and Cast session listener. With Cast connected, it reads the
     * remote state and, if the local player is not set to play, matches pause and mute to the
     * receiver. Without Cast, it goes back to LOCAL, restores audio mode playback or the auto-hide
     * of the play button, refreshes the sticky ad and rebinds the banner rows on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (scrollLayout != null) {
            scrollLayout.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
        resumed = true;
        foreground = true;
        AppLogger.logErrorTagged(logTag, "onResume Called");
        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
        }
        if (isCastConnected()) {
            if (toggleTvSwitch != null) {
                toggleTvSwitch.setEnabled(false);
            }
            // playerMode is set to REMOTE here, so the switch below always takes the REMOTE case
            // in this branch.
            playerMode = PlayerMode.REMOTE;
            if (castSession != null) {
                if (castSession.getRemoteMediaClient().isPlaying()) {
                    playbackState = PlaybackState.PLAYING;
                } else if (castSession.getRemoteMediaClient().isPaused()) {
                    playbackState = PlaybackState.PAUSED;
                }
            }
            if (fullscreenImage != null) {
                fullscreenImage.setVisibility(View.INVISIBLE);
            }
            if (!isPlayWhenReady()) {
                switch (playerMode) {
                    case LOCAL:
                        seekLocalToLive();
                        break;
                    case REMOTE:
                        if (playbackState == PlaybackState.PLAYING) {
                            onCastPlaying();
                        } else if (playbackState == PlaybackState.PAUSED) {
                            pausePlayback();
                        }
                        // Sets muted to the opposite of the receiver's state so toggleMute flips
                        // it back. A muted receiver gives muted false, and toggleMute then mutes,
                        // leaving muted true with the off icon.
                        if (castSession.isMute()) {
                            muted = false;
                            toggleMute();
                        } else {
                            muted = true;
                            toggleMute();
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (toggleTvSwitch != null) {
                if (exoPlayer != null && !exoPlayer.isPlayingAd()) {
                    toggleTvSwitch.setEnabled(true);
                }
            }
            playerMode = PlayerMode.LOCAL;
            setCastMode(false);
            castSession = null;
            if (audioOnly) {
                fullscreenImage.setVisibility(View.GONE);
                // In audio mode, a paused state is kept paused with the player stopped; otherwise
                // the audio stream is prepared again and reported to comScore as resumed.
                if (audioPaused) {
                    exoPlayer.stop();
                    if (audioPauseImage != null) {
                        audioPauseImage.setImageResource(R.drawable.ic_video_play_big);
                    }
                    animateAudioGraph(3);
                    if (streamingAnalytics != null) {
                        streamingAnalytics.notifyPause();
                        AppLogger.logDebug("COMSCORE LIVE TV = tv pause");
                    }
                } else {
                    preparePlayer(currentData, false);
                    if (audioPauseImage != null) {
                        audioPauseImage.setImageResource(R.drawable.ic_audio_pause);
                    }
                    animateAudioGraph(4);
                    if (streamingAnalytics != null) {
                        streamingAnalytics.notifyPlay();
                        AppLogger.logDebug("COMSCORE LIVE TV = tv resume");
                    }
                }
                if (playPauseImage != null) {
                    playPauseImage.setVisibility(View.GONE);
                }
            } else if (isPlayWhenReady()) {
                scheduleHidePlayButton();
            }

            if (isVisible()) {
                loadStickyAdIfOnline(AppHelper.findMenuUrl("livetv"), AdsHelper.getLiveTvCategories());

                if (adapter != null && gridLayoutManager != null) {
                    for (int count = 0; count < adapter.getItemCount(); count++) {
                        if (adapter.getItemViewType(count) == ViewHolderFactory.ViewTypes.bannerAds) {
                            AppLogger.logDebugTagged("LiveTVAd", "Refreshing Ad in pos " + count);
                            // findViewHolderForLayoutPosition returns null for rows that are not
                            // laid out, so only banner rows on screen refresh their ads.
                            BannerAdViewHolder viewHolder = (BannerAdViewHolder) liveTvRecyclerView.findViewHolderForLayoutPosition(count);
                            if (viewHolder != null) {
                                viewHolder.bindAdOnResume(adapter.getItems().get(count));
                            }
                        }
                    }
                }
            }
        }

        // Tells the home activity that the live TV section is selected whenever the fragment
        // resumes while visible.
        if (isVisible() && topNewsListener != null) {
            notifyLiveTvSelected();
        }
    }

    private void notifyLiveTvSelected() {
        if (topNewsListener != null)
            topNewsListener.onTypeSelected("livetv");
    }

    /**
     * Turns off the controller, clears leftover ad overlays and picks the audio or video URL and
     * logo from the first Android entry, depending on audioOnly. With autoplay it starts through
     * playStream, which can attach ads; otherwise it sets a plain HLS item and plays.
     */
    public void preparePlayer(LiveTvData data, boolean autoplay) {
        styledPlayerView.setUseController(false);
        styledPlayerView.requestFocus();
        styledPlayerView.hideController();
        styledPlayerView.getAdViewGroup().removeAllViews();
        styledPlayerView.setPlayer(exoPlayer);
        if (audioOnly) {
            streamUrl = data.channelDetailsData.getAndroids().get(0).getLiveTVAudios().get(0).getPlayback();
            channelLogoUrl = data.channelDetailsData.getAndroids().get(0).getLiveTVAudios().get(0).getSmallImage();
            channelName = data.channelDetailsData.getChannelTitle();
        } else {
            streamUrl = data.channelDetailsData.getAndroids().get(0).getLiveTVVideos().get(0).getPlayback();
            channelLogoUrl = data.channelDetailsData.getAndroids().get(0).getLiveTVVideos().get(0).getSmallImage();
            channelName = data.channelDetailsData.getChannelTitle();
        }
        // Captures the current volume so later toggles can restore it. In setupChannelPlayer this
        // runs after applyStartMute, so a start mute stores 0 here.
        lastVolume = exoPlayer.getVolume();
        if (streamUrl != null && !streamUrl.isEmpty()) {
            if (autoplay) {
                playStream(streamUrl);
            } else if (exoPlayer != null) {
                MediaItem mediaItem = new MediaItem.Builder()
                        .setUri(streamUrl)
                        .setMimeType("application/x-mpegURL")
                        .build();
                exoPlayer.setMediaItem(mediaItem);
                exoPlayer.prepare();
                exoPlayer.setPlayWhenReady(true);
                playPauseImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Finishes setupChannelPlayer's start for the current mode: LOCAL only sets flags, REMOTE also
     * loads the stream on the Cast device.
     */
    private void playByMode() {
        switch (playerMode) {
            case LOCAL:
                playLocal();
                break;
            case REMOTE:
                playRemote();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the Cast UI and marks the local source as prepared, so the Cast status callback will
     * not prepare it again.
     */
    private void playLocal() {
        if (playerMode == PlayerMode.LOCAL) {
            setCastMode(false);
        }
        castPrepared = true;
    }

    /**
     * Derives the icons from the player. Volume 0 counts as muted, and buffering counts as
     * playing, so the button shows pause during buffering.
     */
    private void syncVolumeUi() {
        if (exoPlayer.getVolume() == 0f) {
            muted = true;
            muteImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_volume_off));
        } else {
            muted = false;
            muteImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_volume_up));
        }
        if (exoPlayer.isPlaying() || exoPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
            paused = false;
            playPauseImage.setImageResource(R.drawable.ic_audio_pause);
        } else {
            paused = true;
            playPauseImage.setImageResource(R.drawable.ic_video_play_big);
            playPauseImage.setVisibility(View.VISIBLE);
        }
    }

    public void enableToggleSwitch() {
        if (toggleTvSwitch != null && !toggleTvSwitch.isEnabled()) {
            toggleTvSwitch.setEnabled(true);
        }
    }

    /**
     * While casting, the fullscreen button is hidden and the Cast status text shown; local mode
     * reverses both.
     */
    private void setCastMode(boolean cast) {
        if (cast) {
            fullscreenImage.setVisibility(View.INVISIBLE);
            castInfoText.setVisibility(View.VISIBLE);
        } else {
            fullscreenImage.setVisibility(View.VISIBLE);
            castInfoText.setVisibility(View.GONE);
        }
    }

    private void hideUnmuteText() {
        unmuteText.setVisibility(View.INVISIBLE);
    }

    /**
     * "1" in the external-browser setting opens the URL in a browser; any other value opens it in
     * an in-app dialog fragment with an empty title. Nothing happens without an activity, a widget
     * type or a URI.
     */
    private void openWidgetUrl(NWidgetMasterCOnfig model, Uri uri) {
        if (getActivity() != null && !TextUtils.isEmpty(model.getType()) && uri != null) {
            if (!TextUtils.isEmpty(model.getExtUrlOpenInExternalBrower()) && model.getExtUrlOpenInExternalBrower().equals("1")) {
                AppHelper.openUrlInBrowser(uri.toString());
            } else {
                Fragment fragment = new ExternalStoryDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ext_url", uri.toString());
                bundle.putString("ext_title", "");
                fragment.setArguments(bundle);
                ((HomeActivityRevamp) getActivity()).showDialogFragment(fragment, "scorecard_fragment_dialog");
            }
        }
    }

    /**
     * With no tabs yet, the whole screen shows the base class retry; once tabs exist, only the
     * inner retry under them is shown.
     */
    private void loadTabsOrRetry() {
        if (tabLayout.getTabCount() == 0)
            setupRetryListeners(this);
        else
            showInnerRetry();
    }

    /**
     * Each error helper hides both spinners before showing its dialog, so a failed load does not
     * leave a spinner running.
     */
    private void showGenericError() {
        hideLoading();
        DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.error_message));
    }

    private void onApiError(ApiError apiError) {
        hideLoading();
        DialogUtils.showErrorDialog(apiError, getActivity());
    }

    private void showErrorMessage(String message) {
        hideLoading();
        DialogUtils.showMessageDialog(getActivity(), getString(R.string.error), message);
    }

    /**
     * Shows the inner retry and wires retry and saved-content taps.
     */
    private void showInnerRetry() {
        if (noConnectionLayoutInner != null)
            noConnectionLayoutInner.setVisibility(View.VISIBLE);

        if (layoutRetryInner != null) {
            layoutRetryInner.setOnClickListener(this::onRetryInnerClick);
        }
        if (connectionHint != null)
            connectionHint.setOnClickListener(v -> onSavedContentClick(v));
    }

    /**
     * The icon spins on every tap, but the channel reloads only when the device is online.
     */
    private void onRetryInnerClick(View v) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(DraroTorApplication.getInstance(), R.anim.rotate_retry);
        imgRetryInner.startAnimation(rotateAnimation);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            noConnectionLayoutInner.setVisibility(View.GONE);
            loadChannelContent();
        }
    }

    private void onSavedContentClick(View v) {
        SavedContentFragment2 savedContentFragment2 = new SavedContentFragment2();
        savedContentFragment2.setContentType(getString(R.string.saved_content));
        if (getActivity() != null) {
            ((HomeActivityRevamp) getActivity()).addFragment(savedContentFragment2, "activity_fragment_saved_content");
        }
    }

    /**
     * A channel is blocked only when a country code is stored, the block flag is "1", and the
     * stored country's entry lists the channel. Both codes and ids are compared trimmed on the
     * list side and without case, so an entry " gb " with channel " 7 " matches country "GB" and
     * id "7". A match also stores that entry's message in blockMessage.
     */
    private boolean isChannelBlocked(String channelId) {
        String countryId = AppPreferences.getInstance(DraroTorApplication.getInstance()).getCountryCode();
        if (!TextUtils.isEmpty(countryId)) {
            CountryListData countryListData = AppHelper.getBlockedLiveTvData();
            if (countryListData != null) {
                String blockEnabled = countryListData.getBlockLive();
                List<CountryList> list = countryListData.getCountryList();
                if (!TextUtils.isEmpty(blockEnabled) && blockEnabled.equalsIgnoreCase("1") && list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        String id = list.get(i).getCountryCode();
                        List<BlockedChannel> blockedChannels = list.get(i).getChannelList();
                        if (!TextUtils.isEmpty(id) && id.trim().equalsIgnoreCase(countryId) && blockedChannels != null && !blockedChannels.isEmpty()) {
                            for (int j = 0; j < blockedChannels.size(); j++) {
                                if (blockedChannels.get(j).getChannelId().trim().equalsIgnoreCase(channelId)) {
                                    blockMessage = blockedChannels.get(j).getMessage();
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The audio switch is hidden when the blocking data's audio flag is "1".
     */
    private boolean isAudioSwitchHidden() {
        CountryListData countryListData = AppHelper.getBlockedLiveTvData();
        return countryListData != null && !TextUtils.isEmpty(countryListData.getBlockAudio())
                && countryListData.getBlockAudio().equalsIgnoreCase("1");
    }

    /**
     * True only when a country code is stored and the live-block flag is "1"; the country list
     * itself is not checked.
     */
    private boolean isBlockingEnabled() {
        boolean empty = TextUtils.isEmpty(AppPreferences.getInstance(DraroTorApplication.getInstance()).getCountryCode());
        boolean enabled = false;
        if (!empty) {
            CountryListData countryListData = AppHelper.getBlockedLiveTvData();
            if (countryListData != null && !TextUtils.isEmpty(countryListData.getBlockLive())
                    && countryListData.getBlockLive().equalsIgnoreCase("1")) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * Closes the open interval. Playing from time 10000 to 55000 ms adds 45000 ms. Calling it with
     * no open interval changes nothing.
     */
    private void accumulatePlayTime() {
        if (playStartTime != 0L) {
            watchedMillis += System.currentTimeMillis() - playStartTime;
            playStartTime = 0L;
        }
    }

    /**
     * Logs a general autoplay event, then, once a tab has been selected, an event with the channel
     * id and name and a page-level autoplay event.
     */
    public void logAutoPlay() {
        analytics.AnalyticsTracker.logEvent(getActivity(), "Live_tv_autoplay", null);
        if (autoPlayChannel != null) {
            String name = autoPlayChannel.getName();
            Bundle params = new Bundle();
            params.putString("channel_id", String.valueOf(autoPlayChannel.getId()));
            params.putString("channel_name", name);
            analytics.AnalyticsTracker.logEvent(getActivity(), "live_tv_autoplay", params);
            analytics.AnalyticsTracker.logEvent(requireContext(), "LIVE_TV_PAGE_AUTOPLAY", null);
        }
    }

    /**
     * The receiver is playing, so the local player is held not playing while the button shows the
     * pause icon.
     */
    private void onCastPlaying() {
        paused = false;
        exoPlayer.setPlayWhenReady(false);
        playPauseImage.setImageResource(R.drawable.ic_audio_pause);
    }

    /**
     * For a live stream the default position is the live edge, so resuming jumps to now instead of
     * the point where playback stopped.
     */
    public void seekLocalToLive() {
        if (exoPlayer != null) {
            exoPlayer.seekToDefaultPosition();
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.getPlaybackState();
        }
    }

    private void playCast() {
        if (castSession != null) {
            final RemoteMediaClient client = castSession.getRemoteMediaClient();
            if (client != null) {
                client.play();
            }
        }
    }

    /**
     * Marks PAUSED, pauses locally and measures minutes since playStartMillis. With a threshold of
     * 5, 6 min 30 s gives 6 and marks the rating dialog shown. In REMOTE mode the receiver is
     * paused too.
     */
    public void pausePlayback() {
        playbackState = PlaybackState.PAUSED;
        pauseLocalPlayer();
        long playDuration = (stopTimeMillis = System.currentTimeMillis()) - playStartMillis;
        long playDurationMinute = TimeUnit.MILLISECONDS.toMinutes(playDuration);
        if (RatingPrompt.getInstance().getRatingData() != null
                && playDurationMinute >= RatingPrompt.getInstance().getRatingData().getRatingLivetvCount()) {
            RatingPrompt.getInstance().setDialogShown(true);
        }
        if (playerMode == PlayerMode.REMOTE) {
            pauseCastPlayback();
            castInfoText.setText(appContext.getString(R.string.cast_is_paused));
            castInfoText.setVisibility(View.VISIBLE);
        }
    }

    private void pauseLocalPlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        }
    }

    private void pauseCastPlayback() {
        if (castSession != null) {
            final RemoteMediaClient client = castSession.getRemoteMediaClient();
            if (client != null) {
                client.pause();
            }
        }
    }

    /**
     * Hides the button 2 seconds later through autoHideRunnable. While one hide is pending,
     * further calls do nothing.
     */
    private void scheduleHidePlayButton() {
        View view = playPauseImage;
        if (view != null && !autoHideScheduled) {
            autoHideScheduled = true;
            view.postDelayed(autoHideRunnable, 2000L);
        }
    }

    private void notifyLiveTvPlaying() {
        if (getActivity() != null)
            ((HomeActivityRevamp) getActivity()).onLiveTvPlaybackStarted();
    }

    /**
     * Picks up the current session if none is stored, then shows "casting to" with the device's
     * friendly name. Does nothing without a Cast context.
     */
    private void updateCastingLabel() {
        if (castContext != null) {
            if (castSession == null) {
                castSession = castContext.getSessionManager().getCurrentCastSession();
            }
            castInfoText.setText(String.format(appContext.getString(R.string.casting_to), castSession.getCastDevice().getFriendlyName()));
            castInfoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between audio and video for the current channel. audioOnly is set first because
     * preparePlayer reads it to pick the audio or video URL. The player is stopped and prepared
     * again, then the audio or video controls are shown.
     */
    private void toggleAudioMode(boolean checked) {
        audioOnly = checked;

        if (checked) {
            unmuteLayout.setVisibility(View.INVISIBLE);
        } else if (unmuteShown) {
            unmuteLayout.setVisibility(View.VISIBLE);
        } else {
            unmuteLayout.setVisibility(View.INVISIBLE);
        }

        int channelId = currentData.channelDetailsData.getChannelId();
        String name = currentData.channelDetailsData.getChannelTitle();
        this.channelLogoUrl = currentData.channelDetailsData.getAndroids().get(0).getLiveTVVideos().get(0).getSmallImage();
        this.channelName = name;
        Bundle params = new Bundle();
        params.putInt("channel_id", channelId);
        params.putString("channel_name", name);

        // With a channel id of 0 the block check uses the tab position plus one, so tab 2 is
        // checked as "3".
        String id;
        if (currentData.channelDetailsData.getChannelId() == 0 && tabLayout != null) {
            id = String.valueOf(tabLayout.getSelectedTabPosition() + 1);
        } else {
            id = String.valueOf(currentData.channelDetailsData.getChannelId());
        }
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        // A blocked channel still allows audio: checking the switch prepares and shows the player,
        // while going back to video shows the block layout and message instead.
        if (isChannelBlocked(id)) {
            if (checked) {
                preparePlayer(currentData, false);
                videoParentLayout.setVisibility(View.VISIBLE);
                blockLayout.setVisibility(View.GONE);
            } else {
                videoParentLayout.setVisibility(View.GONE);
                blockLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(blockMessage)) {
                    blockMessageText.setText(blockMessage);
                }
            }
        } else if (exoPlayer != null) {
            preparePlayer(currentData, false);
        }

        if (checked) {
            mediaRouteButton.setVisibility(View.INVISIBLE);
            logTabEvent(name, "_toggle_audio");
            analytics.AnalyticsTracker.logEvent(requireContext(), "LIVE_TV_PAGE_AUDIO_SWITCH", null);
            paused = false;
            fullscreenImage.setVisibility(View.GONE);
            playPauseImage.setVisibility(View.GONE);
            embeddedBg.setVisibility(View.INVISIBLE);
            muteImage.setVisibility(View.VISIBLE);
            // Keeps the mute choice across the switch. Unmuted playback reads the current volume
            // and turns 0 into 1 before applying it.
            if (!muted) {
                if (exoPlayer != null) {
                    lastVolume = exoPlayer.getVolume();
                }
                if (lastVolume == 0f) {
                    lastVolume = 1f;
                }
                setVolumeRespectingCast(lastVolume);
                muteImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_volume_up));
            } else {
                setVolumeRespectingCast(0f);
                muteImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_volume_off));
            }
            audioPauseImageLayout.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.VISIBLE);
            audioText.setVisibility(View.VISIBLE);
            channelImage.setVisibility(View.VISIBLE);
            liveTextView.setVisibility(View.VISIBLE);
            Glide.with(DraroTorApplication.getInstance())
                    .load(channelDetails.getAndroids().get(0).getLiveTVAudios().get(0).getSmallImage()).into(channelImage);
            // Picks the audio caption by comparing the channel id with ids stored as string
            // resources; any other id leaves the caption unchanged.
            int draroTorId = Integer.parseInt(getString(R.string.drarotor_channel_id));
            int aajTakId = Integer.parseInt(getString(R.string.aajtak_channel_id));
            int gntId = Integer.parseInt(getString(R.string.gnt_channel_id));
            if (draroTorId == currentData.channelDetailsData.getChannelId()) {
                audioText.setText(R.string.live_audio_text);
            } else if (aajTakId == currentData.channelDetailsData.getChannelId()) {
                audioText.setText(R.string.live_audio_text_aaj);
            } else if (gntId == currentData.channelDetailsData.getChannelId()) {
                audioText.setText(R.string.live_audio_text_gnt);
            }
            // Mode 1 creates and starts the graph animation, and mode 4 then calls resume on it.
            animateAudioGraph(1);
            embedWebView.setVisibility(View.GONE);
            styledPlayerView.setVisibility(View.GONE);
            toggleAudioTextView.setTextColor(ContextCompat.getColor(appContext, R.color.black_white));
            toggleVideoTextView.setTextColor(ContextCompat.getColor(appContext, R.color.live_tv_color));
            audioPaused = false;
            audioPauseImage.setImageResource(R.drawable.ic_audio_pause);
            animateAudioGraph(4);
        } else {
            mediaRouteButton.setVisibility(View.VISIBLE);
            logTabEvent(name, "_toggle_video");
            analytics.AnalyticsTracker.logEvent(requireContext(), "LIVE_TV_PAGE_VIDEO_SWITCH", null);
            playPauseImage.setImageResource(R.drawable.ic_audio_pause);
            audioPauseImageLayout.setVisibility(View.GONE);
            embeddedBg.setVisibility(View.VISIBLE);
            // Mode 2 ends the graph animation and hides both images.
            animateAudioGraph(2);
            muteImage.setVisibility(View.VISIBLE);
            if (!muted) {
                if (exoPlayer != null) {
                    lastVolume = exoPlayer.getVolume();
                }
                if (lastVolume == 0f) {
                    lastVolume = 1f;
                }
                setVolumeRespectingCast(lastVolume);
                muteImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_volume_up));
            } else {
                setVolumeRespectingCast(0f);
                muteImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_volume_off));
            }
            audioLayout.setVisibility(View.GONE);
            audioText.setVisibility(View.GONE);
            channelImage.setVisibility(View.GONE);
            liveTextView.setVisibility(View.GONE);
            fullscreenImage.setVisibility(View.VISIBLE);
            muteImage.setVisibility(View.VISIBLE);
            embedWebView.setVisibility(View.GONE);
            styledPlayerView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            toggleAudioTextView.setTextColor(ContextCompat.getColor(appContext, R.color.live_tv_color));
            toggleVideoTextView.setTextColor(ContextCompat.getColor(appContext, R.color.black_white));
        }
    }

    /**
     * Runs on detach after playback has started. It applies the same minutes check as
     * pausePlayback, then broadcasts "live_tv_intent" with isLiveTvWatched false.
     */
    private void checkRatingPrompt() {
        if (playStartMillis != 0L) {
            long playDuration = (stopTimeMillis = System.currentTimeMillis()) - playStartMillis;
            long playDurationMinute = TimeUnit.MILLISECONDS.toMinutes(playDuration);
            if (RatingPrompt.getInstance().getRatingData() != null
                    && playDurationMinute >= RatingPrompt.getInstance().getRatingData().getRatingLivetvCount()) {
                RatingPrompt.getInstance().setDialogShown(true);
            }
            try {
                Intent intent = new Intent("live_tv_intent");
                intent.putExtra("isLiveTvWatched", false);
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
            } catch (Exception e) {
                ApplicationErrorLogger.getInstance().logException(e);
            }
        }
    }

    /**
     * Mode 1 starts an endless 2.5-second linear loop, mode 2 ends it and hides the graph, mode 3
     * pauses it and mode 4 resumes it. Modes 3 and 4 use the animator that mode 1 created.
     */
    private void animateAudioGraph(int mode) {
        switch (mode) {
            case 1:
                audioGraph.setVisibility(View.VISIBLE);
                audioGraph2.setVisibility(View.VISIBLE);
                graphAnimator = ValueAnimator.ofFloat(0f, 1f);
                graphAnimator.setRepeatCount(ValueAnimator.INFINITE);
                graphAnimator.setInterpolator(new LinearInterpolator());
                graphAnimator.setDuration(2500L);
                graphAnimator.addUpdateListener(animator -> onGraphAnimationUpdate(animator));
                graphAnimator.start();
                break;
            case 2:
                if (graphAnimator != null) {
                    graphAnimator.end();
                }
                audioGraph.setVisibility(View.GONE);
                audioGraph2.setVisibility(View.GONE);
                break;
            case 3:
                graphAnimator.pause();
                break;
            case 4:
                graphAnimator.resume();
                break;
        }
    }

    // Scrolls the two graph images side by side to loop the audio wave
    private void onGraphAnimationUpdate(final ValueAnimator animator) {
        // With a 200 px image at frame 0.25, the first copy sits at 50 and the second at -150.
        // Together they cover the strip, and at frame 1 they reach 200 and 0, which lines up with
        // frame 0 for a seamless loop.
        float frame = (Float) animator.getAnimatedValue();
        float assetWidth = audioGraph.getWidth();
        float trans = frame * assetWidth;
        audioGraph.setTranslationX(trans);
        audioGraph2.setTranslationX(trans - assetWidth);
    }

    /**
     * Same offset computation as onGraphAnimationUpdate, for a given animator.
     */
    private void translateGraph(final ValueAnimator a) {
        float frame = (Float) a.getAnimatedValue();
        float assetWidth = audioGraph.getWidth();
        float trans = frame * assetWidth;
        audioGraph.setTranslationX(trans);
        audioGraph2.setTranslationX(trans - assetWidth);
    }

    /**
     * Marks PLAYING, seeks to the live edge with playWhenReady true and restarts the rating clock.
     * While casting, the local volume goes to 0, and in REMOTE mode the receiver plays and the
     * label is refreshed.
     */
    private void resumePlayback() {
        if (isCastConnected()) {
            setPlayerVolume(0f);
        }
        playbackState = PlaybackState.PLAYING;
        seekLocalToLive();
        playStartMillis = System.currentTimeMillis();
        if (playerMode == PlayerMode.REMOTE) {
            playCast();
            updateCastingLabel();
        }
    }

    /**
     * Forces 0 while a Cast session is connected, so a restore of volume 1 during casting leaves
     * the local player silent.
     */
    private void setVolumeRespectingCast(float volume) {
        if (isCastConnected()) {
            setPlayerVolume(0f);
        } else {
            setPlayerVolume(volume);
        }
    }

    private void setPlayerVolume(float volume) {
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
    }

    /**
     * Switches to REMOTE, pauses locally, locks the audio switch and shows connecting messages.
     * Only an http or https streamUrl is loaded, with autoplay following playbackState; anything
     * else, such as the initial empty URL, gets a toast and the session is ended.
     */
    public void onCastSessionStarted(CastSession session) {
        logTabEvent(channelName, "_chromecast");
        analytics.AnalyticsTracker.logEvent(requireContext(), "LIVE_TV_PAGE_CAST", null);
        castSession = session;
        playerMode = PlayerMode.REMOTE;
        pauseLocalPlayer();
        if (toggleTvSwitch != null && toggleTvSwitch.isEnabled()) {
            toggleTvSwitch.setEnabled(false);
        }
        castInfoText.setText(appContext.getString(R.string.connecting_to_receiver));
        Toast.makeText(appContext, appContext.getString(R.string.connecting_to_chromecast), Toast.LENGTH_LONG).show();
        setCastMode(true);
        if (!TextUtils.isEmpty(streamUrl) && (URLUtil.isHttpUrl(streamUrl) || URLUtil.isHttpsUrl(streamUrl))) {
            if (playbackState == PlaybackState.PLAYING) {
                loadCastMedia(true);
            } else if (playbackState == PlaybackState.PAUSED) {
                loadCastMedia(false);
            }
        } else {
            Toast.makeText(DraroTorApplication.getInstance(), appContext.getString(R.string.video_cannot_be_casted), Toast.LENGTH_LONG).show();
            stopCastSession();
            onCastSessionEnded();
        }
    }

    /**
     * Returns to LOCAL. Unless audio mode is on, the volume is set to 0 or 1 (not lastVolume) and
     * playback seeks to the live edge. The audio switch is re-enabled in every case.
     */
    public void onCastSessionEnded() {
        castSession = null;
        playerMode = PlayerMode.LOCAL;
        if (!audioOnly) {
            if (muted) {
                setPlayerVolume(0f);
            } else {
                setPlayerVolume(1f);
            }
            seekLocalToLive();
            paused = false;
        }
        playPauseImage.setImageResource(R.drawable.ic_audio_pause);
        toggleTvSwitch.setEnabled(true);
        setCastMode(false);
    }

    /**
     * Loads the widget only when online and an extended URL exists. A title shows the header;
     * disableShare "1" hides the share icon and "0" shows it, while other values leave it as it
     * is.
     */
    private void loadTopWidget(NWidgetMasterCOnfig widgetConfig) {
        if (NetworkUtils.isNetworkAvailable(getContext()) && topWebView != null && !TextUtils.isEmpty(widgetConfig.getExtendedUrl())) {
            topWebView.loadUrl(widgetConfig.getExtendedUrl());
            topWidgetConfig = widgetConfig;
            if (!TextUtils.isEmpty(widgetConfig.getTilte())) {
                llParent.setVisibility(View.VISIBLE);
                widgetTypeText.setText(widgetConfig.getTilte());
                widgetTypeText.setVisibility(View.VISIBLE);
                horizontalLine.setVisibility(View.VISIBLE);
            } else {
                llParent.setVisibility(View.GONE);
                widgetTypeText.setVisibility(View.GONE);
                horizontalLine.setVisibility(View.GONE);
            }
            if (widgetShareImage != null)
                widgetShareImage.setOnClickListener(v -> onWidgetShareClick(widgetConfig, v));
            if (!TextUtils.isEmpty(widgetConfig.getDisableShare()) && widgetConfig.getDisableShare().equals("1")) {
                if (widgetShareImage != null) {
                    widgetShareImage.setVisibility(View.GONE);
                    return;
                }
            }
            if (!TextUtils.isEmpty(widgetConfig.getDisableShare()) && widgetConfig.getDisableShare().equals("0")) {
                if (widgetShareImage != null)
                    widgetShareImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * JavaScript is enabled for the widget page, and topWebViewClient keeps its links from
     * navigating the view.
     */
    private void setupTopWebView(NWidgetMasterCOnfig widgetConfig) {
        topWebView.setVisibility(View.VISIBLE);
        topWebView.getSettings().setJavaScriptEnabled(true);
        topWebView.setWebViewClient(topWebViewClient);
        loadTopWidget(widgetConfig);
    }

    /**
     * Shows the spinner and requests the channel list, falling back to a built-in default feed URL
     * when none is stored.
     */
    private void loadChannelList() {
        showProgress(loadingProgress);
        if (channelListUrl == null || channelListUrl.isEmpty()) {
            channelListUrl = "https://feeds.example/appapi/livetv_channellist";
        }
        LiveTvApi.getChannelList(this, channelListUrl);
    }

    /**
     * Releases any old ads loader and player, then builds an IMA loader whose callbacks drive
     * comScore and lock the audio switch while an ad plays. It then builds ExoPlayer with a media
     * source factory that uses this loader, attaches the listener and view, and registers with
     * EventBus, which releasePlayer undoes.
     */
    private void initPlayer() {
        if (imaAdsLoader != null) {
            imaAdsLoader.release();
            imaAdsLoader = null;
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        imaAdsLoader = new ImaAdsLoader
                .Builder(requireContext())
                .setVideoAdPlayerCallback(new VideoAdPlayer.VideoAdPlayerCallback() {
                    @Override
                    public void onBuffering(AdMediaInfo adMediaInfo) {
                        Log.v("LiveTvTabFragment", "onBuffering");
                        if (streamingAnalytics != null) {
                            streamingAnalytics.notifyBufferStart();
                        }
                    }

                    @Override
                    public void onContentComplete() {
                        Log.v("LiveTvTabFragment", "onContentComplete");
                    }

                    @Override
                    public void onEnded(AdMediaInfo adMediaInfo) {
                        Log.v("LiveTvTabFragment", "onEnded");
                        // After an ad the switch is unlocked, comScore is told the ad ended, and
                        // the loader is released and cleared.
                        toggleTvSwitch.setEnabled(true);
                        if (streamingAnalytics != null) {
                            streamingAnalytics.notifyEnd();
                        }
                        if (imaAdsLoader != null) {
                            imaAdsLoader.release();
                            imaAdsLoader = null;
                        }
                    }

                    @Override
                    public void onError(AdMediaInfo adMediaInfo) {
                        AppLogger.logDebugTagged("AD_ISSUE", "DFP : onError");
                        Log.v("LiveTvTabFragment", "onError");
                        toggleTvSwitch.setEnabled(true);
                        // An ad error restores the controls and starts the stream through
                        // resumePlayerUi.
                        resumePlayerUi();
                        if (imaAdsLoader != null) {
                            imaAdsLoader.release();
                            imaAdsLoader = null;
                        }
                    }

                    @Override
                    public void onLoaded(AdMediaInfo adMediaInfo) {
                        Log.v("LiveTvTabFragment", "onLoaded");
                    }

                    @Override
                    public void onPause(AdMediaInfo adMediaInfo) {
                        Log.v("LiveTvTabFragment", "onPause");
                        if (streamingAnalytics != null) {
                            streamingAnalytics.notifyPause();
                        }
                    }

                    @Override
                    public void onPlay(AdMediaInfo adMediaInfo) {
                        AppLogger.logErrorTagged("AD_ISSUE", "onPlay");
                        styledPlayerView.showController();
                        toggleTvSwitch.setEnabled(false);
                        // An ad starting while the fragment is not resumed pauses playback at
                        // once.
                        if (!isLiveTvResumed()) {
                            AppLogger.logDebugTagged("AD_ISSUE", "PAUSE TV _CALLED from onPlay");
                            pause();
                        }
                    }

                    @Override
                    public void onResume(AdMediaInfo adMediaInfo) {
                        if (streamingAnalytics != null) {
                            streamingAnalytics.notifyPlay();
                        }
                    }

                    @Override
                    public void onAdProgress(AdMediaInfo adMediaInfo, VideoProgressUpdate videoProgressUpdate) {
                    }

                    @Override
                    public void onVolumeChanged(AdMediaInfo adMediaInfo, int volume) {
                    }
                })
                .build();

        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(requireContext());
        // Every media item with an ads configuration gets imaAdsLoader, and ad UI is drawn in the
        // StyledPlayerView.
        mediaSourceFactory =
                new DefaultMediaSourceFactory(dataSourceFactory)
                        .setAdsLoaderProvider(this::provideAdsLoader)
                        .setAdViewProvider(styledPlayerView);

        // Built on the application context so the player does not hold the Activity.
        exoPlayer = new ExoPlayer.Builder(DraroTorApplication.getInstance().getApplicationContext()).setMediaSourceFactory(mediaSourceFactory).build();
        exoPlayer.addListener(playerListener);

        styledPlayerView.setPlayer(exoPlayer);
        imaAdsLoader.setPlayer(exoPlayer);
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the current loader field, which the ad end and error callbacks set to null.
     */
    private AdsLoader provideAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return imaAdsLoader;
    }

    /**
     * Creates the player if needed, starts a comScore session and adds the HLS item; the VAST tag
     * is attached only when the enabled preference is "1". It then shows the player view and
     * starts playback from position 0. Exceptions are printed.
     */
    private void playStream(String streamUrl) {
        try {
            if (exoPlayer == null) {
                initPlayer();
            }
            AppPreferences appPreferences = AppPreferences.getInstance(DraroTorApplication.getInstance());
            adTagUrl = appPreferences.getLiveTvVastTag();
            if (instreamVideoContainer != null)
                instreamVideoContainer.setVisibility(View.GONE);
            // streamingAnalytics is created in setupTabs, so this path needs the tabs to have been
            // built.
            streamingAnalytics.setMediaPlayerName("exoplayer");
            streamingAnalytics.setMediaPlayerVersion("2.18.1");
            streamingAnalytics.createPlaybackSession();
            if (exoPlayer != null) {
                String vastStatus = appPreferences.getLiveTvVastTagIsEnabled();
                if (!TextUtils.isEmpty(vastStatus) && vastStatus.equals("1")) {
                    MediaItem mediaItem = new MediaItem.Builder()
                            .setUri(streamUrl)
                            .setMimeType("application/x-mpegURL")
                            .setAdsConfiguration(new MediaItem.AdsConfiguration
                                    .Builder(Uri.parse(adTagUrl)).build())
                            .build();
                    exoPlayer.addMediaItem(mediaItem);
                    exoPlayer.prepare();
                } else {
                    MediaItem mediaItem = new MediaItem.Builder()
                            .setUri(streamUrl)
                            .setMimeType("application/x-mpegURL")
                            .build();
                    exoPlayer.addMediaItem(mediaItem);
                    exoPlayer.prepare();
                }
                showPlayerView();
                exoPlayer.seekTo(0L);
                exoPlayer.setPlayWhenReady(true);
                playPauseImage.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts back the controls after an ad error and sets the stream to play; each step is
     * null-checked and any exception is logged.
     */
    private void resumePlayerUi() {
        try {
            if (toggleTvSwitch != null) {
                toggleTvSwitch.setEnabled(true);
            }
            if (fullscreenImage != null) {
                fullscreenImage.setVisibility(View.VISIBLE);
            }
            if (muteImage != null) {
                muteImage.setVisibility(View.VISIBLE);
            }
            if (playPauseImage != null) {
                playPauseImage.setVisibility(View.INVISIBLE);
            }
            if (styledPlayerView != null) {
                styledPlayerView.setVisibility(View.VISIBLE);
            }
            if (mediaRouteButton != null) {
                mediaRouteButton.setVisibility(View.VISIBLE);
            }
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            AppLogger.logDebug(e.getMessage());
        }
    }

    /**
     * A touch shows the play button and, while playing, schedules its hide. Returning false lets
     * StyledPlayerView still handle the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupPlayerTouch() {
        styledPlayerView.setOnTouchListener((v, event) -> onPlayerTouch(v, event));
    }

    private boolean onPlayerTouch(View v, MotionEvent event) {
        if (playPauseImage.getVisibility() == View.GONE || playPauseImage.getVisibility() == View.INVISIBLE) {
            playPauseImage.setVisibility(View.VISIBLE);
            if (!paused)
                scheduleHidePlayButton();
        }
        return false;
    }

    /**
     * Applies the remote-config start mute unless the user has already used the mute controls. It
     * shows the unmute prompt when enabled and hides its text after 4 seconds. Any muted state
     * sets lastVolume to 0, so preparePlayer stores 0 and a later unmute restores 1.
     */
    private void applyStartMute() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (!userMuted && remoteConfig.getBoolean("livetv_on_mute")) {
            muteImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_volume_off));
            muted = true;
            lastVolume = 0f;
            setVolumeRespectingCast(0f);
            if (unmuteShown) {
                unmuteLayout.setVisibility(View.VISIBLE);
                unmuteImage.setVisibility(View.VISIBLE);
                unmuteText.setVisibility(View.VISIBLE);
                unmuteText.postDelayed(() -> hideUnmuteText(), 4000L);
                unmuteLayout.setOnClickListener(this);
            }
        }
        if (muted) {
            lastVolume = 0f;
            setVolumeRespectingCast(0f);
        }
    }

    /**
     * Shares the widget's short URL, image and title through the activity held in appContext.
     */
    private void shareWidget(NWidgetMasterCOnfig widgetConfig) {
        if (widgetConfig != null) {
            ShareData shareData = new ShareData();
            shareData.setContentUrl(widgetConfig.getShortUrl());
            shareData.setImageUrl(widgetConfig.getImageUrl());
            shareData.setItemTitle(widgetConfig.getTilte());
            ShareHelper.shareFromSource((FragmentActivity) appContext, shareData);
        }
    }

    /**
     * Mutes and updates the icon without telling the Cast device or logging analytics.
     */
    private void muteSilently() {
        setVolumeRespectingCast(0f);
        muted = true;
        muteImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_volume_off));
    }

    /**
     * Runs only while a spinner shows, then hides it. It builds the tabs once, sets up the channel
     * player unless YouTube is playing (autoplay true), rebuilds the list and shows it scrolled to
     * the top. Featured programmes are fetched once and reused on later loads.
     */
    public void showChannelContent(boolean autoplay) {
        if (isLoading()) {
            hideLoading();
            if (getActivity() != null) {
                if (tabLayout.getTabCount() == 0) {
                    setupTabs();
                }
                if (!autoplay) {
                    setupChannelPlayer();
                    logAutoPlay();
                    if (isCastConnected()) {
                        setCastMode(true);
                    }
                }
                setupRecyclerView();
                scrollLayout.setVisibility(View.VISIBLE);
                scrollLayout.smoothScrollTo(0, 0);
                if (featuredPrograms == null) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        LiveTvApi.getFeaturedPrograms(this);
                } else {
                    addFeaturedPrograms();
                }
            }
        }
    }

    /**
     * FALSE without a player; otherwise true exactly when the player volume is 0.
     */
    public Boolean isMuted() {
        if (exoPlayer == null) {
            return Boolean.FALSE;
        }
        return exoPlayer.getVolume() == 0f;
    }

    /**
     * Logs "LTVP_<channel>_Playback" for the selected channel with spaces turned into underscores,
     * so "News 24" gives "LTVP_News_24_Playback". It only logs while the fragment is visible.
     */
    private void logPlayback() {
        if (channelList != null && !channelList.isEmpty() && tabLayout != null && getContext() != null && isAdded() && isVisible()) {
            String name = channelList.get(tabLayout.getSelectedTabPosition()).getName().replace(" ", "_");
            Log.v("channel--", name);
            String firebaseEvent = "LTVP_" + name + "_Playback";
            analytics.AnalyticsTracker.logEvent(requireContext(), firebaseEvent, null);
        }
    }

    /**
     * Two channel names map to short prefixes; any other name is used as given, and a null name
     * gives "null" followed by the suffix.
     */
    private void logTabEvent(String name, String suffix) {
        if (name != null && name.equalsIgnoreCase("Channel Alpha")) {
            analytics.AnalyticsTracker.logCustomEvent("AT" + suffix);
        } else if (name != null && name.equalsIgnoreCase("Channel Beta")) {
            analytics.AnalyticsTracker.logCustomEvent("IT" + suffix);
        } else {
            analytics.AnalyticsTracker.logCustomEvent(name + suffix);
        }
    }

    /**
     * Names the event after the selected tab's channel and stores the rounded seconds under the
     * event name.
     */
    private void logTotalPlaybackTime(long playDuration) {
        String firebaseEvent = "LTVP_" + channelList.get(tabLayout.getSelectedTabPosition()).getName().replace(" ", "_") + "_TotalPlaybackTime";
        Log.v("time--", String.valueOf(playDuration));
        Bundle param = new Bundle();
        param.putLong(firebaseEvent, playDuration);
        analytics.AnalyticsTracker.logEvent(requireContext(), firebaseEvent, param);
    }

    /**
     * Same event, but named after the channel at pos, which onTabUnselected passes for the tab
     * being left.
     */
    private void logTotalPlaybackTimeForTab(long playDuration, int pos) {
        Log.v("time--", String.valueOf(playDuration));
        String firebaseEvent = "LTVP_" + channelList.get(pos).getName().replace(" ", "_") + "_TotalPlaybackTime";
        Bundle param = new Bundle();
        param.putLong(firebaseEvent, playDuration);
        analytics.AnalyticsTracker.logEvent(requireContext(), firebaseEvent, param);
    }

    /**
     * While loading, hides the player, its controls, the page and any error and shows the web
     * spinner. When done, shows the native player and controls with the play button hidden.
     */
    private void showEmbedLoading(boolean loading) {
        if (loading) {
            styledPlayerView.setVisibility(View.GONE);
            fullscreenImage.setVisibility(View.GONE);
            playPauseImage.setVisibility(View.GONE);
            muteImage.setVisibility(View.GONE);
            embedWebView.setVisibility(View.GONE);
            errorWeb.setVisibility(View.GONE);
            mediaRouteButton.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressWeb.setVisibility(View.VISIBLE);
        } else {
            embedWebView.setVisibility(View.GONE);
            fullscreenImage.setVisibility(View.VISIBLE);
            muteImage.setVisibility(View.VISIBLE);
            styledPlayerView.setVisibility(View.VISIBLE);
            playPauseImage.setVisibility(View.INVISIBLE);
            mediaRouteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds currentData for the selected tab and shows the audio switch when audio exists and is
     * not blocked. An "embed" provider loads the playback URL in the WebView; a "native" provider
     * either shows the block layout or rebuilds ExoPlayer and starts playback. Button listeners
     * and the embed clients are set up afterwards.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupChannelPlayer() {
        LiveTvData data = new LiveTvData();
        currentData = data;
        data.channelDetailsData = channelDetails;
        data.channelList = channelList.get(tabLayout.getSelectedTabPosition());
        LiveTvData liveTvData = currentData;
        if (liveTvData.channelList.getIsAudioAvailable() != 0 && !isAudioSwitchHidden()) {
            switchingLayout.setVisibility(View.VISIBLE);
            if (toggleTvSwitch != null) {
                toggleTvSwitch.setEnabled(true);
            }
        } else {
            switchingLayout.setVisibility(View.GONE);
        }
        String playerType = liveTvData.channelDetailsData.getAndroids().get(0).getLiveTVVideos().get(0).getProvider();
        if (playerType.equalsIgnoreCase("embed")) {
            videoParentLayout.setVisibility(View.VISIBLE);
            blockLayout.setVisibility(View.GONE);
            showEmbedLoading(true);
            // This receives the client built by the previous call, or null the first time; the new
            // client built below is attached again at the end for embed channels.
            embedWebView.setWebViewClient(embedWebViewClient);
            WebSettings settings = embedWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            Context context = appContext;
            if (context instanceof HomeActivityRevamp) {
                // The chrome client shows fullscreen web video in the activity's fullscreen
                // container.
                ViewGroup container = (homeActivity = (HomeActivityRevamp) context).getFullscreenContainer();
                fullscreenChromeClient = new VideoEnabledWebChromeClient(container, embedWebView);
                fullscreenChromeClient.setFullscreenCallback(fullscreenCallback);
                embedWebView.setWebChromeClient(fullscreenChromeClient);
            }
            // Reset before each load so only errors of this load mark it as failed.
            embedLoadFailed = false;
            embedWebView.loadUrl(liveTvData.channelDetailsData.getAndroids().get(0).getLiveTVVideos().get(0).getPlayback());
        } else if (playerType.equalsIgnoreCase("native")) {
            showEmbedLoading(false);
            // A blocked channel stops the player and shows the block message instead of the video.
            if (isChannelBlocked(String.valueOf(currentData.channelDetailsData.getChannelId()))) {
                videoParentLayout.setVisibility(View.GONE);
                blockLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(blockMessage)) {
                    blockMessageText.setText(blockMessage);
                }
                if (exoPlayer != null) {
                    exoPlayer.stop();
                }
            } else {
                videoParentLayout.setVisibility(View.VISIBLE);
                blockLayout.setVisibility(View.GONE);
                pauseWebView();
                scheduleHidePlayButton();
                setupPlayerTouch();
                // Releasing before initPlayer gives each channel a new player and ads loader and
                // keeps the EventBus registration paired.
                releasePlayer();
                initPlayer();
                // Runs before preparePlayer so the volume captured there already reflects the
                // start mute.
                applyStartMute();
                preparePlayer(liveTvData, true);
                if (streamUrl != null) {
                    playByMode();
                }
                if (audioOnly) {
                    audioLayout.setVisibility(View.VISIBLE);
                } else {
                    audioLayout.setVisibility(View.GONE);
                }
            }
        }
        audioPauseImage.setOnClickListener(this);
        toggleTvSwitch.setOnCheckedChangeListener(this);
        playPauseImage.setOnClickListener(this);
        muteImage.setOnClickListener(this);
        fullscreenImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Web fullscreen changes reuse the same window changes as the native fullscreen.
        fullscreenCallback = enabled -> onWebFullscreenToggled(enabled);
        // When a page finishes, any Cast session ends. Unless audio mode is on, a load without
        // errors stops ExoPlayer and shows the page; a failed load shows the error text.
        embedWebViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopCastSession();
                if (!audioOnly) {
                    if (!embedLoadFailed) {
                        if (exoPlayer != null) {
                            paused = true;
                            exoPlayer.stop();
                        }
                        progressBar.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        styledPlayerView.setVisibility(View.GONE);
                        embedWebView.setVisibility(View.VISIBLE);
                        resumeWebView();
                    } else {
                        progressLayout.setVisibility(View.VISIBLE);
                        progressWeb.setVisibility(View.GONE);
                        errorWeb.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            @RequiresApi(24)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only an error on the stream's own URL marks the load failed; errors of other
                // resources are ignored.
                if (request.getUrl().toString().equals(currentData.channelDetailsData.getAndroids().get(0).getLiveTVVideos().get(0).getPlayback())) {
                    embedLoadFailed = true;
                }
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                // Any zoom change is pushed back out, keeping the page at its smallest scale.
                embedWebView.zoomOut();
            }

            // Both overloads send http and https links to an external app and let the WebView
            // handle other schemes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openExternalLink(Uri.parse(url));
            }

            @Override
            @RequiresApi(24)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openExternalLink(request.getUrl());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (failingUrl.equals(currentData.channelDetailsData.getAndroids().get(0).getLiveTVVideos().get(0).getPlayback())) {
                    embedLoadFailed = true;
                }
            }
        };
        if (playerType.equalsIgnoreCase("embed")) {
            embedWebView.setWebViewClient(embedWebViewClient);
            if (fullscreenChromeClient != null) {
                fullscreenChromeClient.setFullscreenCallback(fullscreenCallback);
            }
        }
    }

    private void attachHomeActivity(HomeActivityRevamp activity) {
        homeActivity = activity;
    }

    private void setAttachedToHome(boolean attached) {
        attachedToHome = attached;
    }

    private void onWebFullscreenToggled(boolean enabled) {
        HomeActivityRevamp activity = homeActivity;
        if (activity != null) {
            if (enabled) {
                enterFullscreen(activity);
            } else {
                exitFullscreen(activity);
            }
        }
    }

    /**
     * Returns true when it started an external view for the URI, which stops the WebView loading
     * it. A scheme starting with "http" also covers "https".
     */
    private boolean openExternalLink(Uri uri) {
        if (uri != null && uri.getScheme() != null) {
            String scheme = uri.getScheme();
            if (scheme.startsWith("http") || scheme.startsWith("https")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                homeActivity.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the deep-linked channel once. If its tab is already selected, tab.select() would
     * only report a reselection, so selectTab is called directly. When no tab exists at the index,
     * the flag stays false.
     */
    private void selectInitialTab() {
        if (!TextUtils.isEmpty(initialChannelId) && !initialTabSelected) {
            TabLayout.Tab tab = tabLayout.getTabAt(findTabIndex(initialChannelId));
            if (tab != null) {
                if (tab.isSelected()) {
                    selectTab(tab);
                } else {
                    tab.select();
                }
                initialTabSelected = true;
            }
        }
    }

    // Logs a playback event every 30 seconds while the stream is playing
    private void startPeriodicLog() {
        if (!periodicActive) {
            periodicRunnable = new Runnable() {
                @Override
                public void run() {
                    // Posts itself again before logging, so the 30-second chain keeps going until
                    // stopPeriodicLog removes it.
                    mainHandler.postDelayed(this, 30000L);
                    logPlayback();
                }
            };
            // Logs once at the start, then every 30 seconds.
            logPlayback();
            mainHandler.postDelayed(periodicRunnable, 30000L);
            periodicActive = Boolean.TRUE;
        }
    }

    /**
     * Removes the pending run and marks the chain inactive; the next start builds a new runnable.
     */
    private void stopPeriodicLog() {
        Runnable runnable = periodicRunnable;
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
        periodicActive = Boolean.FALSE;
    }

    /**
     * Rounds watched seconds into 30-second buckets: 15 or less gives 0, 16 to 45 gives 30, and
     * above 45 rounds to the nearest 30, so 50 gives 60 and 100 gives 90. When no tab changed, a
     * zero result logs nothing. After a tab change, any watched time is logged, even 10 seconds
     * logged as 0. The total is always reset.
     */
    private void logWatchedTime(boolean tabChanged, int position) {
        long watchedSeconds = TimeUnit.MILLISECONDS.toSeconds(watchedMillis);
        long roundedSeconds;
        if (watchedSeconds <= 15L) {
            roundedSeconds = 0L;
        } else {
            roundedSeconds = 30L;
            if (watchedSeconds > 45L) {
                // Adding 14 before integer division rounds to the nearest bucket: (14 + 100) / 30
                // = 3, times 30 gives 90.
                roundedSeconds = 30L * ((14L + watchedSeconds) / 30L);
            }
        }
        if (roundedSeconds > 0L && !tabChanged) {
            logTotalPlaybackTime(roundedSeconds);
        } else if (watchedSeconds > 0L && tabChanged) {
            logTotalPlaybackTimeForTab(roundedSeconds, position);
        }
        watchedMillis = 0L;
    }

    /**
     * Returns the visible share of the view as a percentage of its area. A 1000 by 600 view with a
     * 1000 by 300 visible rect gives 50. An off-screen view, or one with zero area, gives 0.
     */
    private float visibleFraction(ViewGroup parent, View view) {
        parent.getHitRect(new Rect());
        view.getGlobalVisibleRect(new Rect());
        Rect visibleRect = new Rect();
        if (!view.getGlobalVisibleRect(visibleRect)) {
            return 0f;
        }
        int visibleHeight = visibleRect.height();
        int visibleWidth = visibleRect.width();
        int totalArea = view.getHeight() * view.getWidth();
        return totalArea > 0 ? (float) (visibleHeight * visibleWidth) / totalArea * 100f : 0f;
    }

    /**
     * Logs the channel name with "_iconclick" when a tab is selected.
     */
    private void logTabIconClick(ChannelList data) {
        if (data != null) {
            logTabEvent(data.getName(), "_iconclick");
        }
    }

    /**
     * Launches PiP only while ExoPlayer is playing and the selected channel's PiP config is
     * enabled. It passes the root view, the player view, the running player and the mute state,
     * with a channel object that carries only the PiP config and video URL.
     */
    public void showPipMode(Boolean pip) {
        if (exoPlayer.isPlaying()) {
            PipConfig pipConfig = channelList.get(tabLayout.getSelectedTabPosition()).getPipConfig();
            if (pipConfig.getEnabled() && channelDetails != null) {
                if (rootView.getRootView() == null) return;
                ChannelList pipChannel = new ChannelList();
                pipChannel.setPipConfig(pipConfig);
                analytics.AnalyticsTracker.logEvent(requireContext(), "LIVE_TV_PIP_Launch", null);
                pipChannel.setVideoUrl(channelDetails.getAndroids().get(0).getLiveTVVideos().get(0).getPlayback());
                PipPlayer.Companion.getInstance().launch(requireContext(), false, muted, rootView.getRootView(), styledPlayerView, exoPlayer, pipChannel, this, pip);
            }
        }
    }

    /**
     * Loads the icon as a bitmap scaled to fit inside the view and cached on disk; an empty URL
     * leaves the view as it is.
     */
    private void loadChannelImage(String logoUrl, ImageView channelImage) {
        if (!TextUtils.isEmpty(logoUrl) && channelImage != null) {
            channelImage.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().transform(new CenterInside());
            Glide.with(DraroTorApplication.getInstance()).asBitmap().load(logoUrl)
                    .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)).into(channelImage);
        }
    }

    /**
     * EventBus delivers here only between initPlayer and releasePlayer. A true flag pauses
     * playback.
     */
    @Subscribe
    public void onPlaybackStateChanged(BooleanFlag bufferFlag) {
        if (bufferFlag.getFlag()) {
            pause();
        }
    }

    /**
     * Replaces any previous dialog with a full-screen one and moves the YouTube view into it,
     * after removing the view from its old parent. Back toggles YouTube fullscreen, whose exit
     * forces portrait; the rotation then dismisses this dialog.
     */
    public void showYouTubeFullscreenDialog(View view) {
        if (fullScreenDialog != null) {
            fullScreenDialog.dismiss();
            fullScreenDialog = null;
        }
        try {
            fullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                @Override
                @SuppressLint("SourceLockedOrientationActivity")
                public void onBackPressed() {
                    if (youTubePlayer != null) {
                        youTubePlayer.toggleFullscreen();
                    }
                }
            };
            fullScreenDialog.setContentView(R.layout.youtube_player_full_screen);
            fullScreenDialog.show();
            ViewGroup container = fullScreenDialog.findViewById(R.id.fullScreenViewContainer);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            if (youTubePlayer != null) {
                youTubePlayer.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onCreateView, so topWebView exists when the top widgets are loaded.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (topNewsListener != null)
            topNewsListener.onSelectedChanged(true);
        loadTopWidgets();
    }

    /**
     * Stores the home activity as the selection listener; this cast requires the home activity to
     * implement TopNewsSelectionListener.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivityRevamp) {
            topNewsListener = (TopNewsSelectionListener) context;
        }
    }

    /**
     * Retry from the full-screen overlay reloads the whole channel list, only when online.
     */
    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            overlay.setVisibility(View.GONE);
            loadChannelList();
        }
    }

    /**
     * Ignores broadcasts without the "PlayVideo" extra.
     */
    private class PlayVideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("PlayVideo")) {
                boolean playVideo = intent.getBooleanExtra("PlayVideo", false);
                onMiniControllerPlay(playVideo);
            }
        }
    }

    /**
     * Mirrors the mini controller. Play keeps the local player held while the receiver plays and
     * updates the label; pause holds the player, sets paused and shows the play button with the
     * paused text.
     */
    public void onMiniControllerPlay(boolean play) {
        if (play) {
            onCastPlaying();
            updateCastingLabel();
        } else {
            pauseLocalPlayer();
            paused = true;
            castInfoText.setText(appContext.getString(R.string.cast_is_paused));
            playPauseImage.setImageResource(R.drawable.ic_video_play_big);
            playPauseImage.setVisibility(View.VISIBLE);
        }
    }

    // The web player the previous home (ui.home.HomeActivity) stops when it leaves live TV.
    public static android.webkit.WebView playerView;
    public static boolean isPlayerActive;
}
