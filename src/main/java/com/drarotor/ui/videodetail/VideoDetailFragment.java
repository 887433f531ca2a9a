/*
 * Plays one video inside a fragment, mostly hosted in HomeActivityRevamp's draggable panel.
 * ExoPlayer handles direct streams, with optional IMA pre-roll ads, and a Dailymotion web player
 * handles the other items. Playback moves to a Cast receiver when a session connects.
 * readArguments fills the shared item fields (url, title, ratio, flags) in onCreate, and
 * onViewCreated builds the player and calls startPlayback. setVideo and setProgram later overwrite
 * those fields and restart the same pipeline. playerMode (LOCAL or REMOTE) and playbackState route
 * play, pause and seek between the local player and RemoteMediaClient, and lifecycle callbacks,
 * audio focus, local broadcasts and EventBus messages pause, resume or tear it down.
 */
package com.drarotor.ui.videodetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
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
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.drarotor.R;
import com.drarotor.application.ApplicationErrorLogger;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.RatingPrompt;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.articledetailview.TextValue;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.home.StringHolder;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.livetv.pip.PipPlayer;
import com.drarotor.ui.podcast.landalio.LandaLioFragment;
import com.drarotor.ui.video.VideoListFragment;
import com.drarotor.ui.videodetail.videodetailviewholder.RoundedCornerDrawable;
import com.drarotor.ui.widget.draggableview.DraggablePanel;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.videolist.Video;

import java.util.List;
import java.util.Objects;

import analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailFragment extends HomeHorizontalTabBaseFragment implements View.OnClickListener, PlayerWebView.PlayerEventListener, AnalyticsListener {
    private static final String TAG = "g";

    public static String pendingUrl = "";

    public static boolean isShownOnce = false;
    /**
     * Action of the local broadcast sent from onStop, with isPipEnabled set to false, when the
     * fragment stops outside picture-in-picture.
     */
    public String pipAction = "pip_intent";
    @Nullable
    public CastSession castSession;
    public StyledPlayerView playerView;
    public ImageView fullscreenButton;
    public BroadcastReceiver lifecycleReceiver;
    /**
     * Flipped only by toggleFullscreen. applyFullscreenLayout, onUiVisibilityChanged,
     * startPlayback and onExitClicked read it to decide whether to hide system bars, resize the
     * inline layout or leave fullscreen first.
     */
    public boolean isFullscreen;
    /**
     * What the fragment believes about playback, set by play, the pause paths, STATE_READY and the
     * web player events rather than read from the player. minimizeToPanel only advances to the
     * next item while it is false.
     */
    public boolean isPlaying = false;
    public Boolean fullscreenFlag = false;
    public ImaAdsLoader adsLoader;
    /**
     * Static, so every instance shares it; onCreate resets it to false. While it is true, play,
     * resumeVideo, setVideo, setProgram and the start paths leave the player alone, and
     * onPlaybackEnded mutes and releases the player.
     */
    public static boolean isPlaybackBlocked = false;
    /**
     * Static flag written by readArguments; it is true only for the fromProgram source.
     */
    public static boolean isProgramSource = false;
    private StreamingAnalytics comscoreAnalytics;
    /**
     * Registered in onResume and unregistered in onStop through LocalBroadcastManager with the
     * filter below, so mini-controller play and pause requests reach only a started fragment.
     */
    MiniControllerReceiver miniControllerReceiver = new MiniControllerReceiver();
    IntentFilter miniControllerFilter = new IntentFilter("com.drarotor.util.cast.minicontroller");
    private CastContext castContext;
    private ExoPlayer exoPlayer;
    private ProgressBar progressBar;
    private RelativeLayout backgroundLayout;
    private ImageView adPlayPauseButton;
    private Dialog fullscreenDialog;
    private View rootView;
    /**
     * Set from outside through setUseLocalPlayback. When true, startLocalPlayback prepares the
     * stream directly with no pre-roll ad, bindViews hides the cast button, the network receiver
     * ignores connectivity changes, and playVideo skips its offline check.
     */
    private boolean useLocalPlayback;
    private String videoUrl;
    private String creditName;
    private String videoTitle;
    private String pageUrl;
    private String videoId;
    private String sourceType;
    private String categoryId;
    private ImageButton playPauseButton;
    private ImageButton replayButton;
    private ImageView thumbnailView;
    /**
     * Selects the web player over ExoPlayer in startPlayback. It is set from the item's
     * default-player flag, where "1" selects the web player and "0" selects ExoPlayer.
     */
    private boolean isDailyMotion = false;
    private long startTimeMillis;
    /**
     * True when the arguments carry an unrecognised from value. onPlaybackEnded then shows the
     * replay button instead of auto-advancing.
     */
    private boolean isCustomSource = false;
    private String videoDescription = "";
    private AppPreferences appPreferences;
    private String thumbnailUrl = "";
    private String fromScreen;
    private String adTagUrl;
    /**
     * The item's show-ad flag. Only the exact string "1" makes startLocalPlayback attach the VAST
     * tag for a pre-roll.
     */
    private String preRollEnabled = "";
    /**
     * The item's ratio string. isPortraitVideo treats only "9:16" as portrait, and that result
     * drives the layout size, the resize mode and whether the cast button shows.
     */
    private String aspectRatio = "";
    private Boolean falseValue = false;
    private PlayerWebView dailyMotionPlayer;
    private ContentMetadata contentMetadata;
    private SessionManagerListener<CastSession> castSessionListener;
    /**
     * Receiver state as last reported by the cast callbacks, starting as PLAYING.
     * handleSessionConnected uses it to choose whether the receiver autoplays the handed-over
     * item.
     */
    private PlaybackState playbackState;
    private TextView castInfoText;
    /**
     * LOCAL plays on ExoPlayer. REMOTE also forwards play, pause and seek to the cast receiver
     * while the local player follows its position.
     */
    private PlayerMode playerMode;
    /**
     * True between onResume and onPause. The ad onPlay callback pauses an ad that starts while
     * this is false, unless the activity is in PiP.
     */
    private boolean isForeground;
    private LinearLayout parentLayout;
    private MediaRouteButton mediaRouteButton;
    /**
     * Set by resetLocal and startRemotePlayback once a local source is in place. loadRemoteMedia's
     * status callback re-prepares the local player only while this is still false.
     */
    private boolean isPendingLoad = false;
    /**
     * Set when onNetworkChanged re-prepares an idle player. The next STATE_READY then leaves
     * isPlaying false and clears this flag, so only that one READY is affected.
     */
    private boolean isReloading = false;
    private ImageView expandArrow;
    private ImageView closeButton;
    private MediaSourceFactory mediaSourceFactory;

    // Whether the draggable panel was minimized when the fragment was paused.
    private boolean wasInPip = false;

    /**
     * Last seek target in milliseconds, written by the scrub listener and by loadRemoteMedia.
     */
    private long seekPosition = 0L;

    /**
     * Attached only on phones by attachPlayerListeners. It restyles the status bar or re-hides the
     * system bars as the controls show and hide.
     */
    private final StyledPlayerControlView.VisibilityListener controllerVisibilityListener = visibility -> onControllerVisibilityChanged(visibility);

    /**
     * Set true only in onCreate and cleared in onPause, onStop and onDestroyView. onResume
     * auto-resumes local playback only while it is true.
     */
    private boolean isViewActive = false;

    // Network restore handling
    private long savedPosition = 0L;
    /**
     * Set on the first disconnect and cleared on reconnect, so savedPosition is captured once per
     * outage and repeated disconnect events keep the first value.
     */
    private boolean wasNetworkLost = false;
    private boolean wasPortrait;
    /**
     * Captured in onPause. onResume resumes an ad only if one was playing when the fragment
     * paused.
     */
    private boolean wasPlayingAd = false;

    /**
     * Set by onPictureInPictureModeChanged. While true, most paths hide the inline overlays and
     * have the activity send pause_pip or replay_pip instead of changing the inline buttons.
     */
    private boolean isInPictureInPicture = false;

    /**
     * Registered by requestAudioFocus and abandoned in onDestroy. A transient loss first destroys
     * the ads loader, then pauses; a permanent loss only pauses. In PiP the pause is posted on
     * EventBus as pause_pip rather than done through pauseLocal. Gains and ducking are only
     * logged, so nothing restarts when focus returns.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = focusChange -> {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                destroyAdsLoader();
                if (isInPictureInPicture) {
                    hideOverlays();
                    EventBus.getDefault().post(new StringHolder("pause_pip"));
                } else {
                    pauseLocal();
                }
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (isInPictureInPicture) {
                    hideOverlays();
                    EventBus.getDefault().post(new StringHolder("pause_pip"));
                } else {
                    pauseLocal();
                }
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_LOSS");
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_GAIN_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                AppLogger.logErrorTagged("Video Log", "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE");
                break;
            default:
                break;
        }
    };

    /**
     * Handles the app's connectivity_changed local broadcast, registered in onResume and removed
     * in onStop. Events are dropped when the fragment is not added, not visible, hidden or in
     * local-only mode. Otherwise the network_status extra, which defaults to false when absent,
     * goes to onNetworkChanged.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!isAdded() || !isVisible() || isHidden() || isLocalPlayback(VideoDetailFragment.this)) {
                return;
            }

            boolean isConnected = intent.getBooleanExtra(getString(R.string.network_status), false);
            onNetworkChanged(isConnected);
        }
    };

    /**
     * Added to the player by startLocalPlayback. Nearly every callback just forwards to the
     * interface default. The work is done in onPlayerStateChanged, which drives the spinner,
     * buttons and comScore, and in onPlaybackParametersChanged, which only logs the duration.
     */
    private final Player.Listener playerListener = new Player.Listener() {


        @Override
        public void onAudioAttributesChanged(@NonNull AudioAttributes audioAttributes) {
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        @Override
        public void onAudioSessionIdChanged(int audioSessionId) {
            Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
        }

        @Override
        public void onAvailableCommandsChanged(@NonNull Player.Commands availableCommands) {
            Player.Listener.super.onAvailableCommandsChanged(availableCommands);
        }

        @Override
        public void onCues(@NonNull CueGroup cueGroup) {
            Player.Listener.super.onCues(cueGroup);
        }

        @Override
        public void onCues(@NonNull List<Cue> cues) {
            Player.Listener.super.onCues(cues);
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
            Player.Listener.super.onIsPlayingChanged(isPlaying);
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
        public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {

            long duration = getExoPlayer(VideoDetailFragment.this).getDuration();
            AppLogger.logDebugTagged(TAG, "DDD = " + duration);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
        }

        @Override
        public void onPlayerErrorChanged(@Nullable PlaybackException error) {
            Player.Listener.super.onPlayerErrorChanged(error);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            // BUFFERING shows the spinner and the play/pause button. READY hides the spinner and
            // updates comScore and the icon. ENDED hands off to onPlaybackEnded, and IDLE does
            // nothing.
            switch (state) {
                case Player.STATE_BUFFERING:
                    // Each buffering phase starts a comScore buffer; the READY branch below
                    // follows up with notifyPlay when the player is actually playing.
                    if (getComscoreAnalytics(VideoDetailFragment.this) != null) {
                        getComscoreAnalytics(VideoDetailFragment.this).notifyBufferStart();
                    }
                    getProgressBar(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                    getReplayButton(VideoDetailFragment.this).setVisibility(View.GONE);
                    getPlayPauseButton(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_ENDED:
                    onPlaybackEnded();
                    break;
                case Player.STATE_READY:
                    // Metadata is built only for content, not while an ad plays, so comScore gets
                    // the content's duration. It is rebuilt on every READY, including after seeks.
                    if (!getExoPlayer(VideoDetailFragment.this).isPlayingAd()) {
                        long duration = getExoPlayer(VideoDetailFragment.this).getDuration();
                        buildContentMetadata(duration);
                        if (getComscoreAnalytics(VideoDetailFragment.this) != null) {
                            saveAnalyticsMetadata(VideoDetailFragment.this);
                            if (getExoPlayer(VideoDetailFragment.this).isPlaying())
                                getComscoreAnalytics(VideoDetailFragment.this).notifyPlay();
                        }
                        // onLoaded turns the controller off while an ad is loaded; content
                        // readiness turns it back on.
                        if (playerView != null && !playerView.getUseController()) {
                            playerView.setUseController(true);
                        }
                    }
                    // Pause a running podcast once the video starts playing
                    if (getExoPlayer(VideoDetailFragment.this).isPlaying()
                            && LandaLioFragment.Companion.isPlayerActive()
                            && LandaLioFragment.playerController.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                        LandaLioFragment.playerController.pause();
                    }
                    getProgressBar(VideoDetailFragment.this).setVisibility(View.GONE);
                    // A READY that follows a reload from onNetworkChanged counts as paused:
                    // isPlaying stays false and the reload flag is consumed, so later READY events
                    // set isPlaying to true again.
                    if (isReloading(VideoDetailFragment.this)) {
                        isPlaying = false;
                        setReloading(VideoDetailFragment.this, false);
                    } else {
                        isPlaying = true;
                    }

                    // The icon changes to pause only when the player is really playing. A READY
                    // with playWhenReady false keeps whatever icon is already shown.
                    if (getExoPlayer(VideoDetailFragment.this).isPlaying()) {
                        getPlayPauseButton(VideoDetailFragment.this).setImageResource(R.drawable.ic_pause);
                    }
                    getReplayButton(VideoDetailFragment.this).setVisibility(View.GONE);
                    getPlayPauseButton(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_IDLE:
                    break;
            }
        }

        @Override
        public void onPlaylistMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
            Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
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
        public void onTrackSelectionParametersChanged(@NonNull TrackSelectionParameters parameters) {
            Player.Listener.super.onTrackSelectionParametersChanged(parameters);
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
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }

        // Sorts an ExoPlaybackException by type. In PiP, each of the four types hides the
        // overlays. A source error in PiP with no network also shows a toast, hides the player,
        // shows the spinner and, on API 26+, asks the activity to pause PiP. Renderer and
        // unexpected errors release the player, so a later start must rebuild it.
        public void handleExoPlaybackError(ExoPlaybackException exception) {
            switch (exception.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_SOURCE: " + exception.getSourceException().getMessage());
                    if (isInPictureInPicture(VideoDetailFragment.this)) {

                        hideOverlays();
                        boolean isConnected = NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance());
                        if (!isConnected) {
                            Toast.makeText(DraroTorApplication.getInstance(), getString(R.string.network_connection_error_message), Toast.LENGTH_SHORT).show();
                            if (getActivity() instanceof HomeActivityRevamp && ((HomeActivityRevamp) getActivity()).getDraggablePanel() != null) {
                                playerView.setVisibility(View.GONE);
                                getProgressBar(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ((HomeActivityRevamp) requireActivity()).sendPipAction("pause_pip");
                                }

                            }
                        }
                    }
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    releasePlayer();  // Release player on error
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_RENDERER: " + exception.getRendererException().getMessage());
                    if (isInPictureInPicture(VideoDetailFragment.this)) {
                        hideOverlays();
                    }
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    releasePlayer();  // Release player on error
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_UNEXPECTED: " + exception.getUnexpectedException().getMessage());
                    if (isInPictureInPicture(VideoDetailFragment.this)) {
                        hideOverlays();
                    }
                    break;
                case ExoPlaybackException.TYPE_REMOTE:
                    if (isInPictureInPicture(VideoDetailFragment.this)) {
                        hideOverlays();
                    }
                    break;

            }
        }

    };

    /**
     * The bundle carries the keys readArguments reads: from and videos for list, program, home and
     * article sources, or dataURL and the video* strings for any other from value.
     */
    public static VideoDetailFragment newInstance(Bundle bundle) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These static helpers let the anonymous listeners and inner classes reach private state by
     * passing the fragment explicitly. Each one only reads, writes or forwards to a single member.
     */
    private static ImageButton getPlayPauseButton(VideoDetailFragment fragment) {
        return fragment.playPauseButton;
    }

    private static ExoPlayer getExoPlayer(VideoDetailFragment fragment) {
        return fragment.exoPlayer;
    }

    private static boolean isPendingLoad(VideoDetailFragment fragment) {
        return fragment.isPendingLoad;
    }

    private static boolean isReloading(VideoDetailFragment fragment) {

        return fragment.isReloading;
    }

    private static void setReloading(VideoDetailFragment fragment, boolean reloading) {
        fragment.isReloading = reloading;
    }

    private static StreamingAnalytics getComscoreAnalytics(VideoDetailFragment fragment) {
        return fragment.comscoreAnalytics;
    }

    private static ProgressBar getProgressBar(VideoDetailFragment fragment) {
        return fragment.progressBar;
    }

    private static void setPlayerMode(VideoDetailFragment fragment, PlayerMode playerMode) {
        fragment.playerMode = playerMode;
    }

    private static boolean isRemoteBufferingState(VideoDetailFragment fragment) {
        return fragment.isRemoteBuffering();
    }

    private static void setPlaybackState(VideoDetailFragment fragment, PlaybackState playbackState) {
        fragment.playbackState = playbackState;
    }

    private static PlaybackState getPlaybackState(VideoDetailFragment fragment) {
        return fragment.playbackState;
    }

    private static boolean isRemotePausedState(VideoDetailFragment fragment) {
        return fragment.isRemotePaused();
    }

    private static void updateCastInfo(VideoDetailFragment fragment) {
        fragment.updateCastDeviceText();
    }

    private static void seekLocalFrom(VideoDetailFragment fragment, long position) {
        fragment.seekLocal(position);
    }

    private static void seekRemoteFrom(VideoDetailFragment fragment, long position) {
        fragment.seekRemote(position);
    }

    private static boolean isLocalPlayback(VideoDetailFragment fragment) {
        return fragment.useLocalPlayback;
    }

    private static boolean isForeground(VideoDetailFragment fragment) {
        return fragment.isForeground;
    }

    private static boolean isRemotePlayingState(VideoDetailFragment fragment) {
        return fragment.isRemotePlaying();
    }

    private static void setCastOverlay(VideoDetailFragment fragment, boolean isConnected) {
        fragment.showCastOverlay(isConnected);
    }

    private static void resetCastState(VideoDetailFragment fragment) {
        fragment.resetToLocal();
    }

    private static String getVideoUrl(VideoDetailFragment fragment) {
        return fragment.videoUrl;
    }

    private static boolean isInPictureInPicture(VideoDetailFragment fragment) {
        return fragment.isInPictureInPicture;
    }

    private static void releaseAdViews(VideoDetailFragment fragment) {
        fragment.removeAdViews();
    }

    private static ImageView getAdPlayPauseButton(VideoDetailFragment fragment) {
        return fragment.adPlayPauseButton;
    }

    private static void saveAnalyticsMetadata(VideoDetailFragment fragment) {
        fragment.updateAnalyticsMetadata();
    }

    private static MediaSource buildMediaSourceFor(VideoDetailFragment fragment, String url) {
        return fragment.buildMediaSource(url);
    }

    private static void detachAdsLoader(VideoDetailFragment fragment) {

        fragment.destroyAdsLoader();
    }

    private static long getSeekPosition(VideoDetailFragment fragment) {
        return fragment.seekPosition;
    }

    private static void setSeekPosition(VideoDetailFragment fragment, long position) {
        fragment.seekPosition = position;
    }

    private static void loadRemoteAt(VideoDetailFragment fragment, long position, boolean autoPlay) {
        fragment.loadRemoteMedia(position, autoPlay);
    }

    private static PlayerMode getPlayerMode(VideoDetailFragment fragment) {
        return fragment.playerMode;
    }

    private static ImageView getExpandArrow(VideoDetailFragment fragment) {
        return fragment.expandArrow;
    }

    private static ImageButton getReplayButton(VideoDetailFragment fragment) {
        return fragment.replayButton;
    }

    private static TextView getCastInfoText(VideoDetailFragment fragment) {
        return fragment.castInfoText;
    }

    private static void refreshArrowState(VideoDetailFragment fragment) {
        fragment.refreshArrowImage();
    }

    /**
     * Runs before any view exists, so only state is set up here: arguments are parsed, audio focus
     * is requested and the cast context is looked up. setRetainInstance keeps this instance, and
     * the player it holds, across configuration changes. playerMode starts as REMOTE only if a
     * cast session is already connected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PipPlayer is a shared singleton, and it is marked active as soon as a video detail
        // fragment is created.
        PipPlayer.Companion.getInstance().setActive(Boolean.TRUE);
        readArguments();
        isViewActive = true;
        isPlaybackBlocked = false;
        setRetainInstance(true);
        setHasOptionsMenu(true);
        requestAudioFocus();
        // A new VideoListFragment is created only so its pipReceiver object can be borrowed.
        lifecycleReceiver = new VideoListFragment().pipReceiver;

        if (getContext() != null) {
            // Any failure in the lookup leaves castContext and castSession null. onResume and
            // onPause then skip the session listener, and cast features stay inactive.
            try {
                castContext = CastContext.getSharedInstance(getContext());
                castSession = castContext.getSessionManager().getCurrentCastSession();
            } catch (Exception e) {
                // continue without casting
            }
        }
        // Assumed to be playing until a cast status callback reports otherwise.
        playbackState = PlaybackState.PLAYING;
        if (castSession != null && castSession.isConnected()) {
            playerMode = PlayerMode.REMOTE;
        } else {
            playerMode = PlayerMode.LOCAL;
        }
        if (getActivity() != null) {
            // The listener is cleared again in onDestroy. It re-hides the bars whenever they
            // reappear during fullscreen.
            getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this::onUiVisibilityChanged);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_detail_view, container, false);

        bindViews(rootView);

        // Keeps the display awake while the video is shown; onDestroy clears the flag.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AnalyticsTracker.logScreenView(getActivity(), "Video_Detail");

        return rootView;
    }

    /**
     * Removes the cast session listener and records whether an ad was playing and whether the
     * panel was minimized. Local playback is paused unless the activity is in PiP or a cast
     * session owns playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        isViewActive = false;

        AppLogger.logErrorTagged("Video Log", "Videodetail onPause");
        isForeground = false;

        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
        }

        // The ad flag is read before any pause, so onResume can tell a paused ad from paused
        // content.
        try {
            wasPlayingAd = exoPlayer != null && exoPlayer.isPlayingAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exoPlayer != null && !HomeActivityRevamp.isPipMode && playerMode == PlayerMode.LOCAL) {
            pauseLocal();
        }
        if (dailyMotionPlayer != null) {
            dailyMotionPlayer.onPause();
        }

        // wasInPip is true only inside HomeActivityRevamp with a minimized panel. onStart,
        // onResume and bindViews read it to restore that panel state.
        wasInPip = getActivity() != null && getActivity() instanceof HomeActivityRevamp
                && ((HomeActivityRevamp) getActivity()).getDraggablePanel() != null
                && ((HomeActivityRevamp) getActivity()).getDraggablePanel().isMinimized();
    }

    /**
     * Unlike onPause, this pauses even in PiP or cast mode; in PiP, pauseLocal sends pause_pip. It
     * also drops both local receivers and the EventBus registration and tells the activity the
     * video stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        isViewActive = false;

        isForeground = false;

        if (exoPlayer != null) {
            pauseLocal();
        }
        if (dailyMotionPlayer != null) {

            dailyMotionPlayer.onPause();
        }
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(miniControllerReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(networkReceiver);

        }
        // After 300 ms, if the keyguard is not locked, either a pending expand request is consumed
        // or the PiP window is closed and comScore ended. With the keyguard locked, PiP is left
        // open.
        if (isInPictureInPicture) {
            Handler handler = new Handler();
            if (getActivity() != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        KeyguardManager keyguardManager = null;
                        if (getActivity() != null) {
                            keyguardManager = (KeyguardManager) requireActivity().getSystemService(Context.KEYGUARD_SERVICE);
                        }
                        if (keyguardManager != null && !keyguardManager.isKeyguardLocked()) {
                            if (AppConstants.pipExpandRequested) {
                                AppConstants.pipExpandRequested = false;
                            } else {
                                ((HomeActivityRevamp) requireActivity()).closePictureInPicture();
                                if (getComscoreAnalytics(VideoDetailFragment.this) != null) {
                                    getComscoreAnalytics(VideoDetailFragment.this).notifyEnd();
                                }
                            }

                        }
                    }
                }, 300L);
            }

        } else {
            // Outside PiP, the rating prompt's rated-or-dismissed flag is cleared and pipAction
            // listeners are told PiP is off.
            RatingPrompt.getInstance().setRatedOrDismissed(false);
            try {
                Intent pipIntent = new Intent(pipAction);
                pipIntent.putExtra("isPipEnabled", false);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(pipIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Paired with the register call in onStart, so EventBus messages arrive only while the
        // fragment is started.
        EventBus.getDefault().unregister(this);
        if (getActivity() != null && requireActivity() instanceof HomeActivityRevamp) {
            ((HomeActivityRevamp) requireActivity()).onVideoStopped();
        }
    }

    /**
     * If the panel was minimized at pause and is still minimized, the activity re-applies its
     * minimized layout. EventBus.register throws when this subscriber is already registered, and
     * the catch absorbs that on a repeated onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppLogger.logErrorTagged("Video Log", "Videodetail onStart");

        if (wasInPip) {
            if (getActivity() != null && ((HomeActivityRevamp) getActivity()).getDraggablePanel() != null && ((HomeActivityRevamp) getActivity()).getDraggablePanel().isMinimized()) {
                ((HomeActivityRevamp) getActivity()).minimizeVideo();
            }
        }
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any other active PiP player is closed first. For a visible fragment the order matters: the
     * player must exist before listeners are attached and before startPlayback(true), which keeps
     * that player instead of rebuilding it. A hidden or detached fragment removes itself instead.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && requireActivity() instanceof HomeActivityRevamp) {
            if (Boolean.TRUE.equals(((HomeActivityRevamp) requireActivity()).hasActivePip())) {
                ((HomeActivityRevamp) requireActivity()).closeActivePip();
            }
        }
        if (isAdded() && isVisible() && !isHidden()) {
            setUpExoPlayer();
            attachPlayerListeners();
            // Each opened video adds one event to the rating prompt's counter.
            RatingPrompt.getInstance().setEventCount(RatingPrompt.getInstance().getEventCount() + 1);
            loadThumbnail();
            setupCastButton();
            setUpCastListener();
            startPlayback(true);
            trackVideoPlay();
        } else {
            try {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                }

            } catch (Exception e) {
                AppLogger.logErrorTagged("VideoDetailFragment: onViewCreated", "Exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * With a connected cast session, mode becomes REMOTE and the local player is aligned to the
     * receiver. Otherwise mode becomes LOCAL and the first matching case applies: resume if still
     * active and visible, hide overlays in PiP, resume an ad that was playing at pause, or stay
     * paused and muted with controls shown. Both local receivers are registered last.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logErrorTagged("Video Log", "Videodetail onResume");
        isForeground = true;

        if (castContext != null && castSessionListener != null) {
            castContext.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
        }
        if (castSession != null && castSession.isConnected()) {
            playerMode = PlayerMode.REMOTE;
            if (castSession.getRemoteMediaClient().isPlaying()) {
                playbackState = PlaybackState.PLAYING;
            } else if (castSession.getRemoteMediaClient().isPaused()) {
                playbackState = PlaybackState.PAUSED;
            }

            if (fullscreenButton != null)
                fullscreenButton.setVisibility(View.INVISIBLE);

            // Runs only when the local player is not set to play. playerMode is REMOTE in this
            // branch, so the local player seeks to the receiver's approximate position, then plays
            // or pauses to match playbackState.
            if (!isPlayWhenReady()) switch (playerMode) {
                case LOCAL:
                    play();
                    break;
                case REMOTE:
                    if (castSession != null) {
                        seekLocal(castSession.getRemoteMediaClient().getApproximateStreamPosition());
                        if (playbackState == PlaybackState.PLAYING) {
                            play();
                        } else if (playbackState == PlaybackState.PAUSED) {
                            pauseVideo();
                        }
                    }
                    break;
            }
        } else {
            playerMode = PlayerMode.LOCAL;
            try {
                if (exoPlayer != null && (!isPlaybackBlocked)) {

                    if (isViewActive && isAdded() && isVisible() && !isHidden() && getUserVisibleHint()) {

                        exoPlayer.setPlayWhenReady(true);
                        isPlaying = true;
                        playPauseButton.setImageResource(R.drawable.ic_pause);

                    } else if (isInPictureInPicture) {
                        hideOverlays();
                        if ((HomeActivityRevamp) getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isPlaying) {
                            ((HomeActivityRevamp) requireActivity()).sendPipAction("pause_pip");
                        }
                    } else if (adsLoader != null && exoPlayer.isPlayingAd() && wasPlayingAd) {

                        exoPlayer.setPlayWhenReady(true);
                        wasPlayingAd = false;
                        isPlaying = true;
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        playerView.hideController();
                    } else if (!isPlaying) {

                        exoPlayer.setPlayWhenReady(false);
                        isPlaying = false;

                        playPauseButton.setImageResource(R.drawable.ic_play);
                        setVolume(0.0F);
                        if (!isInPictureInPicture) {
                            playerView.showController();
                        }

                    }

                    exoPlayer.getPlaybackState();

                }

                // No connected session was found, so any stored session reference is dropped
                // before switching to LOCAL.
                castSession = null;

                // The panel is shown and returned to its state at pause, minimized if wasInPip and
                // maximized otherwise, but left as it is while the activity is in PiP.
                if (getActivity() != null && ((HomeActivityRevamp) getActivity()).getDraggablePanel() != null) {
                    ((HomeActivityRevamp) getActivity()).getDraggablePanel().setVisibility(View.VISIBLE);
                    if (!HomeActivityRevamp.isPipMode) {
                        if (wasInPip) {
                            ((HomeActivityRevamp) getActivity()).getDraggablePanel().minimize();
                        } else {
                            ((HomeActivityRevamp) getActivity()).getDraggablePanel().maximize();
                        }
                    }
                }
                setPlayerMode(this, PlayerMode.LOCAL);
                showCastOverlay(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(miniControllerReceiver, miniControllerFilter);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(networkReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
        }
    }

    /**
     * Shows the casting-to label with the receiver's friendly name, fetching the current session
     * when none is stored. Nothing happens when castContext is null.
     */
    private void updateCastDeviceText() {
        if (castContext != null) {
            if (castSession == null) castSession = castContext.getSessionManager().getCurrentCastSession();
            castInfoText.setText(String.format(getString(R.string.casting_to), castSession.getCastDevice().getFriendlyName()));
            castInfoText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewActive = false;
        AppLogger.logErrorTagged("Video Log", "videodetail -- onDestroyView");
    }

    /**
     * Releases the player and ads loader, abandons audio focus, and clears the keep-screen-on flag
     * and the system UI listener. Article-detail playback that ends in landscape is returned to
     * portrait. Failures after the release are printed and ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isForeground = false;
        isViewActive = false;
        AppLogger.logErrorTagged("Video Log", "Videodetail onDestroy");
        releasePlayer();
        AudioManager audioManager = (AudioManager) DraroTorApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
        try {
            if (getActivity() != null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
            }
            destroyAdsLoader();
            if (!TextUtils.isEmpty(fromScreen) && fromScreen.equalsIgnoreCase("fromArticleDetailvideo")
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * wasInPip is cleared on every mode change, so a later onStart or onResume does not
     * re-minimize the panel. Entering PiP clears any pending expand request. Leaving PiP shows the
     * player when online or the spinner when offline, and restores the play icon for a paused
     * fullscreen video.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        wasInPip = false;
        if (isInPictureInPictureMode) {
            AppConstants.pipExpandRequested = false;
            isInPictureInPicture = true;
        } else {

            isInPictureInPicture = false;
            if (playerView != null) {
                boolean isConnected = NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance());
                if (isConnected) {
                    playerView.setVisibility(View.VISIBLE);
                } else {

                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            if (isFullscreen && !isPlaying) {
                if (playPauseButton != null) {
                    playPauseButton.setImageResource(R.drawable.ic_play);
                }
            }
        }
    }

    // Re-hides the system bars when they come back while in fullscreen.
    private void onUiVisibilityChanged(int visibility) {
        // A cleared SYSTEM_UI_FLAG_HIDE_NAVIGATION bit means the navigation bar is visible again.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 && isFullscreen) {
            hideSystemUi();
        }
    }

    /**
     * In portrait, the status bar is restyled on every controller change. In landscape, the bars
     * are hidden again only when the controls go away (View.GONE), so they stay reachable while
     * the controls show.
     */
    private void onControllerVisibilityChanged(int visibility) {
        if (getActivity() != null) {
            int orientation = getActivity().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                AppHelper.applyStatusBarPrimary(getActivity());
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE && visibility == View.GONE) {
                hideSystemUi();
            }
        }
    }

    /**
     * On the first loss, the content buffered position is saved. On the next reconnect, an idle
     * player is re-prepared and marked as reloading, then seeked to the saved position if it is
     * non-zero. For example, 42000 ms buffered at the drop gives seekTo(42000) on reconnect. Both
     * branches leave the player visible, and the spinner is hidden only when connected.
     */
    public void onNetworkChanged(boolean isConnected) {
        if (playerView != null) {
            playerView.setVisibility(View.VISIBLE);
        }
        if (isConnected) {
            progressBar.setVisibility(View.GONE);
        }

        if (isConnected && wasNetworkLost) {
            wasNetworkLost = false;

            if (exoPlayer != null) {
                if (exoPlayer.getPlaybackState() == Player.STATE_IDLE && videoUrl != null) {
                    isReloading = true;
                    exoPlayer.prepare(buildMediaSource(videoUrl));

                }
                if (savedPosition != 0L) {
                    exoPlayer.seekTo(savedPosition);
                }
            }
            // The reconnect ends paused even if the video had been playing, so the user resumes it
            // by hand.
            pauseLocal();

        } else if (!wasNetworkLost && !isConnected) {
            wasNetworkLost = true;
            if (exoPlayer != null) {
                savedPosition = exoPlayer.getContentBufferedPosition();
            }
        }

        if (isInPictureInPicture) {
            hideOverlays();
        }
    }

    /**
     * Switches to another video without recreating the fragment. For player flag "0", all item
     * fields are replaced. For "1", only the url and the web-player flag change, and the title, id
     * and ratio stay from the previous item. An unknown flag changes no fields but still restarts
     * playback. startPlayback(false) then releases and rebuilds the player.
     */
    public void setVideo(Video videoObj) {
        if (isPlaybackBlocked) return;
        wasPortrait = isPortraitVideo();

        if ("0".equalsIgnoreCase(videoObj.getVIsDefaultPlayer())) {
            categoryId = videoObj.getVSubcategoryId();
            creditName = videoObj.getVideoCredit();
            videoUrl = videoObj.getVUrl();
            videoTitle = videoObj.getVideoTitle();
            videoDescription = AppHelper.htmlToPlainText(videoObj.getVideoShortDesc());
            thumbnailUrl = videoObj.getVLargeImage();
            videoId = videoObj.getVideoId();
            aspectRatio = videoObj.getVRatio();
            isDailyMotion = false;
            preRollEnabled = videoObj.getVShowAd();
        } else if ("1".equalsIgnoreCase(videoObj.getVIsDefaultPlayer())) {
            isDailyMotion = true;
            videoUrl = videoObj.getVUrl();

        }

        // The item is recorded on the activity's static currentContent.
        HomeActivityRevamp.currentContent.video = videoObj;
        loadThumbnail();
        trackVideoPlay();

        // Ad views left from the previous item are cleared before the new one loads.
        if (playerView != null) {
            releaseAdViews(this);
            if (!isInPictureInPicture) {
                playerView.showController();
            }

        }
        startPlayback(false);

    }

    /**
     * Program counterpart of setVideo. It also returns early when the fragment has no activity,
     * and it keeps the previous preRollEnabled and creditName because a program item sets neither.
     */
    public void setProgram(ProgramPhotoListDetails programObj) {


        if (isPlaybackBlocked || getActivity() == null) return;
        wasPortrait = isPortraitVideo();
        if ("0".equalsIgnoreCase(programObj.getPIsDefaultPlayer())) {
            videoUrl = programObj.getPUrl();
            categoryId = programObj.getPSubcategoryId();
            videoTitle = programObj.getPTitle();
            videoDescription = AppHelper.htmlToPlainText(programObj.getPShortDesc());
            thumbnailUrl = programObj.getPLargeImage();
            videoId = programObj.getPId();
            aspectRatio = programObj.getPRatio();
            isDailyMotion = false;
        } else if ("1".equalsIgnoreCase(programObj.getPIsDefaultPlayer())) {
            isDailyMotion = true;
            videoUrl = programObj.getPUrl();
        }
        HomeActivityRevamp.currentContent.program = programObj;
        loadThumbnail();
        trackVideoPlay();
        if (playerView != null) {
            releaseAdViews(this);
            if (!isInPictureInPicture) {
                playerView.showController();
            }
        }
        startPlayback(false);

    }

    /**
     * Logs a video_play event with the current source type, category, title and id. sourceType is
     * set only in readArguments, so items switched in later report the first item's type.
     */
    public void trackVideoPlay() {
        AnalyticsTracker.logArticleEvent(getActivity(), "video_play", sourceType, categoryId, videoTitle, videoId);
    }

    // Loads the given url with the pre-roll ad tag
    private void playWithPreRollAd(String videoUrl) {

        // The VAST tag is read from preferences on every call. The IMA loader comes in through the
        // media source factory's ads loader provider, so the item only needs the ad tag. With no
        // ads loader, nothing is queued and the player stays empty.
        adTagUrl = AppPreferences.getInstance(DraroTorApplication.getInstance()).getVideoVastTag();

        if (adsLoader != null) {
            try {
                MediaItem videoItem = new MediaItem.Builder().setUri(videoUrl).setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(adTagUrl)).build()).build();

                // Appended to the playlist, which is empty here because both startPlayback paths
                // use a player newly built by setUpExoPlayer.
                exoPlayer.addMediaItem(videoItem);
                exoPlayer.prepare();
            } catch (Exception e) {

                e.printStackTrace();
            }


        }
    }

    /**
     * Queues videoUrl with the stored VAST tag as its ad configuration and prepares the player,
     * but only when an ads loader exists; errors are printed and ignored.
     */
    private void loadWithAds(MediaSource mediaSource) {
        adTagUrl = AppPreferences.getInstance(DraroTorApplication.getInstance()).getVideoVastTag();
        if (adsLoader != null) {
            try {
                MediaItem videoItem = new MediaItem.Builder().setUri(videoUrl).setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(adTagUrl)).build()).build();
                exoPlayer.addMediaItem(videoItem);
                exoPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the url to the web player and turns off the web player's own fullscreen button.
     */
    private void loadDailyMotion() {

        dailyMotionPlayer.load(videoUrl);
        dailyMotionPlayer.setFullscreenButton(false);
    }

    /**
     * Runs only inside HomeActivityRevamp. On phones, entering fullscreen hides the system bars
     * and turns landscape videos to sensor landscape, and leaving forces portrait and restores the
     * status bar. Tablets keep their orientation. The activity then receives false when going
     * fullscreen and true when returning.
     */
    public void applyFullscreenLayout(boolean isPortrait) {
        if (getActivity() == null || !(getActivity() instanceof HomeActivityRevamp))
            return;
        if (isFullscreen) {
            if (!AppHelper.isTabletScreen(getActivity())) {
                hideSystemUi();
                if (!isPortrait) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }

            ((HomeActivityRevamp) getActivity()).updateFullscreenUi(false, isPortrait);
        } else {

            if (!AppHelper.isTabletScreen(getActivity())) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                AppHelper.applyStatusBarPrimary(getActivity());
            }

            ((HomeActivityRevamp) getActivity()).updateFullscreenUi(true, isPortrait);
            if (getActivity() != null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }

        }

        // The web player fills its parent in both modes.
        if (isDailyMotion) {
            dailyMotionPlayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the pause icon and starts the local player. In REMOTE mode it also resumes the
     * receiver and refreshes the casting label.
     */
    private void onPlayClicked() {
        playPauseButton.setImageResource(R.drawable.ic_pause);
        play();

        if (playerMode == PlayerMode.REMOTE) {
            playRemote();
            updateCastDeviceText();
        }


    }

    /**
     * Expand arrow points down. Content resumes with the controller shown and auto-show on, or
     * hidden in PiP, and leftover ad views are removed. An ad in progress only gets its controller
     * hidden, and its play state is not touched.
     */
    public void resumePlayback(boolean isPanelMax) {
        if (expandArrow != null) {
            expandArrow.setVisibility(View.VISIBLE);
            expandArrow.setImageResource(R.drawable.ic_video_arrow_down);
        }
        if (exoPlayer != null && playerView != null) {
            if (!exoPlayer.isPlayingAd()) {
                if (isInPictureInPicture) {
                    playerView.hideController();
                } else {
                    playerView.showController();
                    playerView.setControllerAutoShow(true);
                }

                removeAdViews();
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.getPlaybackState();
                isPlaying = true;
                playPauseButton.setImageResource(R.drawable.ic_pause);
            } else {
                playerView.hideController();
            }
        }

    }

    /**
     * The expand arrow follows the controller. playerView and expandArrow must already be bound.
     */
    public void setControllerEnabled(boolean isEnable) {
        playerView.setUseController(isEnable);
        if (isEnable) {
            expandArrow.setVisibility(View.VISIBLE);
        } else {
            expandArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the arrow again in rootView. Maximized shows an up arrow and, during an ad, hides the
     * controller and calls play. Minimized shows a down arrow and, for content, re-enables
     * auto-show and clears ad views. The controller is not shown in PiP, and exceptions are
     * printed.
     */
    @SuppressLint("SuspiciousIndentation")
    public void updateExpandArrow(boolean isPanelMax) {
        try {
            if (rootView != null) {
                ImageView arrowImage = rootView.findViewById(R.id.iv_video_arrow);
                if (arrowImage != null) {
                    arrowImage.setVisibility(View.VISIBLE);
                }
                if (isPanelMax) {
                    if (arrowImage != null) {
                        arrowImage.setImageResource(R.drawable.ic_video_arrow_up);
                    }

                    if (playerView != null && exoPlayer != null) {
                        if (!exoPlayer.isPlayingAd()) {
                            if (!isInPictureInPicture)
                                playerView.showController();
                        } else {
                            playerView.hideController();
                            play();
                        }
                    }
                } else {
                    if (arrowImage != null) {
                        arrowImage.setImageResource(R.drawable.ic_video_arrow_down);
                    }
                    if (exoPlayer != null && playerView != null) {
                        if (!exoPlayer.isPlayingAd()) {
                            if (!isInPictureInPicture)
                                playerView.showController();
                            playerView.setControllerAutoShow(true);
                            removeAdViews();
                        } else {
                            playerView.hideController();
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First calls updateExpandArrow(false), which may show the controller. It starts the local
     * player at full volume after re-requesting audio focus, but only while the fragment is added,
     * visible, not hidden and not blocked. Otherwise it falls back to the web player if there is
     * one. playPauseButton must be bound.
     */
    public void play() {
        updateExpandArrow(false);
        if (exoPlayer != null && (!isPlaybackBlocked) && isAdded() && isVisible() && !isHidden()) {
            requestAudioFocus();
            exoPlayer.setPlayWhenReady(true);
            setVolume(1.0f);
            isPlaying = true;
            playPauseButton.setImageResource(R.drawable.ic_pause);
        } else if (dailyMotionPlayer != null) {
            dailyMotionPlayer.play();
        }
    }

    /**
     * Like play, but it hides the arrow and controller, does not re-request audio focus, and tells
     * comScore play even when nothing restarts.
     */
    public void resumeVideo() {
        if (comscoreAnalytics != null) {
            comscoreAnalytics.notifyPlay();
        }
        if (exoPlayer != null && (!isPlaybackBlocked) && isAdded() && isVisible() && !isHidden()) {

            if (expandArrow != null)
                expandArrow.setVisibility(View.GONE);
            isPlaying = true;
            exoPlayer.setPlayWhenReady(true);
            setVolume(1.0f);
            exoPlayer.getPlaybackState();

            isPlaying = true;

            playPauseButton.setImageResource(R.drawable.ic_pause);

            if (playerView != null)
                playerView.hideController();
        } else {
            if (dailyMotionPlayer != null) {
                dailyMotionPlayer.play();
            }
        }
    }

    /**
     * Pauses locally and shows the play icon. In REMOTE mode it also pauses the receiver and shows
     * the paused label, which needs an attached activity.
     */
    public void pauseVideo() {
        pauseLocal();
        playPauseButton.setImageResource(R.drawable.ic_play);
        if (playerMode == PlayerMode.REMOTE) {
            pauseRemote();

            castInfoText.setText(getActivity().getString(R.string.cast_is_paused));
            castInfoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Play-button path. Outside local-only mode, an idle player after a network loss shows a
     * no-internet toast instead of playing. With no player, nothing happens.
     */
    public void playVideo() {
        if (useLocalPlayback) {
            onPlayClicked();
        } else if (exoPlayer != null) {
            if (exoPlayer.getPlaybackState() == Player.STATE_IDLE && wasNetworkLost) {

                Toast.makeText(DraroTorApplication.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            } else onPlayClicked();
        }
    }

    /**
     * During an ad, only playWhenReady is cleared and the separate ad play button is shown;
     * tapping it in onClick resumes the ad. Content goes through pauseVideo.
     */
    public void pausePlayback() {
        if (exoPlayer != null) {
            if (exoPlayer.isPlayingAd()) {
                adPlayPauseButton.setVisibility(View.VISIBLE);
                exoPlayer.setPlayWhenReady(false);
                playerView.hideController();
            } else {
                pauseVideo();
            }
        }
    }

    /**
     * Pauses ExoPlayer if it exists, otherwise the web player. In PiP, the overlays are hidden
     * and, on API 26+, the activity is asked for pause_pip. Outside PiP, the play icon is restored
     * and comScore is notified. Player exceptions are logged and swallowed.
     */
    public void pauseLocal() {
        if (exoPlayer != null) {
            try {
                exoPlayer.setPlayWhenReady(false);
                isPlaying = false;
                if (isInPictureInPicture) {
                    hideOverlays();
                    if ((HomeActivityRevamp) getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ((HomeActivityRevamp) requireActivity()).sendPipAction("pause_pip");
                    }
                } else {
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.ic_play);
                    }
                    if (comscoreAnalytics != null) {
                        comscoreAnalytics.notifyPause();
                    }
                }
            } catch (Exception e) {
                AppLogger.logErrorTagged(TAG, "Exception in pauseLocalVideo " + e.getMessage());
            }
        } else if (dailyMotionPlayer != null) {
            dailyMotionPlayer.pause();
        }
    }

    /**
     * Hides the arrow and controller before pausing. isPlaying is cleared even when no player
     * exists.
     */
    public void pauseAndHideControls() {
        if (comscoreAnalytics != null) {
            comscoreAnalytics.notifyPause();
        }
        if (expandArrow != null) {
            expandArrow.setVisibility(View.GONE);
        }
        if (playerView != null) {
            playerView.hideController();
        }
        isPlaying = false;
        if (exoPlayer != null) {
            pauseLocal();
        }
    }

    /**
     * Detaches the view, then stops and releases ExoPlayer and nulls the field, so later calls
     * only pause the web player. comScore's session ends here, and startPlayback opens a new one.
     * Anything using exoPlayer afterwards needs setUpExoPlayer first.
     */
    public void releasePlayer() {

        if (dailyMotionPlayer != null) {
            dailyMotionPlayer.pause();
        }
        if (exoPlayer != null) {

            if (playerView != null) {
                playerView.setPlayer(null);
            }
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
            if (comscoreAnalytics != null) {
                comscoreAnalytics.notifyEnd();
            }

            AppLogger.logErrorTagged("Video Log", "exoPlayer.release() ");
        }
    }

    /**
     * Leaves fullscreen first, so layout and orientation are restored before the player is
     * released.
     */
    public void stopPlayback() {
        if (isFullscreen) {
            toggleFullscreen();
        }
        releasePlayer();
    }

    /**
     * Central start, called by onViewCreated with true and by setVideo and setProgram with false.
     * It opens a comScore session, sizes the layout, then loads the web player, or queues the
     * stream through startLocalPlayback and dispatches through playSelected. The flag only decides
     * whether the existing player is kept (true) or released and rebuilt (false). A fragment that
     * is not visible only logs.
     */
    private void startPlayback(boolean isPanToMax) {
        if (isAdded() && isVisible() && !isHidden()) {
            comscoreAnalytics = new StreamingAnalytics();
            comscoreAnalytics.setMediaPlayerName("exoplayer");
            comscoreAnalytics.setMediaPlayerVersion("2.11.1");
            comscoreAnalytics.createPlaybackSession();
            if (!isFullscreen) {
                updateLayoutParams();
            }
            try {
                applyResizeMode();
                if (mediaRouteButton != null) {
                    // Casting is offered only for landscape items; a portrait "9:16" item hides
                    // the route button.
                    if (isPortraitVideo()) {
                        mediaRouteButton.setVisibility(View.GONE);
                    } else {
                        mediaRouteButton.setVisibility(View.VISIBLE);
                    }
                }
                if (!isPanToMax) {
                    releasePlayer();
                }
                // The spinner stays up until STATE_READY, a web-player start or error event, or a
                // reconnect hides it.
                progressBar.setVisibility(View.VISIBLE);


                if (isDailyMotion) {
                    dailyMotionPlayer.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.INVISIBLE);
                    loadDailyMotion();

                } else {
                    playerView.setVisibility(View.VISIBLE);
                    dailyMotionPlayer.setVisibility(View.INVISIBLE);
                    if (!isPanToMax && exoPlayer == null) {
                        setUpExoPlayer();
                    }
                    startLocalPlayback();
                    // playSelected needs a url here because the REMOTE path builds a MediaSource
                    // and MediaInfo from it.
                    if (videoUrl != null) {
                        playSelected();
                    }
                }
                // Outside fullscreen, the draggable panel re-lays itself out for the new item's
                // portrait or landscape shape.
                if (!isFullscreen && getActivity() != null && ((HomeActivityRevamp) getActivity()).getDraggablePanel() != null) {
                    ((HomeActivityRevamp) getActivity()).getDraggablePanel().updateLayout(true, isPortraitVideo());
                }
                startTimeMillis = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            AppLogger.logErrorTagged("Video\u00a0Log:", "Fragment is not Visible");
        }
    }

    /**
     * Adds the state listener, then queues the stream in one of three ways. In local-only mode, or
     * with a cast session connected or connecting, the url becomes a MediaSource prepared
     * directly, with no ad configuration. Otherwise it becomes a MediaItem, with the VAST tag
     * attached when preRollEnabled is "1", so IMA plays a pre-roll before content starting at 0.
     */
    private void startLocalPlayback() {
        playerView.requestFocus();
        MediaSource mediaSource = buildMediaSource(videoUrl);
        exoPlayer.addListener(playerListener);

        if (useLocalPlayback) {
            if (!isPlaybackBlocked && isAdded() && isVisible() && !isHidden()) {
                playMedia(mediaSource);
                exoPlayer.setPlayWhenReady(true);
                isPlaying = true;
                playPauseButton.setImageResource(R.drawable.ic_pause);
            }
        } else if (castSession != null && (castSession.isConnected() || castSession.isConnecting())) {
            if (!isPlaybackBlocked && isAdded() && isVisible() && !isHidden()) {
                playMedia(mediaSource);
                exoPlayer.setPlayWhenReady(true);
                isPlaying = true;
                playPauseButton.setImageResource(R.drawable.ic_pause);
            }
        } else {

            // Only "1" enables the pre-roll; null, empty or any other value queues the plain item.
            if (!TextUtils.isEmpty(preRollEnabled) && preRollEnabled.equals("1")) {
                playWithPreRollAd(videoUrl);

            } else {
                AppLogger.logDebugTagged(TAG, "Video pre-roll Ad disabled");
                MediaItem videoItem = new MediaItem.Builder().setUri(videoUrl).build();
                exoPlayer.addMediaItem(videoItem);
                exoPlayer.prepare();
            }
            try {
                if (!isPlaybackBlocked && isAdded() && isVisible() && !isHidden() && getActivity() != null) {
                    playerView.setPlayer(exoPlayer);
                    exoPlayer.seekTo(0L);
                    exoPlayer.setPlayWhenReady(true);
                    isPlaying = true;
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * The fragment registers itself as an AnalyticsListener in setUpExoPlayer. Each of these
     * overrides only forwards to the interface default.
     */
    @Override
    public void onSeekStarted(@NonNull EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Override
    public void onSeekBackIncrementChanged(@NonNull EventTime eventTime, long seekBackIncrementMs) {
        AnalyticsListener.super.onSeekBackIncrementChanged(eventTime, seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(@NonNull EventTime eventTime, long seekForwardIncrementMs) {
        AnalyticsListener.super.onSeekForwardIncrementChanged(eventTime, seekForwardIncrementMs);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(@NonNull EventTime eventTime, long maxSeekToPreviousPositionMs) {
        AnalyticsListener.super.onMaxSeekToPreviousPositionChanged(eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public void onPlaybackParametersChanged(@NonNull EventTime eventTime, @NonNull PlaybackParameters playbackParameters) {
        AnalyticsListener.super.onPlaybackParametersChanged(eventTime, playbackParameters);
    }

    @Override
    public void onPlayerStateChanged(@NonNull EventTime eventTime, boolean playWhenReady, int playbackState) {
        AnalyticsListener.super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
    }

    @Override
    public void onAudioSessionIdChanged(@NonNull EventTime eventTime, int audioSessionId) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);

    }

    @Override
    public void onIsPlayingChanged(@NonNull EventTime eventTime, boolean isPlaying) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
    }

    @Override
    public void onSkipSilenceEnabledChanged(@NonNull EventTime eventTime, boolean skipSilenceEnabled) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled);
    }

    @Override
    public void onAudioAttributesChanged(@NonNull EventTime eventTime, @NonNull AudioAttributes audioAttributes) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    @Override
    public void onVolumeChanged(@NonNull EventTime eventTime, float volume) {
        AnalyticsListener.super.onVolumeChanged(eventTime, volume);
    }

    @Override
    public void onDeviceVolumeChanged(@NonNull EventTime eventTime, int volume, boolean muted) {
        AnalyticsListener.super.onDeviceVolumeChanged(eventTime, volume, muted);
    }

    /**
     * comScore is told play before preparing. The source-taking prepare replaces whatever the
     * playlist held with this single source.
     */
    private void playMedia(MediaSource mediaSource) {

        if (comscoreAnalytics != null) {
            comscoreAnalytics.notifyPlay();

            AppLogger.logDebugTagged("COMSCORE video tag", "video play");

        }
        playerView.setPlayer(exoPlayer);
        exoPlayer.prepare(mediaSource);
    }


    // Supplies the IMA ads loader to the media source factory
    private AdsLoader provideAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {


        // The ad configuration is not examined. Whichever loader setUpExoPlayer built last, or
        // null after destroyAdsLoader, goes to the factory.
        return adsLoader;
    }

    /**
     * This screen has no list, so the base class receives null.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }


    /**
     * Volume from 0 (muted) to 1 (full). It does nothing when the player has been released.
     */
    public void setVolume(float level) {
        if (exoPlayer != null) {
            exoPlayer.setVolume(level);
        }
    }

    /**
     * Shows the background and player again, and resumes content only if the fragment is visible
     * and not blocked.
     */
    private void resumeAfterAd() {
        if (backgroundLayout != null) backgroundLayout.setVisibility(View.VISIBLE);
        if (playerView != null)
            playerView.setVisibility(View.VISIBLE);

        if (exoPlayer != null && (!isPlaybackBlocked) && isAdded() && isVisible() && !isHidden()) {
            exoPlayer.setPlayWhenReady(true);
            isPlaying = true;
            playPauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            AppLogger.logErrorTagged("Video\u00a0Log:", "afterAdCompleteSetup: Fragment is NOT VISIBLE");
        }


    }

    /**
     * Clears any views IMA added to the player's ad overlay so they no longer cover content.
     */
    private void removeAdViews() {
        if (playerView != null && playerView.getAdViewGroup() != null) {
            playerView.getAdViewGroup().removeAllViews();
        }
    }

    /**
     * Releases IMA, detaches it from the player and nulls the field, so provideAdsLoader returns
     * null afterwards. adPlayPauseButton must be bound whenever a loader exists.
     */
    private void destroyAdsLoader() {

        if (adsLoader != null) {
            adsLoader.release();
            adsLoader.setPlayer(null);
            adsLoader = null;
            adPlayPauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the source type from the text after the last dot of the url's path, ignoring case.
     * "clip.mp4" or "clip.MP4" goes progressive, "index.m3u8" goes HLS, and anything else goes
     * progressive. With no dot, lastIndexOf gives -1 and the whole path is compared. A query string
     * after the extension, as in "index.m3u8?t=1", is not part of the path. url must not be
     * null.
     */
    private MediaSource buildMediaSource(String url) {
        // A new data source factory with an app-name user agent is built on each call. The
        // extension check below only picks the source factory; the url given to the MediaItem is
        // the same either way.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(DraroTorApplication.getInstance().getApplicationContext(), Util.getUserAgent(DraroTorApplication.getInstance().getApplicationContext(), getString(R.string.app_name)));

        // Determine the video type from the url extension
        String videoPath = Uri.parse(url).getPath() != null ? Uri.parse(url).getPath() : url;
        String videoType = videoPath.substring(videoPath.lastIndexOf(".") + 1);

        if (videoType.equalsIgnoreCase("mp4")) {
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        } else if (videoType.equalsIgnoreCase("m3u8")) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        } else {
            // Default to ProgressiveMediaSource if the type is not recognized
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        }
    }

    /**
     * Builds a new player wired for IMA ads. It refuses to run while the fragment is not visible.
     * Any previous player and ads loader are released, and a new ImaAdsLoader is built whose
     * callbacks drive the ad UI and comScore. Ads go through DefaultMediaSourceFactory's ads
     * loader provider, with playerView as the ad overlay. The loader receives the player before
     * any ad item is prepared.
     */
    private void setUpExoPlayer() {

        if (!isAdded() || !isVisible() || isHidden()) {
            AppLogger.logErrorTagged("Video Log", "Videodetail setUpExoPlayer: Fragment not VISIBLE");
            return;
        }

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(DraroTorApplication.getInstance().getApplicationContext(), new AdaptiveTrackSelection.Factory());
        DefaultLoadControl loadControl = new DefaultLoadControl();

        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
        destroyAdsLoader();
        adsLoader = new ImaAdsLoader.Builder(requireContext()).setVideoAdPlayerCallback(new VideoAdPlayer.VideoAdPlayerCallback() {
            @Override
            public void onBuffering(AdMediaInfo adMediaInfo) {
                if (comscoreAnalytics != null) {
                    comscoreAnalytics.notifyBufferStart();
                }
            }

            // While casting, the fullscreen button is hidden. Otherwise it shows and the content
            // controller is hidden over the ad. An ad that starts while the fragment is not in the
            // foreground, and the activity is not in PiP, is paused at once.
            @Override
            public void onPlay(AdMediaInfo adMediaInfo) {
                AppLogger.logErrorTagged("loadDfpAds", "onPlay");
                if (castSession != null && castSession.isConnected()) {
                    fullscreenButton.setVisibility(View.INVISIBLE);
                } else {
                    fullscreenButton.setVisibility(View.VISIBLE);
                    playerView.hideController();
                }
                if (!isForeground(VideoDetailFragment.this) && !HomeActivityRevamp.isPipMode) {
                    pauseLocal();
                }
            }

            @Override
            public void onAdProgress(AdMediaInfo adMediaInfo, VideoProgressUpdate adProgressInfo) {

            }

            @Override
            public void onVolumeChanged(AdMediaInfo adMediaInfo, int volume) {


            }

            // A failed ad releases the loader so content continues without ads. The arrow is
            // restored, except in PiP, ad views are cleared and the content controller is
            // re-enabled. In PiP while offline, the spinner is shown.
            @Override
            public void onError(AdMediaInfo adMediaInfo) {

                AppLogger.logErrorTagged("loadDfpAds", "onError");
                detachAdsLoader(VideoDetailFragment.this);
                if (getExpandArrow(VideoDetailFragment.this) != null) {
                    refreshArrowState(VideoDetailFragment.this);
                    if (!HomeActivityRevamp.isPipMode)
                        getExpandArrow(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                }
                releaseAdViews(VideoDetailFragment.this);
                if (playerView != null) {
                    playerView.setUseController(true);
                }

                if (isInPictureInPicture(VideoDetailFragment.this)) {
                    hideOverlays();
                    boolean isConnected = NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance());
                    if (!isConnected) {
                        getProgressBar(VideoDetailFragment.this).setVisibility(View.VISIBLE);

                    }
                }

            }

            // When the ad finishes, comScore ends the ad session, the loader is released, and the
            // arrow, ad button and controller return to their content state. In PiP the controller
            // stays hidden.
            @Override
            public void onEnded(AdMediaInfo adMediaInfo) {

                if (comscoreAnalytics != null) {
                    comscoreAnalytics.notifyEnd();
                    AppLogger.logDebugTagged("COMSCORE video Ad tag", "ad end");
                }
                detachAdsLoader(VideoDetailFragment.this);
                if (getExpandArrow(VideoDetailFragment.this) != null) {
                    refreshArrowState(VideoDetailFragment.this);
                    if (!HomeActivityRevamp.isPipMode)
                        getExpandArrow(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                }
                getAdPlayPauseButton(VideoDetailFragment.this).setVisibility(View.GONE);
                releaseAdViews(VideoDetailFragment.this);
                if (playerView != null) {
                    playerView.setUseController(true);
                    if (isInPictureInPicture(VideoDetailFragment.this)) {
                        playerView.hideController();
                    }
                }
            }

            // An ad pause brings back the play/pause button. In PiP, the rating prompt is marked
            // as handled and the overlays are hidden; while offline, ad views are also cleared,
            // the spinner shown and a connection toast raised.
            @Override
            public void onPause(AdMediaInfo adMediaInfo) {

                if (comscoreAnalytics != null) {
                    comscoreAnalytics.notifyPause();
                    AppLogger.logDebugTagged("COMSCORE video Ad tag", "ad pause");
                }
                getPlayPauseButton(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                if (isInPictureInPicture(VideoDetailFragment.this)) {
                    RatingPrompt.getInstance().setRatedOrDismissed(true);
                    hideOverlays();
                    boolean isConnected = NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance());
                    if (!isConnected) {
                        releaseAdViews(VideoDetailFragment.this);
                        getProgressBar(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                        Toast.makeText(DraroTorApplication.getInstance(), getString(R.string.network_connection_error_message), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onResume(AdMediaInfo adMediaInfo) {

                if (comscoreAnalytics != null) {
                    comscoreAnalytics.notifyPlay();
                    AppLogger.logDebugTagged("COMSCORE video Ad tag", "ad play");
                }
            }

            // The content controller is switched off while an ad is loaded. Content READY, ad end
            // or ad error switch it back on.
            @Override
            public void onLoaded(AdMediaInfo adMediaInfo) {
                playerView.setUseController(false);
            }

            @Override
            public void onContentComplete() {

            }
        }).build();
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(requireContext());

        // The provider is consulted only for items that carry an ads configuration. Sources
        // prepared directly, in local-only or cast mode, get no ads.
        mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(this::provideAdsLoader).setAdViewProvider(playerView);

        exoPlayer = new ExoPlayer.Builder(DraroTorApplication.getInstance().getApplicationContext()).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        exoPlayer.addAnalyticsListener(this);
        playerView.setPlayer(exoPlayer);
        adsLoader.setPlayer(exoPlayer);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)  // media usage
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)  // movie content
                .build();

        // With handleAudioFocus false, ExoPlayer does not request or react to focus itself;
        // requestAudioFocus and the fragment's own listener do that.
        exoPlayer.setAudioAttributes(audioAttributes, false);  // Don't handle focus

    }

    /**
     * The controller visibility listener is attached only on phones, so on tablets the system bars
     * are left as they are when controls toggle.
     */
    private void attachPlayerListeners() {
        playerView.setPlayer(exoPlayer);
        if (!AppHelper.isTabletScreen(getActivity())) {
            playerView.setControllerVisibilityListener(controllerVisibilityListener);
        }
    }

    /**
     * Uses the stream-based request on STREAM_MUSIC with full gain. The result is only logged, so
     * playback goes on even if focus is refused. It runs from onCreate and before each play.
     */
    private void requestAudioFocus() {
        try {
            AudioManager audioManager = (AudioManager) DraroTorApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                AppLogger.logErrorTagged("getAudioManager", "AUDIOFOCUS_REQUEST_GRANTED");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the cast icon from the MediaRouter theme's button style and recycles the
     * TypedArray. Any failure returns null, and setupCastButton then leaves the button
     * unconfigured.
     */
    private Drawable getMediaRouteDrawable() {
        try {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(DraroTorApplication.getInstance(), R.style.Theme_MediaRouter);
            TypedArray typedArray = themedContext.obtainStyledAttributes(null, R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
            Drawable mediaRouteDrawable = typedArray.getDrawable(2);
            typedArray.recycle();
            return mediaRouteDrawable;
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
            return null;
        }


    }

    /**
     * Tints the icon white and registers the button with the Cast framework so it can list
     * receivers.
     */
    private void setupCastButton() {
        Drawable mediaRouteDrawable = getMediaRouteDrawable();
        if (mediaRouteDrawable != null) {
            DrawableCompat.setTint(mediaRouteDrawable, ContextCompat.getColor(DraroTorApplication.getInstance(), android.R.color.white));
            if (mediaRouteButton != null) {
                mediaRouteButton.setRemoteIndicatorDrawable(mediaRouteDrawable);
                CastButtonFactory.setUpMediaRouteButton(DraroTorApplication.getInstance().getApplicationContext(), mediaRouteButton);
            }
        }
    }

    /**
     * Builds the listener that onResume adds and onPause removes. Started or resumed sessions
     * switch to REMOTE, and ended or failed sessions return to LOCAL through resetToLocal.
     * Starting, ending, resuming and suspended callbacks do nothing.
     */
    private void setUpCastListener() {
        castSessionListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(@NonNull CastSession session, int error) {
                resetCastState(VideoDetailFragment.this);
            }

            @Override
            public void onSessionResumed(@NonNull CastSession session, boolean wasSuspended) {
                handleSessionConnected(session);
            }

            @Override
            public void onSessionResumeFailed(@NonNull CastSession session, int error) {
                resetCastState(VideoDetailFragment.this);

            }

            @Override
            public void onSessionStarted(@NonNull CastSession session, @NonNull String sessionId) {
                handleSessionConnected(session);

            }

            @Override
            public void onSessionStartFailed(@NonNull CastSession session, int error) {
                resetCastState(VideoDetailFragment.this);
            }

            @Override
            public void onSessionStarting(@NonNull CastSession session) {
            }

            @Override
            public void onSessionEnding(@NonNull CastSession session) {
            }

            @Override
            public void onSessionResuming(@NonNull CastSession session, @NonNull String sessionId) {
            }

            @Override
            public void onSessionSuspended(@NonNull CastSession session, int reason) {
            }

            // Pauses locally, shows the connecting overlay and loads the same url on the receiver
            // at the local position, with autoplay only if playbackState is PLAYING. Only http or
            // https urls are cast; any other url shows a toast and returns to LOCAL. Nothing is
            // loaded when the local player is gone or the state is BUFFERING or IDLE.
            private void handleSessionConnected(CastSession session) {
                castSession = session;
                setPlayerMode(VideoDetailFragment.this, PlayerMode.REMOTE);
                pauseLocal(); // Pause local player
                getCastInfoText(VideoDetailFragment.this).setText(getActivity().getString(R.string.connecting_to_receiver));
                Toast.makeText(getActivity(), getActivity().getString(R.string.connecting_to_chromecast), Toast.LENGTH_LONG).show();
                setCastOverlay(VideoDetailFragment.this, true);

                if (!TextUtils.isEmpty(getVideoUrl(VideoDetailFragment.this)) && (URLUtil.isHttpUrl(getVideoUrl(VideoDetailFragment.this)) || URLUtil.isHttpsUrl(getVideoUrl(VideoDetailFragment.this)))) {
                    if (getExoPlayer(VideoDetailFragment.this) != null) {
                        if (getPlaybackState(VideoDetailFragment.this) == PlaybackState.PLAYING) {
                            loadRemoteAt(VideoDetailFragment.this, getExoPlayer(VideoDetailFragment.this).getCurrentPosition(), true);
                        } else if (getPlaybackState(VideoDetailFragment.this) == PlaybackState.PAUSED) {
                            loadRemoteAt(VideoDetailFragment.this, getExoPlayer(VideoDetailFragment.this).getCurrentPosition(), false);
                        }
                    }

                } else {
                    Toast.makeText(DraroTorApplication.getInstance(), VideoDetailFragment.this.getString(R.string.video_cannot_be_casted), Toast.LENGTH_LONG).show();
                    getPlayPauseButton(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                    resetCastState(VideoDetailFragment.this);
                }

            }
        };
    }

    /**
     * Items under 600000 ms (ten minutes) get media type 111, longer ones 112: a 300000 ms clip
     * gives 111 and a 720000 ms one gives 112. C.TIME_UNSET is negative, so an unknown duration
     * also gives 111. An empty credit name is replaced by a fixed default, and the field keeps
     * that default afterwards.
     */
    private void buildContentMetadata(long duration) {
        int mediaType = duration < 600000L ? 111 : 112;
        if (TextUtils.isEmpty(creditName)) {
            creditName = "Example News";
        }
        contentMetadata = new ContentMetadata.Builder().mediaType(mediaType).uniqueId(videoId).length(duration)
                .stationTitle(creditName).publisherName(creditName).dictionaryClassificationC3("99000")
                .dictionaryClassificationC4("1").programTitle(videoTitle).programId(videoId).distributionModel(901)
                .carryTvAdvertisementLoad(false).clipUrl(videoUrl).deliverySubscriptionType(601).mediaFormat(1001)
                .genreName("News").build();
        if (exoPlayer != null) {
            AppLogger.logDebugTagged("COMSCORE video tag", "id=" + videoId + exoPlayer.getDuration() + "credit=" + creditName + videoTitle + videoId + "URL =" + videoUrl + sourceType);
        }
    }

    /**
     * Pushes the most recently built metadata to the comScore session; the READY handler builds it
     * just before calling this.
     */
    private void updateAnalyticsMetadata() {
        if (comscoreAnalytics != null) {
            comscoreAnalytics.setMetadata(contentMetadata);
        }
    }

    /**
     * Describes the current item for the receiver. The content type uses the same extension rule
     * as buildMediaSource: "index.m3u8" becomes application/x-mpegURL, and any other extension,
     * such as "clip.webm", is sent as video/mp4. The duration is read from the local player, so
     * exoPlayer must be live.
     */
    private MediaInfo buildMediaInfo() {
        com.google.android.gms.cast.MediaMetadata castMetadata = new com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MOVIE);
        if (videoDescription != null) {
            castMetadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_SUBTITLE, videoDescription);
        }
        if (videoTitle != null) {
            castMetadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, videoTitle);
        }
        if (thumbnailUrl != null) {
            castMetadata.addImage(new WebImage(Uri.parse(thumbnailUrl)));
        }
        // The content type follows the stream, as buildMediaSource tells them apart.
        String videoPath = Uri.parse(videoUrl).getPath() != null ? Uri.parse(videoUrl).getPath() : videoUrl;
        String contentType = videoPath.substring(videoPath.lastIndexOf(".") + 1).equalsIgnoreCase("m3u8") ? "application/x-mpegURL" : "video/mp4";
        return new MediaInfo.Builder(videoUrl).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType(contentType).setMetadata(castMetadata)
                .setStreamDuration(exoPlayer.getDuration()).build();
    }

    /**
     * Registers a status callback, then loads the item on the receiver at position with the given
     * autoplay. Updates are ignored while the fragment is not resumed. When the receiver reports
     * playing, the local player is prepared if no source is pending, seeked to position and
     * played, and the callback then unregisters itself. Paused and buffering states only update
     * the label and state and keep listening. castSession must be non-null.
     */
    private void loadRemoteMedia(final long position, boolean autoPlay) {
        castInfoText.setText(getActivity().getString(R.string.cast_is_loading));
        seekPosition = position;
        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onMetadataUpdated() {
                super.onMetadataUpdated();
                try {
                    getCastInfoText(VideoDetailFragment.this).setText(getString(R.string.cast_is_loading));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                if (VideoDetailFragment.this.isResumed()) {
                    if (isRemotePlayingState(VideoDetailFragment.this)) {
                        setPlaybackState(VideoDetailFragment.this, PlaybackState.PLAYING);
                        setVolume(0.0F);
                        // resetLocal and startRemotePlayback set isPendingLoad after queuing the
                        // local source, so re-preparing is skipped then.
                        if (!isPendingLoad(VideoDetailFragment.this) && getExoPlayer(VideoDetailFragment.this) != null) {
                            getExoPlayer(VideoDetailFragment.this).prepare(buildMediaSourceFor(VideoDetailFragment.this, getVideoUrl(VideoDetailFragment.this)));
                        }
                        seekLocalFrom(VideoDetailFragment.this, position);
                        play();
                        updateCastInfo(VideoDetailFragment.this);
                        remoteMediaClient.unregisterCallback(this);
                    } else if (isRemotePausedState(VideoDetailFragment.this)) {
                        pauseLocal();
                        setPlaybackState(VideoDetailFragment.this, PlaybackState.PAUSED);
                        getCastInfoText(VideoDetailFragment.this).setText(getString(R.string.cast_is_paused));
                    } else if (isRemoteBufferingState(VideoDetailFragment.this)) {
                        setPlaybackState(VideoDetailFragment.this, PlaybackState.BUFFERING);
                        getCastInfoText(VideoDetailFragment.this).setText(getString(R.string.cast_is_loading));
                    } else if (getPlaybackState(VideoDetailFragment.this) == PlaybackState.PLAYING) {
                        getCastInfoText(VideoDetailFragment.this).setText(getString(R.string.cast_is_loading));
                    }
                    getCastInfoText(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                }
            }
        });
        MediaLoadOptions.Builder loadOptions = new MediaLoadOptions.Builder();
        loadOptions.setAutoplay(autoPlay);
        // Position is in milliseconds: a handover at 95000 ms starts the receiver 95 seconds into
        // the item.
        loadOptions.setPlayPosition(position);
        MediaLoadOptions options = loadOptions.build();
        castSession.getRemoteMediaClient().load(buildMediaInfo(), options);
    }


    /**
     * Looks up views and wires click listeners. Only the article-detail source with wasInPip set
     * swaps the arrow for the close icon. Any exception goes to the error logger, and views after
     * the failing lookup stay unbound.
     */
    @SuppressLint("MissingInflatedId")
    private void bindViews(View view) {
        if (view == null) return;
        try {
            playerView = view.findViewById(R.id.video_view);
            dailyMotionPlayer = view.findViewById(R.id.daily_motion_player);
            progressBar = view.findViewById(R.id.progress_bar_video_detail);
            adPlayPauseButton = view.findViewById(R.id.ad_play_pause_btn);
            expandArrow = view.findViewById(R.id.iv_video_arrow);
            closeButton = view.findViewById(R.id.iv_video_close);
            if (!TextUtils.isEmpty(fromScreen) && fromScreen.equalsIgnoreCase("fromArticleDetailvideo")) {
                try {
                    if (expandArrow != null && wasInPip)
                        expandArrow.setImageResource(R.drawable.ic_close_white);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            replayButton = view.findViewById(R.id.exo_replay);

            backgroundLayout = view.findViewById(R.id.video_background);
            expandArrow.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            appPreferences = AppPreferences.getInstance(getActivity());
            fullscreenButton = view.findViewById(R.id.exo_fullscreen);
            fullscreenButton.setOnClickListener(this);
            castInfoText = view.findViewById(R.id.cast_info_tv);
            thumbnailView = view.findViewById(R.id.exo_thumbnail);
            playPauseButton = view.findViewById(R.id.exo_play_pause);
            DefaultTimeBar seekBar = view.findViewById(R.id.exo_progress);
            mediaRouteButton = view.findViewById(R.id.media_route_button_video_detail);
            parentLayout = view.findViewById(R.id.parent_view);
            playPauseButton.setOnClickListener(this);
            adPlayPauseButton.setOnClickListener(this);
            // The scrub listener keeps comScore and, in REMOTE mode, the receiver in step with
            // seek-bar moves.
            seekBar.addListener(new SeekBarScrubListener());
            if (useLocalPlayback) {
                mediaRouteButton.setVisibility(View.GONE);
            } else {
                mediaRouteButton.setVisibility(View.VISIBLE);
            }
        } catch (final Exception e) {
            ApplicationErrorLogger.getInstance().logException(e);
        }
    }

    /**
     * Flips isFullscreen and resizes the container. For normal sources, entering fullscreen fills
     * the parent and collapses an expanded panel, and leaving restores phone sizing or fixed
     * tablet sizes. Article-detail playback only switches landscape videos between portrait and
     * sensor landscape. applyFullscreenLayout then applies system UI and orientation. fromScreen
     * must be non-null.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullscreen() {
        isFullscreen = !isFullscreen;
        if (fullscreenButton == null)
            fullscreenButton = rootView.findViewById(R.id.exo_fullscreen);
        if (closeButton == null)
            closeButton = rootView.findViewById(R.id.iv_video_close);
        backgroundLayout = rootView.findViewById(R.id.video_background);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backgroundLayout.getLayoutParams();
        if (isFullscreen && !fromScreen.equalsIgnoreCase("fromArticleDetailvideo")) {

            fullscreenButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_exit));
            if (((HomeActivityRevamp) getActivity()).isPanelExpanded()) {
                ((HomeActivityRevamp) getActivity()).collapsePanel();
            }

            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            Log.v("--VideoDetail", "setFragmentParamMaxorMIn");


            if (isDailyMotion) {
                if (dailyMotionPlayer != null) {
                    dailyMotionPlayer.setFullscreenButton(true);
                }
            }
        } else if (fromScreen.equalsIgnoreCase("fromArticleDetailvideo")) {
            // Portrait videos keep the current orientation
            if (!isPortraitVideo() && getActivity() != null) {
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        } else {
            fullscreenButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen));

            if (AppHelper.isTabletScreen(getContext()) && getActivity() != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                int widthPixels = metrics.widthPixels;
                int heightPixels = metrics.heightPixels;
                float density = metrics.density;

                // The short side in dp picks the tablet width. At 1600x2560 px and density 2, the
                // short side is 800 dp, so width is 650 dp. A 600 to 719 dp short side gives 613
                // dp, and below 600 dp the width is left unchanged. Height is 344 dp in every
                // tablet case.
                float screenWidth = Math.min(widthPixels / density, heightPixels / density);

                params.height = AppHelper.dpToPx(344);
                if (screenWidth >= 720.0F) {
                    params.width = AppHelper.dpToPx(650);
                } else if (screenWidth >= 600.0F) {
                    params.width = AppHelper.dpToPx(613);
                }
            } else {
                applyResizeMode();
                updateLayoutParams();
            }


            if (isDailyMotion) {
                if (dailyMotionPlayer != null) {
                    dailyMotionPlayer.setFullscreenButton(false);
                }
            }
        }
        applyFullscreenLayout(isPortraitVideo());
    }

    /**
     * Rounds the player's outline with a 20 dp radius inline and 0 dp in fullscreen, and sets the
     * parent transparent or black to match.
     */
    public void applyBackground(Boolean isFullscreen) {

        if (playerView != null) {
            RoundedCornerDrawable drawable;
            if (!isFullscreen) {
                // Rounded corners
                drawable = new RoundedCornerDrawable(AppHelper.dpToPx(20));
                if (getContext() != null && isAdded()) {
                    parentLayout.setBackgroundColor(getContext().getResources().getColor(R.color.colorTransparent));
                }
            } else {
                // Fullscreen - No rounding
                drawable = new RoundedCornerDrawable(AppHelper.dpToPx(0));
                if (getContext() != null && isAdded()) {
                    parentLayout.setBackgroundColor(getResources().getColor(R.color.black));
                }
            }
            drawable.applyRoundedOutline(playerView);
        }
    }

    /**
     * Fills the item fields from the arguments according to from. fromVideo, fromProgram, fromHome
     * and fromArticleDetailvideo read a parcelable under videos. Any other non-null from reads
     * plain strings and marks a custom source, and a missing from leaves the fields unset. Flag
     * "1" selects the web player; for fromHome an empty flag also means ExoPlayer. Exceptions are
     * printed, and fields after the failure stay unset.
     */
    private void readArguments() {
        try {

            if (getArguments() != null) {
                fromScreen = getArguments().getString("from");
                if (fromScreen != null) {
                    if (fromScreen.equalsIgnoreCase("fromVideo")) {
                        isProgramSource = false;
                        Video video = getArguments().getParcelable("videos");
                        if (video != null) {
                            if ("0".equalsIgnoreCase(video.getVIsDefaultPlayer())) {
                                videoUrl = video.getVUrl();
                                isDailyMotion = false;
                            } else if ("1".equalsIgnoreCase(video.getVIsDefaultPlayer())) {
                                isDailyMotion = true;
                                videoUrl = video.getVUrl();
                            }
                            sourceType = "video";
                            categoryId = video.getVSubcategoryId();
                            creditName = video.getVideoCredit();
                            videoTitle = video.getVideoTitle();
                            videoId = video.getVideoId();
                            videoDescription = AppHelper.htmlToPlainText(video.getVideoShortDesc());
                            thumbnailUrl = video.getVLargeImage();
                            aspectRatio = video.getVRatio();
                            pageUrl = video.getVSharedUrl();
                            preRollEnabled = video.getVShowAd();
                            if (isAdded()) {
                                TrackerHelper.trackView(requireContext(), pageUrl, videoTitle, categoryId, creditName);
                            }
                        }

                    } else if (fromScreen.equalsIgnoreCase("fromProgram")) {
                        isProgramSource = true;
                        ProgramPhotoListDetails programObj = getArguments().getParcelable("videos");
                        if (programObj != null) {
                            if ("0".equalsIgnoreCase(programObj.getPIsDefaultPlayer())) {
                                videoUrl = programObj.getPUrl();
                                isDailyMotion = false;
                            } else if ("1".equalsIgnoreCase(programObj.getPIsDefaultPlayer())) {
                                isDailyMotion = true;
                                videoUrl = programObj.getPUrl();
                            }
                            sourceType = "program";
                            categoryId = programObj.getPSubcategoryId();
                            videoTitle = programObj.getPTitle();
                            videoId = programObj.getPId();
                            videoDescription = AppHelper.htmlToPlainText(programObj.getPShortDesc());
                            thumbnailUrl = programObj.getPLargeImage();
                            aspectRatio = programObj.getPRatio();
                            pageUrl = programObj.getPShareUrl();
                            creditName = programObj.getPCredit();
                            AppLogger.logDebugTagged(TAG, "Main Category : " + sourceType + "   " + videoTitle + " _ " + videoId);
                        }

                    } else if (fromScreen.equalsIgnoreCase("fromHome")) {
                        isProgramSource = false;
                        TopNews videoObj = getArguments().getParcelable("videos");
                        if (videoObj != null) {
                            // Only the first video attached to a home item is played. An empty
                            // list throws, and the catch leaves the remaining fields unset.
                            com.drarotor.vo.topnews.Video homeVideo = videoObj.getNVideo().get(0);

                            if (TextUtils.isEmpty(homeVideo.getNvIsJwplayer()) || homeVideo.getNvIsJwplayer().equals("0")) {
                                videoUrl = homeVideo.getNvUrl();
                                isDailyMotion = false;
                            } else if ("1".equalsIgnoreCase(homeVideo.getNvIsJwplayer())) {
                                isDailyMotion = true;
                                videoUrl = homeVideo.getNvUrl();

                            }
                            sourceType = videoObj.getNType();
                            videoTitle = homeVideo.getNvTitle();
                            videoId = videoObj.getNId();
                            videoDescription = AppHelper.htmlToPlainText(homeVideo.getNvShortDesc());
                            thumbnailUrl = homeVideo.getNvLargeImage();
                            aspectRatio = homeVideo.getNvRatio();
                            pageUrl = homeVideo.getNvShareUrl();
                            creditName = homeVideo.getNvCredit();
                            preRollEnabled = homeVideo.getNvShowAd();
                        }

                    } else if (fromScreen.equalsIgnoreCase("fromArticleDetailvideo")) {
                        isProgramSource = false;
                        Video video = getArguments().getParcelable("videos");
                        if (video != null) {
                            if ("0".equalsIgnoreCase(video.getVIsDefaultPlayer())) {
                                videoUrl = video.getVUrl();
                                isDailyMotion = false;
                            } else if ("1".equalsIgnoreCase(video.getVIsDefaultPlayer())) {
                                isDailyMotion = true;
                                videoUrl = video.getVUrl();
                            }
                            videoTitle = video.getVideoTitle();
                            videoId = video.getVideoId();
                            videoDescription = AppHelper.htmlToPlainText(video.getVideoShortDesc());
                            thumbnailUrl = video.getVLargeImage();
                            aspectRatio = video.getVRatio();
                            pageUrl = video.getVSharedUrl();
                            creditName = video.getVideoCredit();
                            preRollEnabled = video.getVShowAd();

                        }
                    } else {
                        isProgramSource = false;
                        isCustomSource = true;
                        videoUrl = getArguments().getString("dataURL");
                        videoTitle = getArguments().getString("videoTitle");
                        videoDescription = getArguments().getString("videoDesc");
                        thumbnailUrl = getArguments().getString("videoThumbnail");
                        aspectRatio = getArguments().getString("videoAspectRatio");
                        String dailyMotionFlag = getArguments().getString("isDailyMotion");
                        if (dailyMotionFlag != null) {
                            if ("0".equalsIgnoreCase(dailyMotionFlag)) {
                                isDailyMotion = false;
                            } else if ("1".equalsIgnoreCase(dailyMotionFlag)) {
                                isDailyMotion = true;
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the player's buttons. Play/pause reads exoPlayer.isPlaying, so a live player is
     * required. The arrow goes through onExitClicked, and the close button removes the fragment
     * with the panel closed to the right.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_play_pause_btn:
                // Resumes the ad halted by pausePlayback and hides this button again.
                exoPlayer.setPlayWhenReady(true);
                adPlayPauseButton.setVisibility(View.GONE);
                break;
            case R.id.exo_play_pause:
                if (exoPlayer.isPlaying()) {
                    pauseVideo();
                    if (comscoreAnalytics != null) {
                        comscoreAnalytics.notifyPause();
                    }
                } else {
                    playVideo();
                    if (comscoreAnalytics != null) {
                        comscoreAnalytics.notifyPlay();
                    }
                }
                break;
            case R.id.exo_fullscreen:
                // fullscreenFlag only mirrors the taps here; toggleFullscreen works from
                // isFullscreen.
                fullscreenFlag = !fullscreenFlag;
                toggleFullscreen();
                break;
            case R.id.iv_video_arrow:
                onExitClicked();
                break;
            case R.id.iv_video_close:
                Log.v("--Video", "close Clicked");
                dismissFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Slides the panel out to the left and removes the fragment. commitAllowingStateLoss lets the
     * removal run even after state has been saved. Article-detail playback skips the panel step.
     */
    private void dismissPanel() {

        try {
            if (getActivity() instanceof HomeActivityRevamp) {
                if (!fromScreen.equalsIgnoreCase("fromArticleDetailvideo")) {
                    DraggablePanel panel = ((HomeActivityRevamp) getActivity()).getDraggablePanel();
                    Objects.requireNonNull(panel);
                    panel.closeToLeft();
                }
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as dismissPanel, but the panel closes to the right. requireNonNull turns a
     * missing panel into an exception that the catch prints, and the removal is then skipped.
     */
    private void dismissFragment() {
        try {
            if (getActivity() instanceof HomeActivityRevamp) {
                if (!fromScreen.equalsIgnoreCase("fromArticleDetailvideo")) {
                    DraggablePanel panel = ((HomeActivityRevamp) getActivity()).getDraggablePanel();
                    Objects.requireNonNull(panel);
                    panel.closeToRight();
                }
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide is given the application context, so the request is not tied to this fragment's
     * lifecycle. Nothing loads for an empty url or before bindViews.
     */
    private void loadThumbnail() {
        try {
            if (!TextUtils.isEmpty(thumbnailUrl) && thumbnailView != null) {
                Glide.with(DraroTorApplication.getInstance()).load(thumbnailUrl).into(thumbnailView);
            }

        } catch (Exception e) {
            AppLogger.logErrorTagged(TAG, "Exception in setUpThumbnail");
        }
    }

    /**
     * Article-detail playback is removed through the parent fragment manager, and other sources
     * are minimized into the panel. Outside HomeActivityRevamp the fragment is removed.
     */
    private void exitFragment() {
        if (getActivity() instanceof HomeActivityRevamp) {
            if (fromScreen.equalsIgnoreCase("fromArticleDetailvideo")) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                ((HomeActivityRevamp) getActivity()).minimizeVideo();
            }
        } else if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }


    /**
     * Arrow action; the first matching step runs. Collapse an expanded panel; otherwise leave
     * fullscreen and exit after 100 ms; otherwise minimize into the panel; otherwise remove
     * article-detail playback and return to portrait; otherwise remove the fragment. The status
     * bar is restyled before every step except the collapse.
     */
    public void onExitClicked() {

        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivityRevamp && ((HomeActivityRevamp) getActivity()).getDraggablePanel() != null
                    && ((HomeActivityRevamp) getActivity()).isPanelExpanded()) {
                ((HomeActivityRevamp) getActivity()).collapsePanel();
            } else {
                AppHelper.applyStatusBarPrimary(getActivity());
                if (isFullscreen) {
                    toggleFullscreen();
                    // exitFragment runs on the main looper 100 ms later, after toggleFullscreen
                    // has returned.
                    new Handler().postDelayed(() -> exitFragment(), 100L);
                } else if (getActivity() instanceof HomeActivityRevamp
                        && ((HomeActivityRevamp) getActivity()).getDraggablePanel() != null) {
                    ((HomeActivityRevamp) getActivity()).minimizeVideo();
                } else if (!TextUtils.isEmpty(fromScreen) && fromScreen.equalsIgnoreCase("fromArticleDetailvideo")) {
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && getActivity() != null) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                }
            }
        }
    }


    /**
     * Phone only. A portrait item takes its width and height from AppHelper's vertical player
     * sizes, with the height clamped at 0; a landscape item fills the parent.
     */
    private void updateLayoutParams() {
        if (getContext() == null) return;
        if (AppHelper.isTabletScreen(requireContext())) return;

        Log.v("--VideoDetail", "setFragmentParam");

        ViewGroup.LayoutParams params = backgroundLayout.getLayoutParams();
        if (isPortraitVideo()) {
            params.width = AppHelper.getPlayerHeightBase(requireContext());
            params.height = Math.max(0, AppHelper.getPlayerAspectHeightVertical(requireContext()));
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        backgroundLayout.setLayoutParams(params);
    }

    /**
     * Up arrow when the panel is expanded, down arrow otherwise. The host must be
     * HomeActivityRevamp.
     */
    private void refreshArrowImage() {
        if (getActivity() != null) {
            if (((HomeActivityRevamp) getActivity()).isPanelExpanded()) {
                expandArrow.setImageResource(R.drawable.ic_video_arrow_up);
            } else {
                expandArrow.setImageResource(R.drawable.ic_video_arrow_down);
            }
        }
    }

    /**
     * Auto-advance after an item ends, run only when not playing and not blocked. A minimized
     * panel is dismissed first; then the spinner is hidden and the activity is asked for the next
     * item from the same source.
     */
    public void minimizeToPanel() {
        if (fromScreen != null && getActivity() != null && !isPlaying && !isPlaybackBlocked) {
            if (requireActivity() instanceof HomeActivityRevamp) {
                DraggablePanel panel = ((HomeActivityRevamp) requireActivity()).getDraggablePanel();
                Objects.requireNonNull(panel);
                if (panel.isMinimized())
                    dismissPanel();
            }
            progressBar.setVisibility(View.GONE);

            ((HomeActivityRevamp) getActivity()).playNextVideo(fromScreen);
        }
    }

    /**
     * Used in PiP to strip the inline UI. The arrow is hidden and the controller disabled, not
     * just hidden, so taps cannot bring it back until content READY or an ad end re-enables it.
     */
    public void hideOverlays() {
        if (expandArrow != null) {
            expandArrow.setVisibility(View.GONE);
        }
        if (playerView != null) {
            playerView.hideController();
            playerView.setUseController(false);
        }
    }

    public void hideController() {
        if (playerView != null) {
            playerView.hideController();
        }
    }

    public void showController() {
        if (playerView != null) {
            playerView.showController();
        }
    }

    /**
     * Reports the play intent (playWhenReady false), so a buffering player that is set to play is
     * not paused. No player counts as not paused.
     */
    public boolean isPlayerPaused() {
        return exoPlayer != null && !exoPlayer.getPlayWhenReady();
    }

    public void setUseLocalPlayback(boolean useLocalPlayback) {
        this.useLocalPlayback = useLocalPlayback;
    }

    /**
     * Swaps in the replay button and rewinds to 0 without starting; comScore is told play here.
     */
    public void showReplay() {
        if (comscoreAnalytics != null) {
            comscoreAnalytics.notifyPlay();
        }
        playPauseButton.setVisibility(View.GONE);
        replayButton.setVisibility(View.VISIBLE);
        if (playerView != null) {
            playerView.hideController();
        }
        if (exoPlayer != null) {
            exoPlayer.seekTo(0L);
        }
    }

    /**
     * Runs at STATE_ENDED and at the web player's video_end. A blocked or invisible fragment mutes
     * and releases the player. In PiP, the activity gets replay_pip on API 26+. A visible fragment
     * shows the play icon, then either advances through minimizeToPanel (autoplay on, list source)
     * or shows the replay button (article detail with autoplay, autoplay off, or a custom source).
     */
    public void onPlaybackEnded() {


        if (comscoreAnalytics != null) {
            comscoreAnalytics.notifyEnd();
        }

        if (isPlaybackBlocked) {
            setVolume(0.0F);
            releasePlayer();
        } else if (isInPictureInPicture) {
            hideOverlays();
            if ((HomeActivityRevamp) getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((HomeActivityRevamp) requireActivity()).sendPipAction("replay_pip");
            }


        } else if (isAdded() && isVisible() && !isHidden()) {
            progressBar.setVisibility(View.GONE);
            isPlaying = false;
            playPauseButton.setImageResource(R.drawable.ic_play);
            // A minimized panel is dismissed before choosing between auto-advance and replay.
            if (fromScreen != null && getActivity() != null && !isPlaying && !isPlaybackBlocked
                    && requireActivity() instanceof HomeActivityRevamp) {
                DraggablePanel panel = ((HomeActivityRevamp) requireActivity()).getDraggablePanel();
                Objects.requireNonNull(panel);
                if (panel.isMinimized())
                    dismissPanel();
            }
            if (appPreferences != null && appPreferences.isAutoPlay() && !isCustomSource && !fromScreen.equalsIgnoreCase("fromArticleDetailvideo")) {
                minimizeToPanel();
            } else if (!isCustomSource && appPreferences != null && appPreferences.isAutoPlay()) {
                if (fromScreen.equalsIgnoreCase("fromArticleDetailvideo")) {
                    replayButton.setOnClickListener(new ReplayClickListener());
                    playPauseButton.setVisibility(View.GONE);
                    replayButton.setVisibility(View.VISIBLE);
                }
            } else {
                replayButton.setOnClickListener(new ReplayClickListener());
                playPauseButton.setVisibility(View.GONE);
                replayButton.setVisibility(View.VISIBLE);
            }
        } else {
            setVolume(0.0F);
            releasePlayer();
        }
    }

    /**
     * When connected, the thumbnail fades in over one second, fullscreen is hidden and the cast
     * label is shown. When disconnected, all three are reversed.
     */
    private void showCastOverlay(boolean isConnected) {
        if (isConnected) {
            thumbnailView.animate().alpha(1f).setDuration(1000L);
            fullscreenButton.setVisibility(View.INVISIBLE);
            castInfoText.setVisibility(View.VISIBLE);
        } else {
            thumbnailView.animate().alpha(0f).setDuration(1000L);
            fullscreenButton.setVisibility(View.VISIBLE);
            castInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the session and returns to LOCAL. The panel is shown, re-enabled for clicks and
     * maximized, the volume is restored unless the fragment is hidden or blocked, and the cast
     * overlay is removed.
     */
    private void resetToLocal() {
        castSession = null;
        if (getActivity() instanceof HomeActivityRevamp && ((HomeActivityRevamp) getActivity()).getDraggablePanel() != null) {
            ((HomeActivityRevamp) getActivity()).getDraggablePanel().setVisibility(View.VISIBLE);
            ((HomeActivityRevamp) getActivity()).getDraggablePanel().setClickToMaximizeEnabled(true);
            ((HomeActivityRevamp) getActivity()).getDraggablePanel().setClickToMinimizeEnabled(true);
            ((HomeActivityRevamp) getActivity()).getDraggablePanel().maximize();
        }
        playerMode = PlayerMode.LOCAL;
        if (isAdded() && !isHidden() && !isPlaybackBlocked) {
            setVolume(1.0F);
        }
        showCastOverlay(false);

    }

    /**
     * Forwards play to the receiver; with no session or media client it does nothing.
     */
    private void playRemote() {
        if (castSession != null) {
            RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                remoteMediaClient.play();
            }
        }
    }

    private void pauseRemote() {
        if (castSession != null) {
            RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                remoteMediaClient.pause();
            }
        }
    }

    /**
     * Seeks the receiver to position in milliseconds. Client errors are printed and ignored.
     */
    private void seekRemote(long position) {
        try {
            if (castSession != null) {
                MediaSeekOptions.Builder seekOptions = new MediaSeekOptions.Builder();
                seekOptions.setPosition(position);
                MediaSeekOptions options = seekOptions.build();
                castSession.getRemoteMediaClient().seek(options);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once the player has been released.
     */
    private void seekLocal(long time) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(time);
        }
    }

    private boolean isPlayWhenReady() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    /**
     * These remote checks return false with no session, but otherwise read the session's media
     * client directly.
     */
    private boolean isRemotePlaying() {
        return castSession != null && castSession.getRemoteMediaClient().isPlaying();
    }

    private boolean isRemotePaused() {
        return castSession != null && castSession.getRemoteMediaClient().isPaused();
    }

    private boolean isRemoteBuffering() {
        return castSession != null && castSession.getRemoteMediaClient().isBuffering();
    }

    /**
     * Chooses the start path from playerMode.
     */
    private void playSelected() {
        switch (playerMode) {
            case LOCAL:
                resetLocal();
                break;
            case REMOTE:
                startRemotePlayback();
                break;
            default:
                break;
        }
    }

    /**
     * Local start: rewinds to 0 and marks a source as pending, so a later cast status callback
     * does not re-prepare it.
     */
    private void resetLocal() {
        if (playerMode == PlayerMode.LOCAL) {
            showCastOverlay(false);
        }

        seekLocal(0L);
        isPendingLoad = true;
    }

    /**
     * Remote start: the local player is muted, prepared and held at 0 to follow the receiver. The
     * receiver is then seeked and loaded from 0 with autoplay.
     */
    private void startRemotePlayback() {
        seekLocal(0L);
        setVolume(0.0F);
        exoPlayer.prepare(buildMediaSource(videoUrl));
        isPendingLoad = true;
        seekRemote(0L);
        loadRemoteMedia(0L, true);
    }

    /**
     * Swaps the play/pause button for the replay button, provided both are bound.
     */
    public void setupReplayListener() {

        if (replayButton != null && playPauseButton != null) {
            replayButton.setOnClickListener(new ReplayClickListener());
            playPauseButton.setVisibility(View.GONE);
            replayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On phones, both shapes fit inside the view. On tablets, applyCoverScaling makes landscape
     * video fill the view. Article-detail playback keeps whatever mode is already set.
     */
    private void applyResizeMode() {

        if (!fromScreen.equalsIgnoreCase("fromArticleDetailvideo") && exoPlayer != null && playerView != null) {
            if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
                if (isPortraitVideo()) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                } else {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                }
            } else {
                applyCoverScaling();
            }
        }
    }

    /**
     * Landscape items use FILL, which stretches to the view's bounds, and portrait items use FIT.
     * The cropping scale mode is applied in both cases.
     */
    private void applyCoverScaling() {

        if (exoPlayer == null || playerView == null) return;

        if (isPortraitVideo()) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }

        exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

    }

    /**
     * True only for the exact string "9:16". "16:9", null, empty or other ratios such as "4:5"
     * count as landscape.
     */
    public boolean isPortraitVideo() {
        return !TextUtils.isEmpty(aspectRatio) && !aspectRatio.equals("16:9") && aspectRatio.equals("9:16");
    }

    /**
     * Makes the status bar transparent and sets FLAG_FULLSCREEN; applyFullscreenLayout clears that
     * flag when leaving fullscreen.
     */
    private void hideSystemUi() {
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Dismisses any existing dialog and builds a full-screen dialog that ignores back presses.
     * switchTargetView then moves the player's output from the inline view to the dialog's view.
     * The dialog is shown only if the player and both views exist.
     */
    public void switchToInline() {
        if (fullscreenDialog != null) {
            fullscreenDialog.dismiss();
            fullscreenDialog = null;
        }

        try {
            fullscreenDialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                @Deprecated
                public void onBackPressed() {

                }
            };
            fullscreenDialog.setContentView(R.layout.layout_fullscreen_video_player);

            StyledPlayerView fullscreenPlayerView = fullscreenDialog.findViewById(R.id.fullScreenViewPlayerContainer);
            if (exoPlayer != null && playerView != null && fullscreenPlayerView != null) {
                // Moves the player from the inline view to the dialog view
                StyledPlayerView.switchTargetView(exoPlayer, playerView, fullscreenPlayerView);

                fullscreenDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the player from the dialog's view back to the inline view and dismisses the dialog.
     * With no dialog it does nothing.
     */
    public void openFullscreenDialog() {
        if (fullscreenDialog == null) return;

        StyledPlayerView fullscreenPlayerView = fullscreenDialog.findViewById(R.id.fullScreenViewPlayerContainer);
        if (exoPlayer != null && playerView != null && fullscreenPlayerView != null) {
            // Moves the player from the dialog view back to the inline view
            StyledPlayerView.switchTargetView(exoPlayer, fullscreenPlayerView, playerView);
        }

        if (fullscreenDialog != null) {
            fullscreenDialog.dismiss();
            fullscreenDialog = null;
        }
    }

    /**
     * Delivered on the main thread between onStart and onStop. Only the value resume restarts
     * playback; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextValue event) {
        if (event.value.equals("resume")) {
            play();
        }
    }

    /**
     * Web player events. Ad or video start hides the spinner and marks playing. An error hides the
     * spinner and marks not playing. video_end runs the same end handling as ExoPlayer, and a
     * fullscreen request toggles this fragment's fullscreen.
     */
    @Override
    public void onEvent(@NonNull PlayerEvent playerEvent) {
        String playerEventName = playerEvent.getName();
        switch (playerEventName) {
            case "ad_start":
            case "video_start":
                progressBar.setVisibility(View.GONE);
                isPlaying = true;
                replayButton.setVisibility(View.GONE);
                break;
            case "error":
                progressBar.setVisibility(View.GONE);
                isPlaying = false;
                replayButton.setVisibility(View.GONE);
                break;
            case "video_end":
                onPlaybackEnded();
                break;
            case "fullscreen_toggle_requested":
                toggleFullscreen();
                break;
            default:
                break;
        }
    }

    /**
     * Rewinds to 0 and brings back the play/pause button. After STATE_ENDED ExoPlayer keeps
     * playWhenReady, so the seek starts playback again.
     */
    private class ReplayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            replayButton.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.drawable.ic_pause);
            if (null != exoPlayer) {
                exoPlayer.seekTo(0L);
            }
        }
    }

    /**
     * Mini-controller broadcasts. PlayVideo true plays and refreshes the casting label; false
     * pauses locally and shows the paused label. Intents without the extra are ignored.
     */
    private class MiniControllerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("PlayVideo")) {
                if (intent.getBooleanExtra("PlayVideo", false)) {
                    play();
                    updateCastInfo(VideoDetailFragment.this);
                } else {
                    pauseLocal();
                    getCastInfoText(VideoDetailFragment.this).setText(getActivity().getString(R.string.cast_is_paused));
                }
            }
        }

    }

    /**
     * Bridges seek-bar scrubbing to comScore and, in REMOTE mode, to the receiver. At most one
     * status callback from this listener stays registered: each scrub unregisters the previous one
     * before adding its own.
     */
    private final class SeekBarScrubListener implements TimeBar.OnScrubListener {
        private RemoteMediaClient.Callback scrubCallback;

        @Override
        public void onScrubStart(@NonNull TimeBar view, long pos) {
            if (getComscoreAnalytics(VideoDetailFragment.this) != null) {
                getComscoreAnalytics(VideoDetailFragment.this).notifySeekStart();
            }
        }

        @Override
        public void onScrubMove(@NonNull TimeBar view, long pos) {
        }

        @Override
        public void onScrubStop(@NonNull TimeBar view, long pos, boolean canceled) {

            // The local player is seeked in every mode, so its position matches the bar.
            setSeekPosition(VideoDetailFragment.this, pos);
            seekLocalFrom(VideoDetailFragment.this, getSeekPosition(VideoDetailFragment.this));
            switch (getPlayerMode(VideoDetailFragment.this)) {
                case LOCAL:
                    seekLocalFrom(VideoDetailFragment.this, getSeekPosition(VideoDetailFragment.this));
                    break;
                case REMOTE:
                    seekLocalFrom(VideoDetailFragment.this, getSeekPosition(VideoDetailFragment.this));
                    pauseLocal();
                    if (scrubCallback != null) {
                        castSession.getRemoteMediaClient().unregisterCallback(scrubCallback);
                    }
                    // Mirrors receiver state into the local player and the label. Unlike
                    // loadRemoteMedia's callback, it stays registered until the next scrub
                    // replaces it.
                    scrubCallback = new RemoteMediaClient.Callback() {
                        @Override
                        public void onStatusUpdated() {
                            super.onStatusUpdated();

                            if (VideoDetailFragment.this.isResumed()) {
                                if (isRemotePlayingState(VideoDetailFragment.this)) {
                                    setPlaybackState(VideoDetailFragment.this, PlaybackState.PLAYING);
                                    play();
                                    updateCastInfo(VideoDetailFragment.this);
                                } else if (isRemotePausedState(VideoDetailFragment.this)) {
                                    pauseLocal();
                                    setPlaybackState(VideoDetailFragment.this, PlaybackState.PAUSED);
                                    getCastInfoText(VideoDetailFragment.this).setText(DraroTorApplication.getInstance().getString(R.string.cast_is_paused));
                                } else if (isRemoteBufferingState(VideoDetailFragment.this)) {
                                    pauseLocal();
                                    setPlaybackState(VideoDetailFragment.this, PlaybackState.BUFFERING);
                                    getCastInfoText(VideoDetailFragment.this).setText(DraroTorApplication.getInstance().getString(R.string.cast_is_loading));
                                } else {
                                    setPlaybackState(VideoDetailFragment.this, PlaybackState.IDLE);
                                    getCastInfoText(VideoDetailFragment.this).setText(DraroTorApplication.getInstance().getString(R.string.cast_is_loading));
                                }
                                getCastInfoText(VideoDetailFragment.this).setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onMetadataUpdated() {
                            super.onMetadataUpdated();
                        }

                        @Override
                        public void onQueueStatusUpdated() {
                            super.onQueueStatusUpdated();
                        }

                        @Override
                        public void onPreloadStatusUpdated() {
                            super.onPreloadStatusUpdated();
                        }

                        @Override
                        public void onSendingRemoteMediaRequest() {
                            super.onSendingRemoteMediaRequest();
                        }

                        @Override
                        public void onAdBreakStatusUpdated() {
                            super.onAdBreakStatusUpdated();
                        }
                    };
                    castSession.getRemoteMediaClient().registerCallback(scrubCallback);

                    // The remote seek is sent after the callback is registered, so the resulting
                    // status updates reach it.
                    seekRemoteFrom(VideoDetailFragment.this, getSeekPosition(VideoDetailFragment.this));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Where playback runs: on this device, or on the cast receiver with the local player
     * following.
     */
    public enum PlayerMode {
        LOCAL, REMOTE
    }

    /**
     * Receiver state mirrored from the cast callbacks; IDLE is set only by the scrub listener's
     * callback.
     */
    public enum PlaybackState {
        PLAYING,
        PAUSED,
        BUFFERING,
        IDLE
    }
}
