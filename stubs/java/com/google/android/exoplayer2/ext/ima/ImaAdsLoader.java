// Stand-in for ExoPlayer's IMA extension (extension-ima not served): an ads loader that never plays an ad.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * No ad tag is ever requested. When the player starts an ads media source the loader answers
 * with an ad playback state without ad groups, so the content plays at once, and reports the ad
 * tag as failed to load. The video ad player callback is kept but never called, since no ad
 * media is played.
 */
public final class ImaAdsLoader implements AdsLoader {

    private final Context context;
    private final VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback;
    private final int vastLoadTimeoutMs;
    private Player player;
    private int[] supportedContentTypes = new int[0];

    private ImaAdsLoader(Builder builder) {
        this.context = builder.context;
        this.videoAdPlayerCallback = builder.videoAdPlayerCallback;
        this.vastLoadTimeoutMs = builder.vastLoadTimeoutMs;
    }

    /** The IMA SDK loader, created only once ads are requested; this loader requests none. */
    public com.google.ads.interactivemedia.v3.api.AdsLoader getAdsLoader() {
        return null;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
        this.supportedContentTypes = contentTypes;
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        eventListener.onAdLoadError(
                AdsMediaSource.AdLoadException.createForAllAds(new IOException("No ad for " + adTagDataSpec.uri)),
                adTagDataSpec);
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    /** Only called for ads in an ad group; the state given to the player has none. */
    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }

    public static final class Builder {

        private final Context context;
        private VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback;
        private int vastLoadTimeoutMs = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVideoAdPlayerCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
            this.videoAdPlayerCallback = videoAdPlayerCallback;
            return this;
        }

        public Builder setVastLoadTimeoutMs(int vastLoadTimeoutMs) {
            this.vastLoadTimeoutMs = vastLoadTimeoutMs;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }
}
