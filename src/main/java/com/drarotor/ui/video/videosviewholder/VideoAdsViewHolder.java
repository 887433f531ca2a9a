/*
 * Shows a Google Ad Manager banner in a video-list ad row, and falls back to a Facebook Audience
 * Network banner when Google fails to load. Callers drive it through showGoogleAd or
 * showGoogleAdOnResume, because bind does nothing; both first check that the item exists and that
 * its zone is enabled. showGoogleAd reuses a view passed to it or builds a new one, while the
 * resume path always builds and loads a fresh view and then sends it through the same
 * attach-and-listen step. Both networks' callbacks toggle adRoot, which holds the ad, and
 * adParentView, its container.
 */
package com.drarotor.ui.video.videosviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.video.VideoItem;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;

import java.util.List;

public class VideoAdsViewHolder extends BaseVideoViewHolder {
    private final LinearLayout adRoot;
    private final LinearLayout adParentView;
    private final AppPreferences preferences;
    private final Context context;

    /**
     * Looks up the two layout containers once, so every later load reuses them.
     */
    VideoAdsViewHolder(View parent, Context context) {
        super(parent);
        this.context = context;
        adRoot = parent.findViewById(R.id.adroot);
        adParentView = parent.findViewById(R.id.ad_parent_view);
        preferences = AppPreferences.getInstance(context);
    }

    /**
     * This builds and loads a new ad view on every call, then hands it to loadGoogleAd to be
     * placed in adRoot and given its listener.
     */
    private void loadGoogleAdOnResume(VideoItem item) {  //Ads are reloaded on page resume using this
        // Request targeting adds the content URL only when it is non-empty, plus the item's
        // categories under "category", the stored price category under "Itgddevprice", a fixed
        // App_version value and the stored PPID as the publisher-provided id.
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        final String contentURL = item.contentUrl;
        if (contentURL != null && !TextUtils.isEmpty(contentURL)) {
            AppLogger.logDebugTagged("VideosAdsViewHolder contentUrl", contentURL);
            builder.setContentUrl(contentURL);
        }

        builder.addCustomTargeting("category",item.categories);
        String priceCategory = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory();
        builder.addCustomTargeting("Itgddevprice",priceCategory);
        builder.addCustomTargeting("App_version","5.4.5");
        builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue()); //PPID
        final AdManagerAdRequest request = builder.build();

        if(request.getCustomTargeting() != null) {
            AppLogger.logDebug("Custom Targetting for Video page" + request.getCustomTargeting());
        }

        AdManagerAdView adView = new AdManagerAdView(context);
        // Sizes come from the zone's size string; if parsing or applying them throws, the view
        // falls back to 300x250, 336x280 and 250x250.
        try {
            List<AdSize> sizes = AdsHelper.parseAdSizes(item.adsZone.getAdSizes());
            adView.setAdSizes(sizes.toArray(new AdSize[sizes.size()]));
        } catch (Exception e) {
            adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
            e.printStackTrace();
        }
        // Only OutOfMemoryError is caught here; if it is thrown, the fresh view never reaches
        // loadGoogleAd, so it is neither attached nor given a listener and the row keeps whatever
        // it showed before.
        try {
            adView.setAdUnitId(item.adsZone.getAdUnitId());
            adView.loadAd(request);
            AppLogger.logDebugTagged("VideoListAd", "Onresume Ad request sent");
            loadGoogleAd(item, adView);
        } catch(OutOfMemoryError e){
            AppLogger.logErrorTagged("VideoAdsViewHolder", e.getMessage());
        }
    }


    /**
     * The view argument may be null: with null this builds and loads a view with the same
     * targeting and sizes as the resume path; with a non-null view it skips loading and only
     * attaches the view and sets its listener. In both cases the listener set below replaces any
     * earlier one on that view.
     */
    private void loadGoogleAd(final VideoItem item, AdManagerAdView adView) {
        if (adView == null) {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            final String contentURL = item.contentUrl;
            builder.addCustomTargeting("category",item.categories);
            String priceCategory = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory();
            builder.addCustomTargeting("Itgddevprice",priceCategory);
            builder.addCustomTargeting("App_version", "5.4.5");
            builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());

            if (contentURL != null && !TextUtils.isEmpty(contentURL)) {
                AppLogger.logDebugTagged("contentUrl", contentURL);
                builder.setContentUrl(contentURL);
            }
            AdManagerAdRequest request = builder.build();
            if(request.getCustomTargeting() != null) {
                AppLogger.logDebug("Custom Targetting for Video page" + request.getCustomTargeting());
            }
            adView = new AdManagerAdView(context);
            try {
                List<AdSize> sizes = AdsHelper.parseAdSizes(item.adsZone.getAdSizes());
                adView.setAdSizes(sizes.toArray(new AdSize[sizes.size()]));
            } catch (Exception e) {
                adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
                e.printStackTrace();
            }
            try {
                adView.setAdUnitId(item.adsZone.getAdUnitId());
                adView.loadAd(request);
                AppLogger.logDebugTagged("VideoListAd", "Other Ad request sent");
            } catch (OutOfMemoryError e) {
                AppLogger.logErrorTagged("VideoListsAdsViewHolder", e.getMessage());
            }
        }

        // The view is added only when it has no parent; a view still attached elsewhere stays
        // there and adRoot keeps its old children. Exceptions here are printed, and the listener
        // is still set afterwards.
        try {
            if (adView.getParent() == null) {
                adRoot.removeAllViews();
                adRoot.addView(adView);
                adRoot.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                loadFacebookAdFromListener(VideoAdsViewHolder.this, item);
            }

            @Override
            public void onAdLoaded() {
                // Only the parent container is made visible here; adRoot was already made visible
                // when the view was attached.
                adParentView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }


    /**
     * Static bridge from the anonymous Google listener to the holder's private Facebook loader.
     */
    static void loadFacebookAdFromListener(VideoAdsViewHolder ads, VideoItem item) {
        ads.loadFacebookAd(item);
    }

    /**
     * Creates a Facebook banner 250 high and passes the zone's format value as the second
     * constructor argument; the banner replaces adRoot's children only after it has loaded.
     */
    private void loadFacebookAd(final VideoItem item) {
        AdView adView =
                new AdView(context, item.getAdsZone().getFormat(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adRoot.removeAllViews();
                adRoot.addView(adView);
                adRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adRoot.setVisibility(View.GONE);
                adParentView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    /**
     * Empty, so binding an ad row shows nothing until a caller invokes one of the show methods
     * below.
     */
    @Override
    public void bind(VideoItem item) {

    }

    /**
     * A null view makes loadGoogleAd build and load a new one; a non-null view, such as one kept
     * from an earlier load, goes straight to attach.
     */
    public void showGoogleAd(VideoItem item, AdManagerAdView adManagerAdView) {
        if (item != null && AdsHelper.isZoneEnabled(item.adsZone)) {
            loadGoogleAd(item, adManagerAdView);
        }
    }

    /**
     * Unlike showGoogleAd this never reuses a view, so each call sends a new ad request.
     */
    public void showGoogleAdOnResume(VideoItem item) {
        if (item != null && AdsHelper.isZoneEnabled(item.adsZone)) {
            loadGoogleAdOnResume(item);
        }
    }
}
