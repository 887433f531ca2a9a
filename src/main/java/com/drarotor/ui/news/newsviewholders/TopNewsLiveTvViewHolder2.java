/*
 * Shows a news-feed widget of live TV channels as tabs above a single ExoPlayer, with optional IMA
 * pre-roll ads and mute, play/pause and share controls. bindData builds one tab per channel.
 * Selecting a tab stores that channel's stream URL in currentUrl and rebuilds the player and ads
 * loader through resetAndLoad, loadChannel and initPlayer. The flags isPlaying, playRequested,
 * isLoaded, autoPlayEnabled and isFreshLoad are shared by the click handlers, the player and ad
 * callbacks, and the public pause, resume and visibility methods that outside code calls. bindData
 * must run before any tab is selected, because loadChannel reads newsData. Audio focus is
 * requested only when the user starts playback, and losing it pauses the stream.
 */
package com.drarotor.ui.news.newsviewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.podcast.landalio.LandaLioFragment;
import com.drarotor.ui.savedcontent.SavedContentCallback;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.widget.ChannelList;
import com.drarotor.vo.topnews.widget.MultiLiveTv;

import java.util.List;

/**
 * The same instance receives button clicks and tab changes. It keeps one ExoPlayer and one
 * ImaAdsLoader in fields, and both are replaced on each channel change.
 */
public class TopNewsLiveTvViewHolder2 extends BaseNewsViewHolder implements View.OnClickListener, TabLayout.OnTabSelectedListener, SavedContentCallback {

    private final Context context;
    private final View view;
    private final CustomFontTextView titleText;
    private final TabLayout tabLayout;
    private final ImageView muteButton;
    private final ImageView playPauseButton;
    private final ProgressBar loadingBar;

    private final NewsListener listener;
    private final ImageView shareButton;

    private final ImageView fullscreenButton;
    private View rootView;

    private DataSource.Factory dataSourceFactory;

    protected ProgressBar progressBar;
    private FrameLayout videoContainer;

    private StyledPlayerView playerView;
    private MediaSource mediaSource;
    private ExoPlayer player;
    private ImaAdsLoader adsLoader;
    private TrackSelector trackSelector;
    private AudioManager audioManager;
    private AudioFocusRequest audioFocusRequest;

    /**
     * Holds the stream URL of the last selected channel whose code was non-empty. A tab with an
     * empty code keeps the previous URL, and the field stays null until some channel supplies one.
     */
    private String currentUrl = null;
    private boolean isPlaying = false;
    /**
     * Set by startPlayback or setPlayRequested(true). While it is false, onTracksChanged forces
     * the player paused. resumePlayback and onVisibilityChanged restart playback only when it is
     * true.
     */
    private boolean playRequested = false;
    private boolean isMuted = false;
    /**
     * Set by startPlayback and cleared by pausePlayback and resetState. Visibility and resume
     * calls are ignored while it is false, so scrolling does not undo an explicit pause.
     */
    private boolean isLoaded = false;
    private boolean autoPlayEnabled = true;
    /**
     * True from each bindData until the first loadChannel finishes. The channel loaded by the
     * initial tab selection therefore waits paused, while later tab switches start playing at
     * once.
     */
    private boolean isFreshLoad = true;

    /**
     * Runs 2000 ms after scheduleHideControls. It hides the play/pause button only if playback is
     * still running at that moment; otherwise the button stays visible so the user can restart.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideScheduled = false;
            if (isPlaying) {
                playPauseButton.setVisibility(View.INVISIBLE);
            } else {
                playPauseButton.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Prevents the runnable from being queued twice. scheduleHideControls posts only while this is
     * false, and the runnable clears it when it runs.
     */
    private boolean hideScheduled;


    FragmentManager fragmentManager;
    private NewsData newsData;

    /**
     * Looks up the views once and hides the fullscreen button and the top view. Only mute and
     * play/pause get click handlers here; the share handler is attached in bindData.
     */
    TopNewsLiveTvViewHolder2(View view, Context context, NewsListener listener) {
        super(view);
        this.context = context;
        this.view = view;
        this.listener = listener;


        tabLayout = view.findViewById(R.id.tabLayout);
        titleText = view.findViewById(R.id.tv_widget_main_title);
        progressBar = view.findViewById(R.id.progressBar);
        playerView = view.findViewById(R.id.playerView);
        shareButton = view.findViewById(R.id.iv_widget_share);
        loadingBar = view.findViewById(R.id.loader_video);
        view.findViewById(R.id.expoxTopView).setVisibility(View.GONE);

        playPauseButton = view.findViewById(R.id.iv_play_pause_button);
        muteButton = view.findViewById(R.id.iv_mute_button);
        fullscreenButton = view.findViewById(R.id.fullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.GONE);
        }

        muteButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
    }

    /**
     * Passed to the AudioFocusRequest built in requestAudioFocus, so focus changes reach
     * onAudioFocusChanged.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener =
            focusChange -> onAudioFocusChanged(focusChange);

    /**
     * Only permanent and transient focus loss pause the stream; gain and ducking changes are
     * ignored. pauseLiveTv keeps isLoaded and playRequested, so resumePlayback can restart the
     * stream later.
     */
    private void onAudioFocusChanged(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pauseLiveTv();
                break;
        }
    }

    @Override
    public void showEmptyMessage(String message) {
    }

    /**
     * Clears the play flags first so that later visibility or resume calls do nothing. Then it
     * releases the ads loader and the player, and releasePlayer also abandons audio focus.
     */
    public void onDestroyView() {
        resetState();
        if (adsLoader != null) {
            adsLoader.release();
        }
        releasePlayer();
    }

    @Override
    public void bindData(NewsData newsData, int position) {
        // Set before the null check, so even a bind with null data marks the next channel load as
        // fresh.
        isFreshLoad = true;
        if (newsData == null) return;

        this.newsData = newsData;

        if (newsData.getPrimaryNews().getMultilivetvwdgets() != null) {
            if (newsData.getPrimaryNews().getMultilivetvwdgets().getChannelList() != null &&
                    newsData.getPrimaryNews().getMultilivetvwdgets().getChannelList().size() > 0) {
                int totalChannelCount = newsData.getPrimaryNews().getMultilivetvwdgets().getChannelList().size();
                if (titleText != null && newsData.getPrimaryNews().getMultilivetvwdgets().getTilte() != null) {
                    titleText.setText(newsData.getPrimaryNews().getMultilivetvwdgets().getTilte());
                }
                List<ChannelList> stationList = newsData.getPrimaryNews().getMultilivetvwdgets().getChannelList();
                // The listener is attached before the tabs are rebuilt. TabLayout selects the
                // first tab added to an empty layout, which calls onTabSelected for channel 0 and
                // loads it paused, because isFreshLoad is still true.
                tabLayout.addOnTabSelectedListener(this);
                tabLayout.removeAllTabs();
                for (int i = 0 ;i < totalChannelCount;i++) {
                   tabLayout.addTab(tabLayout.newTab().setText(stationList.get(i).getName()));
                    if (i != totalChannelCount - 1) {
                        // The first child of the TabLayout is its tab strip, and child i of the
                        // strip is tab i. Every tab except the last gets a 6 px right margin: with
                        // three channels, tabs 0 and 1 get the gap and tab 2 gets none.
                        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                        ViewGroup.MarginLayoutParams tabParams = (ViewGroup.MarginLayoutParams) tabStrip.getChildAt(i).getLayoutParams();
                        tabParams.setMargins(0, 0, 6, 0);
                    }
                }
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }

            // Share is hidden only when disableShare is exactly "1"; null, empty or any other
            // value shows the button.
            if (newsData.getPrimaryNews().getMultilivetvwdgets().getDisableShare() != null && !TextUtils.isEmpty(newsData.getPrimaryNews().getMultilivetvwdgets().getDisableShare()) && newsData.getPrimaryNews().getMultilivetvwdgets().getDisableShare().equals("1")) {
                if (shareButton != null) {
                    shareButton.setVisibility(View.GONE);
                }
            } else if (shareButton != null) {
                shareButton.setVisibility(View.VISIBLE);
            }
            if (shareButton != null) {
                shareButton.setOnClickListener(this::onShareClicked);
            }

        }
    }

    private void onShareClicked(View v) {
        shareStream();
    }

    /**
     * loadChannel calls this after every load, and each call replaces the previous touch listener
     * on the player view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener() {
        playerView.setOnTouchListener(this::onPlayerTouch);
    }

    /**
     * Touching the video reveals a hidden play/pause button and, while playing, schedules it to
     * hide again. Returning false leaves the touch unconsumed, so the player view still handles
     * it.
     */
    private boolean onPlayerTouch(View v, MotionEvent event) {
        if (playPauseButton.getVisibility() == View.GONE || playPauseButton.getVisibility() == View.INVISIBLE) {
            playPauseButton.setVisibility(View.VISIBLE);
            if (isPlaying) {
                scheduleHideControls();
            }
        }
        return false;
    }

    /**
     * Play/pause toggles on the isPlaying field, not on the player's own state. Every path that
     * starts or stops playback must therefore keep that flag in step.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_mute_button) {
            toggleMute();
        } else if (id == R.id.iv_play_pause_button) {
            if (isPlaying) {
                pausePlayback();
            } else {
                startPlayback();
                scheduleHideControls();
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int tabSelected = tab.getPosition();
        videoContainer = view.findViewById(R.id.videoContainerLayout);
        videoContainer.setVisibility(View.VISIBLE);
        // The tab position indexes the channel list directly, because bindData created exactly one
        // tab per list entry, in list order.
        if (newsData != null && newsData.getPrimaryNews().getMultilivetvwdgets() != null && newsData.getPrimaryNews().getMultilivetvwdgets().getChannelList() != null && newsData.getPrimaryNews().getMultilivetvwdgets().getChannelList().get(tabSelected) != null) {
            if (!TextUtils.isEmpty(newsData.getPrimaryNews().getMultilivetvwdgets().getChannelList().get(tabSelected).getLivetvcode())) {
                currentUrl = newsData.getPrimaryNews().getMultilivetvwdgets().getChannelList().get(tabSelected).getLivetvcode();
            }
        }
        // Reloads even when the URL is unchanged; for example, a channel with an empty code
        // reloads the previous stream.
        resetAndLoad(currentUrl);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Public pause for outside callers and for focus loss. Unlike pausePlayback, it leaves
     * isLoaded, playRequested and audio focus untouched, so resumePlayback or
     * onVisibilityChanged(true) can start the stream again. It does nothing when no player exists.
     */
    public void pauseLiveTv() {
        if (player != null) {
            isPlaying = false;
            player.setPlayWhenReady(false);
            playPauseButton.setImageResource(R.drawable.ic_video_play_big);
            playPauseButton.setVisibility(View.VISIBLE);
            AppLogger.logDebug("Paused LiveTV widget on home screen");
        }
    }

    /**
     * Both branches need isLoaded and a player. With playRequested true, playback follows
     * visibility: fully visible plays and partly visible pauses. Without a request, the player is
     * only ever paused, when it scrolls partly out of view.
     */
    public void onVisibilityChanged(boolean fullyVisible) {
        if (isLoaded && player != null && playRequested) {
            setPlaybackActive(fullyVisible);
        } else if (isLoaded && player != null && !fullyVisible) {
            setPlaybackActive(false);
        }
    }

    /**
     * Skips while an ad is playing so the ad is left alone. The host activity is notified even
     * when autoplay is disabled, but the stream only starts when autoplay is enabled.
     */
    public void resumePlayback() {
        if (player != null && isLoaded && !player.isPlayingAd() && playRequested) {
            notifyHomeActivity();
            if (autoPlayEnabled) {
                isPlaying = true;
                player.setPlayWhenReady(true);
                playPauseButton.setImageResource(R.drawable.ic_audio_pause);
                playPauseButton.setVisibility(View.INVISIBLE);
                scheduleHideControls();
            }
        }
    }

    /**
     * Builds a new track selector, IMA ads loader and ExoPlayer on every call and overwrites the
     * fields. The previous player and loader must therefore already be released.
     */
    private void initPlayer(boolean autoPlay, String url) {
        DefaultTrackSelector selector = new DefaultTrackSelector(DraroTorApplication.getInstance().getApplicationContext(), new AdaptiveTrackSelection.Factory());

        // The ad plays in the same player view, so this callback keeps the play/pause, mute and
        // loading views in step with ad playback.
        adsLoader = new ImaAdsLoader.Builder(context).setVideoAdPlayerCallback(new VideoAdPlayer.VideoAdPlayerCallback() {
            @Override
            public void onLoaded(@NonNull AdMediaInfo adMediaInfo) {
                AppLogger.logDebugTagged("loadDfpAds topnews livetv", "onLoaded");
            }

            @Override
            public void onContentComplete() {
            }

            // On an ad error, the loader and player are discarded and rebuilt with autoplay on for
            // currentUrl. The rebuilt player is prepared from createMediaSource with a plain item,
            // so the stream then plays without a pre-roll.
            @Override
            public void onError(@NonNull AdMediaInfo adMediaInfo) {
                AppLogger.logDebugTagged("loadDfpAds topnews livetv", "onError");
                playPauseButton.setVisibility(View.VISIBLE);
                muteButton.setVisibility(View.VISIBLE);
                scheduleHideControls();
                if (adsLoader != null) {
                    adsLoader.release();
                }
                if (player != null) {
                    player.removeListener(playerListener);
                    player.release();
                }
                initPlayer(true, currentUrl);
            }

            @Override
            public void onVolumeChanged(@NonNull AdMediaInfo adMediaInfo, int volume) {

            }

            @Override
            public void onAdProgress(@NonNull AdMediaInfo adMediaInfo, @NonNull VideoProgressUpdate videoProgressUpdate) {

            }

            @Override
            public void onBuffering(@NonNull AdMediaInfo adMediaInfo) {

            }

            // Marks playback as running, so a press of the play/pause button pauses instead of
            // starting again.
            @Override
            public void onPlay(@NonNull AdMediaInfo adMediaInfo) {
                AppLogger.logDebugTagged("loadDfpAds topnews livetv", "onPlay");
                loadingBar.setVisibility(View.GONE);
                playPauseButton.setVisibility(View.VISIBLE);
                muteButton.setVisibility(View.VISIBLE);
                isPlaying = true;
            }

            @Override
            public void onPause(@NonNull AdMediaInfo adMediaInfo) {
                isPlaying = false;
            }

            @Override
            public void onResume(@NonNull AdMediaInfo adMediaInfo) {
                loadingBar.setVisibility(View.GONE);
                isPlaying = true;
            }

            // isPlaying is left unchanged here, so the content that follows the ad inherits the
            // running state.
            @Override
            public void onEnded(@NonNull AdMediaInfo adMediaInfo) {
                AppLogger.logDebugTagged("loadDfpAds topnews livetv", "onEnded");
                muteButton.setVisibility(View.VISIBLE);
                scheduleHideControls();
            }
        }).build();

        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);
        // The ads loader is supplied through a provider that reads the field, so items prepared
        // later by this factory use whichever loader is current. The player view hosts the ad UI.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(this::getAdsLoader).setAdViewProvider(playerView);

        player = new ExoPlayer.Builder(DraroTorApplication.getInstance().getApplicationContext()).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(selector).build();
        player.addListener(playerListener);
        // ImaAdsLoader must be given its player before any ad can play.
        adsLoader.setPlayer(player);

        // With a null URL, the player is built but neither prepared nor attached to the view.
        if (url != null) {
            // Prepares the stream from createMediaSource. loadChannel then replaces this with a
            // MediaItem that may carry an ad configuration.
            player.prepare(createMediaSource(url));
            if (playerView == null) {
                playerView = rootView.findViewById(R.id.playerView);
            }
            playerView.setVisibility(View.VISIBLE);
            playerView.setPlayer(player);
            player.seekTo(0);
            player.setPlayWhenReady(autoPlay);
            playerView.setUseController(false);
            playerView.hideController();

            playerView.setResizeMode(3);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(1).setContentType(3).build();
            // Passing false tells ExoPlayer not to handle audio focus itself; this class requests
            // and abandons focus in requestAudioFocus and abandonAudioFocus.
            player.setAudioAttributes(audioAttributes, false);
        }
    }

    /**
     * Releases and clears the ads loader even when no player exists yet. loadChannel's own release
     * step covers the loader only when a player is present.
     */
    private void resetAndLoad(String url) {
        if (adsLoader!= null) {
            adsLoader.release();
            adsLoader = null;
        }
        loadChannel(url);
    }

    /**
     * Tears down the current player and builds a paused one for the URL. It then loads the URL
     * with or without a pre-roll and uses isFreshLoad to decide whether to start. newsData must
     * already be set by bindData.
     */
    private void loadChannel(String url) {
        if (player != null) {
            player.stop();
            player.removeListener(playerListener);
            player.release();
            if (adsLoader != null) {
                adsLoader.release();
                adsLoader = null;
            }
        }
        initPlayer(false, url);
        playerView.requestFocus();

        // A pre-roll is used only when the widget's flag is exactly "1".
        String enableDfpLiveTvWidgetAd = newsData.getPrimaryNews().getMultilivetvwdgets().getPrerolEnabled();
        if (!TextUtils.isEmpty(enableDfpLiveTvWidgetAd) && enableDfpLiveTvWidgetAd.equals("1")) {
            loadWithPreRollAd(url);
        } else {
            AppLogger.logDebugTagged("TopNewsLiveTv Widget", "pre-roll Ad disabled");
            loadWithoutAd(url);
        }

        player.seekTo(0);
        playerView.setVisibility(View.VISIBLE);
        isPlaying = true;
        // A fresh load leaves the player paused with the play icon. Any later load, such as a tab
        // switch, plays at once and shows the pause icon, which hides after 2000 ms.
        if (!isFreshLoad) {
            player.setPlayWhenReady(true);
            playPauseButton.setImageResource(R.drawable.ic_audio_pause);
            playPauseButton.setVisibility(View.VISIBLE);
            scheduleHideControls();
        } else {
            player.setPlayWhenReady(false);
            playPauseButton.setImageResource(R.drawable.ic_video_play_big);
            playPauseButton.setVisibility(View.VISIBLE);
        }
        setTouchListener();
        isFreshLoad = false;
    }

    /**
     * The configuration argument is ignored; the factory gets the loader stored in the field at
     * the moment the item is prepared.
     */
    private AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    /**
     * The VAST tag URL comes from stored preferences. Attaching it as the item's ads configuration
     * makes the IMA loader request the pre-roll and play it before the stream.
     */
    private void loadWithPreRollAd(String url) {
        String vastTag = com.drarotor.util.AppPreferences.getInstance(DraroTorApplication.getInstance()).getLiveTvWidgetVastTag();
        MediaItem mediaItem = new MediaItem.Builder().setUri(url).setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(vastTag)).build()).build();
        player.setMediaItem(mediaItem);
        player.prepare();
    }

    /**
     * A plain item with no ads configuration, so the ads loader is never asked for ads.
     */
    private void loadWithoutAd(String url) {
        MediaItem mediaItem = new MediaItem.Builder().setUri(url).build();
        player.setMediaItem(mediaItem);
        player.prepare();
    }

    /**
     * Picks the source type from the text after the last dot, matched case-insensitively:
     * ".../index.m3u8" gives "m3u8" and an HLS source, and "clip.MP4" gives a progressive source.
     * Any other ending falls to the progressive source. That includes a query string such as
     * "index.m3u8?t=1", whose extension is "m3u8?t=1", and a URL with no dot, where lastIndexOf
     * returns -1 and the whole URL is used. The data source factory and source are also kept in
     * fields.
     */
    private MediaSource createMediaSource(String url) {
        final String mediaSourceUrl = url;
        dataSourceFactory = new DefaultDataSourceFactory(com.drarotor.application.DraroTorApplication.getInstance().getApplicationContext(), Util.getUserAgent(com.drarotor.application.DraroTorApplication.getInstance().getApplicationContext(), com.drarotor.application.DraroTorApplication.getInstance().getString(R.string.app_name)));
        String extension = url.substring(url.lastIndexOf(".") + 1);
        if (extension.equalsIgnoreCase("mp4")) {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(mediaSourceUrl)));
        } else if (extension.equalsIgnoreCase("m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(mediaSourceUrl)));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(mediaSourceUrl)));
        }
        return mediaSource;
    }

    /**
     * User pause. With no player, a paused one is built for currentUrl. Clearing isLoaded stops
     * onVisibilityChanged and resumePlayback from restarting it, and audio focus is given back.
     */
    private void pausePlayback() {
        if (player == null) {
            initPlayer(false, currentUrl);
        } else {
            player.setPlayWhenReady(false);
        }
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.ic_video_play_big);
        isPlaying = false;
        isLoaded = false;
        abandonAudioFocus();
    }

    /**
     * Acts only on API 26 and above, and only after requestAudioFocus has stored both the manager
     * and the request; otherwise there is nothing to abandon.
     */
    private void abandonAudioFocus() {
        if (audioManager != null && audioFocusRequest != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        }
    }

    /**
     * The choice is remembered in isMuted so that startPlayback can reapply silence to a player
     * built after the toggle. The icon changes even when no player exists.
     */
    private void toggleMute() {
        if (!isMuted) {
            isMuted = true;
            if (player != null) {
                player.setVolume(0f);
            }
            muteButton.setBackground(ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.ic_volume_off));
        } else {
            isMuted = false;
            if (player != null) {
                player.setVolume(1f);
            }
            muteButton.setBackground(ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.ic_volume_up));
        }
    }

    /**
     * At most one hide is pending at a time. A call while one is pending does not restart the 2000
     * ms delay.
     */
    private void scheduleHideControls() {
        if (playPauseButton != null && !hideScheduled) {
            hideScheduled = true;
            playPauseButton.postDelayed(hideControlsRunnable, 2000);
        }
    }

    /**
     * Sets isPlaying first, even without a player. It changes the player only when its
     * playWhenReady differs from the wanted state, and starting also needs autoplay enabled. With
     * no player, one is built for currentUrl that starts only if active is true.
     */
    private void setPlaybackActive(boolean active) {
        isPlaying = active;
        if (player != null) {
            if (active) {
                if (!player.getPlayWhenReady() && autoPlayEnabled) {
                    player.setPlayWhenReady(true);
                    playPauseButton.setImageResource(R.drawable.ic_audio_pause);
                    scheduleHideControls();
                    notifyHomeActivity();
                }
            } else if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
                playPauseButton.setImageResource(R.drawable.ic_video_play_big);
            }
        } else {
            initPlayer(active, currentUrl);
        }
    }

    /**
     * Builds share data from the widget's title, description, section and list position, with type
     * "widget" and no image. The cast requires the context to be a FragmentActivity.
     */
    private void shareStream() {
        if (newsData != null) {
            MultiLiveTv multiLiveTv = newsData.getPrimaryNews().getMultilivetvwdgets();
            if (multiLiveTv != null) {
                ShareData shareData = new ShareData();
                if (context != null) {
                    shareData.setItemDesc(multiLiveTv.getShareDesc());
                    shareData.setMainCategoryId(newsData.getPrimaryNews().getMultilivetvwdgets().getNewsListSection());
                    shareData.setPosition(multiLiveTv.getNewsListPosition());
                    shareData.setImageUrl(null);
                    shareData.setItemTitle(multiLiveTv.getTilte());
                    shareData.setItemType("widget");
                    shareData.setContentUrl(context.getString(R.string.empty));
                    ShareHelper.shareFromSource((FragmentActivity) context, shareData);
                }
            }
        }
    }

    /**
     * Releasing sets player to null, so startPlayback or setPlaybackActive build a fresh player
     * afterwards. The ads loader is not touched here. A second call only abandons focus again and
     * skips the rest.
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
     * With both flags false, onVisibilityChanged and resumePlayback do nothing until startPlayback
     * runs again.
     */
    private void resetState() {
        isLoaded = false;
        playRequested = false;
    }

    /**
     * Focus is requested only on API 26 and above, through AudioFocusRequest. Below that,
     * audioManager and audioFocusRequest stay null, so abandonAudioFocus skips as well. Delayed
     * gain is accepted, and the result is only logged, so playback goes ahead whether or not focus
     * is granted. Any exception is printed and swallowed.
     */
    private void requestAudioFocus() {
        try {
            android.media.AudioAttributes audioAttributes = new android.media.AudioAttributes
                    .Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioAttributes != null) {
                audioFocusRequest = new AudioFocusRequest
                        .Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(audioFocusListener)
                        .build();
                audioManager = (AudioManager) DraroTorApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int focusRequested = audioManager.requestAudioFocus(audioFocusRequest);
                    if (focusRequested == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        AppLogger.logDebugTagged("TopNewsLiveTVViewHolder", "AUDIOFOCUS_REQUEST_GRANTED");
                    } else if (focusRequested == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                        AppLogger.logDebugTagged("TopNewsLiveTVViewHolder", "AUDIOFOCUS_REQUEST_FAILED");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while autoplay is disabled. Otherwise it marks the widget loaded and requested,
     * then resumes the existing player or builds one that starts at once for currentUrl. Either
     * way a player exists afterwards for the mute step.
     */
    private void startPlayback() {
        requestAudioFocus();
        if (autoPlayEnabled) {
            isLoaded = true;
            playRequested = true;
            if (player != null) {
                isPlaying = true;
                player.setPlayWhenReady(true);
                notifyHomeActivity();
            } else {
                initPlayer(true, currentUrl);
            }
            if (isMuted) {
                player.setVolume(0f);
            }
            playPauseButton.setImageResource(R.drawable.ic_audio_pause);
            playPauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener instance is shared by every player built here, and each teardown removes it
     * before release.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            // The error kinds are told apart by ExoPlaybackException's type, not by the error code
            if (!(error instanceof ExoPlaybackException)) {
                return;
            }
            // Source, renderer and unexpected errors all release the player. Any other error type
            // is ignored and leaves the player as it is.
            switch (((ExoPlaybackException) error).type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    AppLogger.logDebugTagged("onPlayerError", "TYPE_SOURCE: " + error.getMessage());
                    releasePlayer();
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    releasePlayer();
                    AppLogger.logDebugTagged("onPlayerError", "TYPE_RENDERER: " + error.getMessage());
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    releasePlayer();
                    AppLogger.logDebugTagged("onPlayerError", "TYPE_UNEXPECTED: " + error.getMessage());
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Uses the older combined state callback: buffering shows the loader and hides the
            // controller, and ready hides the loader.
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    loadingBar.setVisibility(View.VISIBLE);
                    playerView.hideController();
                    break;
                case Player.STATE_READY:
                    loadingBar.setVisibility(View.GONE);
                    playerView.showController();
                    // Pause a podcast that is still playing once the live stream is ready
                    if (player.isPlaying() && LandaLioFragment.Companion.isPlayerActive() && LandaLioFragment.playerController.getPlaybackState() == 3) {
                        LandaLioFragment.playerController.pause();
                    }
            }
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            // With no play request, any track change forces the player paused. A tab switch that
            // loadChannel starts playing is therefore paused again once its tracks are reported,
            // unless startPlayback or setPlayRequested(true) set the flag first.
            if (!playRequested) {
                if (player != null) {
                    isPlaying = false;
                    player.setPlayWhenReady(false);
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

        }
    };

    /**
     * The cast requires the context to be HomeActivityRevamp; onLiveTvWidgetPlay is called on it
     * each time this widget starts playback.
     */
    private void notifyHomeActivity() {
        if (context != null) {
            ((HomeActivityRevamp) context).onLiveTvWidgetPlay();
        }
    }

    /**
     * With autoplay off, startPlayback does nothing, and resumePlayback and setPlaybackActive
     * never start the stream. setPlaybackActive(false) can still pause it.
     */
    public void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
    }

    /**
     * Lets the host mark playback as requested without a click. This enables onVisibilityChanged
     * and resumePlayback and stops onTracksChanged from pausing the player.
     */
    public void setPlayRequested(boolean requested) {
        playRequested = requested;
    }


}
