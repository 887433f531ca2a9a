/*
 * Shows a vertical list of embedded videos, one inflated row per entry, each bound to a ViewHolder
 * kept as the row's tag. Tapping a row's play button tears down whatever the shared currentHolder
 * was playing, makes that row current, and loads a Facebook instream ad first. When that ad
 * errors, finishes or is clicked, playVideo builds an ExoPlayer for the row's HLS stream and adds
 * IMA ads from the ad tag only when the Facebook ad did not play. The fullscreen button resizes
 * the active row and hides the others, telling an optional callback; onPause and onDestroy let the
 * host stop the current row.
 */
package com.drarotor.articledetail.story;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InstreamVideoAdListener;
import com.facebook.ads.InstreamVideoAdView;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.R;
import com.drarotor.Utils.UIUtils;
import com.drarotor.Utils.Utils;
import com.drarotor.core.impl.details.VideopartsMp4;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;

import java.util.List;

public class EmbeddedList extends LinearLayout {

    /**
     * Built once from the screen width: normal height is 4/7 of the width, fullscreen height
     * equals it, so a 1080-pixel screen gives 4320/7 = 617 (integer division) and 1080.
     */
    private final RelativeLayout.LayoutParams normalParams;
    private final RelativeLayout.LayoutParams fullscreenParams;
    /**
     * Set only by the first addItems call; each holder reads its poster and stream URL from here
     * by position.
     */
    List<VideopartsMp4> videoEmbeds;
    /**
     * The row last started by a play tap, null until then; teardown, the fullscreen analytics
     * labels and every player and ad callback read its position.
     */
    private ViewHolder currentHolder;
    private gofullscreenCallback callback;
    /**
     * Screen width in pixels, taken from the x of UIUtils.getScreenSize.
     */
    private final int width;

    public EmbeddedList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        Point point = UIUtils.getScreenSize(context);
        width = point.x;
        normalParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width * 4) / 7);
        fullscreenParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
    }

    /**
     * Only the first call takes effect; any later call returns without touching the list or the
     * rows.
     */
    public void addItems(List<VideopartsMp4> videoEmbeds) {

        if (this.videoEmbeds == null) {
            // Must be assigned before the loop, because each ViewHolder constructor reads
            // videoEmbeds.get(position) for its poster.
            this.videoEmbeds = videoEmbeds;
        } else {
            return;
        }

        for (int i = 0; i < videoEmbeds.size(); i++) {

            View itemLayout = new View(getContext());
            final LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemLayout = factory.inflate(R.layout.embedded_list_item, null, false);
            ViewHolder holder = new ViewHolder(itemLayout, i);
            // goFullscreen reads each child's holder back from this tag, so every child added to
            // this layout must carry one.
            itemLayout.setTag(holder);
            addView(itemLayout);
        }
    }

    /**
     * Stops the current row when the host pauses: a Facebook ad view is destroyed and hidden; a
     * player showing an IMA ad is released and the poster comes back; a player showing content is
     * only paused so it can resume.
     */
    public void onPause() {

        if (currentHolder != null) {
            if (currentHolder.mFacebookAdView != null) {
                currentHolder.mFacebookAdView.destroy();
                currentHolder.mFanAdLayout.removeAllViews();
                currentHolder.mFanAdLayout.setVisibility(View.GONE);
            }
            if (currentHolder.player != null) {
                if (currentHolder.player.isPlayingAd()) {
                    currentHolder.player.release();
                    currentHolder.simpleExoPlayerView.getOverlayFrameLayout().removeAllViews();
                    currentHolder.simpleExoPlayerView.setVisibility(View.GONE);
                    currentHolder.imageView.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.player.setPlayWhenReady(false);
                }
            }
        }
    }

    /**
     * Also run by every play tap to stop the previous row, so only one row plays at a time.
     */
    public void onDestroy() {

        if (currentHolder != null) {
            if (currentHolder.player != null) {
                currentHolder.player.release();
            }
            // Nulled after release so a second call skips it.
            if (currentHolder.adsLoader != null) {
                currentHolder.adsLoader.release();
                currentHolder.adsLoader = null;
            }

            currentHolder.simpleExoPlayerView.getOverlayFrameLayout().removeAllViews();
            currentHolder.simpleExoPlayerView.setVisibility(View.GONE);
            currentHolder.imageView.setVisibility(View.VISIBLE);
            currentHolder.mFanAdLayout.setVisibility(View.GONE);

            if (currentHolder.mFacebookAdView != null) {
                currentHolder.mFacebookAdView.destroy();
                currentHolder.mFanAdLayout.removeAllViews();
                // Swaps in a fresh, unloaded ad view so the holder never keeps a destroyed one;
                // setFANAds builds its own on the next tap anyway.
                currentHolder.mFacebookAdView = new InstreamVideoAdView(DraroTorApplication.getAppContext(), "YOUR_FAN_PLACEMENT_ID", new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Entering keeps only the row whose isfullscreen flag is set, stretching it to
     * fullscreenParams and hiding every other row; leaving resets every row's flag, icon,
     * visibility and height. The analytics label uses currentHolder, so a play tap must already
     * have set it.
     */
    private void goFullscreen(boolean fullscreen) {
        if (fullscreen) {
            RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "enter-full-screen", videoEmbeds.get(currentHolder.position).getPart().trim());
            if (callback != null) {
                callback.enterFullscreenView();
            }

            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                ViewHolder holder = (ViewHolder) view.getTag();
                // The tapped holder has flipped its own flag before calling, so that row is the
                // one that stays.
                if (holder.isfullscreen) {
                    holder.playerContainer.setLayoutParams(fullscreenParams);
                    holder.ibFullScreen.setImageResource(R.drawable.ic_action_return_from_full_screen);
                } else {
                    view.setVisibility(View.GONE); // hide others
                }
            }
        } else {
            RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "exit-full-screen", videoEmbeds.get(currentHolder.position).getPart().trim());

            if (callback != null) {
                callback.exitFullscreenView();
            }
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.ibFullScreen.setImageResource(R.drawable.ic_action_full_screen);
                holder.isfullscreen = false;
                view.setVisibility(View.VISIBLE);
                holder.playerContainer.setLayoutParams(normalParams);
            }
        }
    }

    public void setGofullscreenCallback(gofullscreenCallback callback) {
        this.callback = callback;
    }

    /**
     * Lets a caller outside the list leave fullscreen; clearing the current flag first keeps the
     * next toggle tap entering fullscreen again. Needs a play tap to have set currentHolder.
     */
    public void exitFull() {
        currentHolder.isfullscreen = false;
        goFullscreen(false);
    }

    public interface gofullscreenCallback {

        void enterFullscreenView();

        void exitFullscreenView();
    }

    /**
     * An inner class, so each holder reads the list's width, videoEmbeds and currentHolder and can
     * call its private methods.
     */
    public class ViewHolder {

        private LinearLayout mFanAdLayout;
        private InstreamVideoAdView mFacebookAdView;
        private FrameLayout playerContainer;
        private ImageButton ibFullScreen;
        private ImageView imageView;
        private ProgressBar progressBar;
        private ImageView btnPlay;
        private PlayerView simpleExoPlayerView;
        private boolean isfullscreen;
        /**
         * Index of this row's entry in videoEmbeds.
         */
        private int position;
        private MediaSource mediaSourceWithAds;
        /**
         * A new player is built by every playVideo call and released through onPause or onDestroy.
         */
        private ExoPlayer player;
        private MediaSource videoSource;
        /**
         * Read by playVideo: true plays the stream alone, false wraps it with IMA ads.
         */
        private boolean isFANAdPlayed;
        private ImaAdsLoader adsLoader;

        public ViewHolder(View view, int position) {

            mFanAdLayout = view.findViewById(R.id.ad_layout);
            playerContainer = view.findViewById(R.id.player_container);
            // Same height as normalParams: 4/7 of the screen width.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width * 4) / 7);
            // Starts every row at the normal 4/7 height until fullscreen changes it.
            playerContainer.setLayoutParams(lp);
            ibFullScreen = view.findViewById(R.id.fullscreen);
            imageView = view.findViewById(R.id.player_poster);
            progressBar = view.findViewById(R.id.progress);
            btnPlay = view.findViewById(R.id.play);
            btnPlay.setTag(this);
            this.position = position;
            simpleExoPlayerView = view.findViewById(R.id.embede_player);

            // Loads the row's poster image, showing the heading drawable until it arrives.
            Glide.with(DraroTorApplication.getAppContext()).load(videoEmbeds.get(position).getImg_url()).placeholder(R.drawable.heading_img).into(imageView);

            ibFullScreen.setTag(Boolean.valueOf(true));
            ibFullScreen.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Each tap flips only this row's flag, so taps alternate between entering and
                    // leaving fullscreen.
                    isfullscreen = !isfullscreen;
                    goFullscreen(isfullscreen);
                }
            });

            btnPlay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    //Only One video is playing at a time. so destroy other video before start new video
                    onDestroy();
                    // Set after onDestroy so the teardown hits the previous row and not this one.
                    currentHolder = ViewHolder.this;
                    progressBar.setVisibility(View.VISIBLE);
                    simpleExoPlayerView.setVisibility(View.VISIBLE);

                    //fan
                    setFANAds(ViewHolder.this);
                }
            });
        }
    }

    /**
     * Creates a new ad view for the row and starts loading it; the listener decides when content
     * starts and whether IMA ads are added.
     */
    private void setFANAds(ViewHolder viewHolder) {

        viewHolder.mFacebookAdView = new InstreamVideoAdView(DraroTorApplication.getAppContext(), "YOUR_FAN_PLACEMENT_ID", new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewHolder.mFacebookAdView.setAdListener(new InstreamVideoAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

                // Both are checked before use; any exception while attaching or showing the ad is
                // printed and does not reach the caller.
                if (viewHolder.mFacebookAdView != null &&
                        viewHolder.mFanAdLayout != null) {

                    try {
                        RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "fan-ad-started", videoEmbeds.get(currentHolder.position).getPart().trim());
                        viewHolder.mFanAdLayout.setVisibility(View.VISIBLE);
                        viewHolder.mFanAdLayout.addView(viewHolder.mFacebookAdView);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.mFacebookAdView.show();
                        // Marks the ad as played once it shows, so content that follows skips IMA
                        // ads.
                        viewHolder.isFANAdPlayed = true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "fan-ad-error", videoEmbeds.get(currentHolder.position).getPart().trim());

                Log.e("FAN SDK", "onError " + adError);
                String category = (String) EmbeddedList.this.getResources().getText(R.string.live_tv_ad_error);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(category, "FAN_SDK onError");
                // No Facebook ad was shown, so playVideo will add IMA ads to the stream.
                viewHolder.isFANAdPlayed = false;
                viewHolder.mFanAdLayout.setVisibility(View.GONE);
                playVideo(viewHolder);
            }

            @Override
            public void onAdVideoComplete(Ad ad) {

                RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "fan-ad-completed", videoEmbeds.get(currentHolder.position).getPart().trim());

                viewHolder.mFanAdLayout.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.isFANAdPlayed = true;
                // A finished ad counts as played, so content starts without IMA ads.
                playVideo(viewHolder);
            }

            @Override
            public void onAdClicked(Ad ad) {
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "fan-ad-clicked", videoEmbeds.get(currentHolder.position).getPart().trim());
                viewHolder.mFanAdLayout.setVisibility(View.GONE);
                viewHolder.isFANAdPlayed = true;
                // A click hides the ad and starts content as if the ad had played.
                playVideo(viewHolder);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("onLoggingImpression","");
            }

        });

        viewHolder.mFacebookAdView.loadAd();
    }


    /**
     * Swaps the poster for the player view, builds a player for this row's stream, and starts it
     * with or without IMA ads depending on isFANAdPlayed.
     */
    private void  playVideo(ViewHolder viewHolder){
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.simpleExoPlayerView.setVisibility(View.VISIBLE);
        viewHolder.imageView.setVisibility(View.GONE);
        viewHolder.ibFullScreen.setVisibility(View.VISIBLE);

        viewHolder.player = new ExoPlayer.Builder(DraroTorApplication.getAppContext()).build();
        viewHolder.simpleExoPlayerView.setUseController(true);
        viewHolder.simpleExoPlayerView.requestFocus();
        viewHolder.simpleExoPlayerView.setPlayer(viewHolder.player);

        // Create a factory from which the player will obtain MediaSources for the content and ads.
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(getContext());
        Uri mp4VideoUri =Uri.parse(videoEmbeds.get(viewHolder.position).getPart());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), "drarotor"), bandwidthMeter);

        Uri adTagUri = Uri.parse(DraroTorApplication.getAppContext().getString(R.string.embedded_ad_tag_url));
        // Each IMA ad callback here only logs an analytics event under the current row's URL; the
        // empty ones do nothing.
        ImaAdsLoader adsLoader = new ImaAdsLoader.Builder(DraroTorApplication.getAppContext()).setVideoAdPlayerCallback(new VideoAdPlayer.VideoAdPlayerCallback() {
            @Override
            public void onPlay(AdMediaInfo adMediaInfo) {

                RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "dfp-ad-play", videoEmbeds.get(currentHolder.position).getPart().trim());
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "dfp-ad-started", videoEmbeds.get(currentHolder.position).getPart().trim());
            }

            @Override
            public void onVolumeChanged(AdMediaInfo adMediaInfo, int percentage) {

            }

            @Override
            public void onAdProgress(AdMediaInfo adMediaInfo, VideoProgressUpdate progress) {
            }

            @Override
            public void onBuffering(AdMediaInfo adMediaInfo) {
            }

            @Override
            public void onContentComplete() {
            }

            @Override
            public void onLoaded(AdMediaInfo adMediaInfo) {
            }

            @Override
            public void onPause(AdMediaInfo adMediaInfo) {

                RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "dfp-ad-paused", videoEmbeds.get(currentHolder.position).getPart().trim());
            }

            @Override
            public void onResume(AdMediaInfo adMediaInfo) {

                RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "dfp-ad-resume", videoEmbeds.get(currentHolder.position).getPart().trim());
            }

            @Override
            public void onEnded(AdMediaInfo adMediaInfo) {
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "dfp-ad-completed", videoEmbeds.get(currentHolder.position).getPart().trim());
            }

            @Override
            public void onError(AdMediaInfo adMediaInfo) {
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "dfp-ad-error", videoEmbeds.get(currentHolder.position).getPart().trim());
            }
        }).build();
        // ImaAdsLoader needs its player set before the ads media source is prepared, so this comes
        // before prepare.
        adsLoader.setPlayer(viewHolder.player);
        // Kept on the holder so onDestroy can release it.
        viewHolder.adsLoader = adsLoader;
        // The stream loads as HLS, and the load error policy's minimum retry count of 1 is passed
        // in as the constructor argument.
        viewHolder.videoSource = new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(
                new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy(1)).createMediaSource(MediaItem.fromUri(mp4VideoUri));

        if(viewHolder.isFANAdPlayed) {
            viewHolder.player.setMediaSource(viewHolder.videoSource);
            viewHolder.player.prepare();
        }
        else {
            // Wraps the content with ads from the ad tag URI, which also serves as the ads id; the
            // player view hosts the ad overlay.
            viewHolder.mediaSourceWithAds = new AdsMediaSource(viewHolder.videoSource, new DataSpec(adTagUri), adTagUri,
                    new DefaultMediaSourceFactory(dataSourceFactory), adsLoader, viewHolder.simpleExoPlayerView);
            viewHolder.player.setMediaSource(viewHolder.mediaSourceWithAds);
            viewHolder.player.prepare();
        }

        viewHolder.simpleExoPlayerView.setPlayer(viewHolder.player);
        viewHolder.player.addListener(new Player.Listener() {
            // Per-listener, so duration and bitrate are logged once for each player built.
            boolean isGATracked = false;

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Log.e("pl-onTimelineChanged","onTimelineChanged");
            }

            @Override
            public void onTracksChanged(Tracks tracks) {

                Log.e("pl-onTracksChanged","onTracksChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                DraroTorApplication.getAppContext().getString(R.string.it_embedded_video);
                // Logged every time playback becomes ready while set to play, so a resume counts
                // again.
                if ((playbackState == Player.STATE_READY) && playWhenReady) {

                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", DraroTorApplication.getAppContext().getString(R.string.ExoPlayAction), videoEmbeds.get(currentHolder.position).getPart().trim());
                    // The first ready state that is not an ad logs the content duration, formatted
                    // by Utils.getDurationBreakdown, and the video format's bitrate.
                    if (!isGATracked && !currentHolder.player.isPlayingAd()) {
                        isGATracked = true;
                        if(RalnedexGoogleAnalyticTracker.getInstance()!=null){
                            RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "video-duration", videoEmbeds.get(currentHolder.position).getPart().trim()+"/ "+Utils.getDurationBreakdown(currentHolder.player.getDuration()));
                            RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "bitrate", videoEmbeds.get(currentHolder.position).getPart().trim(),currentHolder.player.getVideoFormat().bitrate);
                        }
                    }
                }
                // Ready but not set to play is logged as a pause, and buffering below is logged
                // with the same pause action.
                if( (playbackState == Player.STATE_READY) && !playWhenReady){

                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", DraroTorApplication.getAppContext().getString(R.string.ExoPauseAction), videoEmbeds.get(currentHolder.position).getPart().trim());
                }
                if( playbackState == Player.STATE_BUFFERING){

                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", DraroTorApplication.getAppContext().getString(R.string.ExoPauseAction), videoEmbeds.get(currentHolder.position).getPart().trim());
                }
                if(playbackState == 6){
                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", DraroTorApplication.getAppContext().getString(R.string.ExoBufferAction), videoEmbeds.get(currentHolder.position).getPart().trim());
                }
                if(playbackState == 256L){
                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", DraroTorApplication.getAppContext().getString(R.string.ExoSeekAction), videoEmbeds.get(currentHolder.position).getPart().trim());
                }
                // Logged once the stream reaches its end.
                if(playbackState == Player.STATE_ENDED){
                    RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", DraroTorApplication.getAppContext().getString(R.string.ExoCompleteAction), videoEmbeds.get(currentHolder.position).getPart().trim());
                }
                Log.e("pl-onPlayerStateChanged","onPlayerStateChanged"+playWhenReady);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

                Log.e("pl-onRepeatModeChanged","onRepeatModeChanged");
            }

            @Override
            public void onPlayerError(PlaybackException error) {

                // Logs the row's URL with the error message appended after a slash.
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent("embedded-video", "player-error", videoEmbeds.get(currentHolder.position).getPart().trim()+"/" +error.getMessage());
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

                Log.e("pl-oDiscontinuity","onPositionDiscontinuity");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                Log.e("pl-ParametersChanged","onPlaybackParametersChanged");
            }
        });

        // Playback begins on its own once the source is ready.
        viewHolder.player.setPlayWhenReady(true);
    }
}
