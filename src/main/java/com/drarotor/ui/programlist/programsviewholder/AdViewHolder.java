/*
 * Shows a banner ad inside a program-list row, filling the adRoot container. bindAd runs only
 * while no ad has loaded in this holder and the item's zone is enabled. It builds an Ad Manager
 * request with category, price-category and publisher-provided-id targeting, puts the view into
 * adRoot at once, and falls back to a Facebook rectangle ad if the request fails. loadProgramAd
 * sends a fresh request and swaps the new view in only after it loads. A null item or a disabled
 * zone clears adRoot and hides it.
 */
package com.drarotor.ui.programlist.programsviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.drarotor.ui.programlist.ProgramListItem;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;

import java.util.List;

public class AdViewHolder extends ProgramViewHolder {

    private final Context context;
    private final LinearLayout adRoot;
    private final LinearLayout adParentView;
    private final AppPreferences settings;
    /**
     * Set true only by the Ad Manager success callback in loadAdManagerAd. Once true, bindAd does
     * nothing, so a rebound holder keeps the ad it already shows. The Facebook path and
     * loadProgramAd never change it.
     */
    private boolean adLoaded = false;

    /**
     * The inflated layout must contain adroot and ad_parent_view, because every load and hide path
     * writes to these two views.
     */
    AdViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.adRoot = itemView.findViewById(R.id.adroot);
        this.adParentView = itemView.findViewById(R.id.ad_parent_view);
        settings = AppPreferences.getInstance(context);
    }

    /**
     * Left empty; ad rows are filled through bindAd or loadProgramAd, not through the generic
     * bind.
     */
    @Override
    public void bindItem(ProgramListItem programListItem) {

    }

    /**
     * Whether adManagerAdView is null or not, it is handed to loadAdManagerAd. That method creates
     * and requests a new AdManagerAdView only when it gets null; otherwise it just places the
     * given view.
     */
    public void bindAd(ProgramListItem adsProgramListItem, AdManagerAdView adManagerAdView) {
        if (!adLoaded) {
            // A null item or a zone that AdsHelper.isZoneEnabled rejects takes the else branch,
            // which empties and collapses the ad container.
            if (adsProgramListItem != null && AdsHelper.isZoneEnabled(adsProgramListItem.adsZone)) {

                if (adManagerAdView == null){
                    loadAdManagerAd(adsProgramListItem, adManagerAdView);
                }
                else {
                    loadAdManagerAd(adsProgramListItem, adManagerAdView);
                }


            } else {
                // A failure while logging or changing views is only printed, so binding continues.
                try {
                    AppLogger.logDebugTagged(getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
                    adRoot.removeAllViews();
                    adRoot.setVisibility(View.GONE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * With a null adView, builds the request and a new AdManagerAdView sized from the item's zone,
     * then starts the load. In both cases it then places the view into adRoot before any result
     * arrives and attaches the listener. Failure moves on to loadFacebookAd; success marks the
     * holder as loaded.
     */
    private void loadAdManagerAd(ProgramListItem program, AdManagerAdView adView) {

        // For AdManager ad
        if (adView == null) {
            try {
                AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                builder.addCustomTargeting("category", program.categories);
                builder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
                builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
                String contentUrl = program.contentUrl;
                // Only a non-empty content URL from the item is attached to the request.
                if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                    AppLogger.logDebugTagged("ProgramssAdsViewHolder contentUrl", contentUrl);
                    builder.setContentUrl(contentUrl);
                }
                AdManagerAdRequest adRequest = builder.build();
                if (adRequest.getCustomTargeting() != null)
                    AppLogger.logDebug("Custom Targetting for Programs page" + adRequest.getCustomTargeting());
                adView = new AdManagerAdView(context);
                try {
                    // The sizes come from the zone's size data through AdsHelper.parseAdSizes. If
                    // parsing or setAdSizes throws, three fixed sizes are used instead: 300x250,
                    // 336x280 and 250x250.
                    List<AdSize> adSizes = AdsHelper.parseAdSizes(program.adsZone.getAdSizes());
                    adView.setAdSizes(adSizes.toArray(new AdSize[adSizes.size()]));
                } catch (Exception e) {
                    adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
                    e.printStackTrace();
                }
                adView.setAdUnitId(program.adsZone.getAdUnitId());
                adView.loadAd(adRequest);
                AppLogger.logDebugTagged("PhotolistAd", "Other Ad request sent");
            } catch (OutOfMemoryError e) {
                AppLogger.logErrorTagged("PhotolistsAdsViewHolder", e.getMessage());
            }
        }
        // The view replaces whatever the row held before, and both adRoot and adParentView are
        // made visible while the ad is still loading.
        try {
            adRoot.removeAllViews();
            adRoot.addView(adView);
            adRoot.setVisibility(View.VISIBLE);
            adParentView.setVisibility(View.VISIBLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The listener is attached after loadAd was called, and the load results arrive through
        // it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.v("ProgramssAdsViewHolder", "Normal ADS Fail " + loadAdError.getMessage());
                loadFacebookAd(program);
            }

            @Override
            public void onAdLoaded() {
                Log.v("ProgramssAdsViewHolder", "APS ADS Success");
                adLoaded = true;
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Differs from loadAdManagerAd in four ways. The content URL comes from
     * AppHelper.findMenuUrl("programlist") rather than the item. The new view is not attached
     * until it loads. A failure does nothing, with no Facebook fallback. adLoaded is never
     * touched. Until a reload succeeds, the previous ad stays in place.
     */
    private void loadAdManagerAdOnResume(ProgramListItem adsProgramListItem) {

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        builder.addCustomTargeting("category", adsProgramListItem.categories);
        builder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
        builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
        String contentUrl = AppHelper.findMenuUrl("programlist");
        if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
            AppLogger.logDebugTagged("ProgramAdsViewHolder contentUrl", contentUrl);
            builder.setContentUrl(contentUrl);
        }
        AdManagerAdRequest adRequest = builder.build();
        if (adRequest.getCustomTargeting() != null)
            AppLogger.logDebug("Custom Targetting for Programs page" + adRequest.getCustomTargeting());

        AdManagerAdView adView = new AdManagerAdView(context);
        try {
            List<AdSize> adSizes = AdsHelper.parseAdSizes(adsProgramListItem.adsZone.getAdSizes());
            adView.setAdSizes(adSizes.toArray(new AdSize[adSizes.size()]));
        } catch (Exception e) {
            adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
            e.printStackTrace();
        }
        // The same size parsing and 300x250, 336x280, 250x250 fallback as in loadAdManagerAd.
        adView.setAdUnitId(adsProgramListItem.adsZone.getAdUnitId());

        try {
            adView.loadAd(adRequest);
            AppLogger.logDebugTagged("Program", "Onresume Ad request sent");
        } catch (OutOfMemoryError e) {
            AppLogger.logErrorTagged("TProgramAdsViewHolder", e.getMessage());
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {

                    AppLogger.logDebugTagged("Program", "Onresume Ad reloaded-" + adView.getAdUnitId());

                    // The swap happens only on success, so the old ad stays on screen until the
                    // replacement is ready. AdViewHolder.this reaches the holder's containers from
                    // inside the anonymous listener.
                    AdViewHolder.this.adRoot.removeAllViews();
                    AdViewHolder.this.adRoot.addView(adView);
                    AdViewHolder.this.adRoot.setVisibility(View.VISIBLE);
                    AdViewHolder.this.adParentView.setVisibility(View.VISIBLE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Uses the zone's getFormat() value as the Facebook placement and a fixed 250-high rectangle.
     * On load it replaces adRoot's contents and shows adRoot. On error it hides both containers,
     * collapsing the row. It does not change adLoaded, so a later bindAd may request an Ad Manager
     * ad again.
     */
    public void loadFacebookAd(ProgramListItem adsProgramListItem) {
        AdView adView = new AdView(context, adsProgramListItem.getAdsZone().getFormat(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);

        // Set a listener to get notified on changes or when the user interact with the ad.
        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ad loaded callback
                adRoot.removeAllViews();
                adRoot.addView(adView);
                adRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Both containers are hidden, so a row where both networks failed takes no space.
                adRoot.setVisibility(View.GONE);
                adParentView.setVisibility(View.GONE);
            }
        });

        // Start loading the ad.
        adView.loadAd();
    }

    /**
     * Applies the same enabled-zone check as bindAd but without the adLoaded guard, so every call
     * sends a new request for an enabled zone.
     */
    public void loadProgramAd(ProgramListItem adsProgramListItem) {
        if (adsProgramListItem != null && AdsHelper.isZoneEnabled(adsProgramListItem.adsZone)) {

            loadAdManagerAdOnResume(adsProgramListItem);

        } else {

            try {
                AppLogger.logDebugTagged(getClass().getSimpleName(), "Ad zone at position "
                        + getAdapterPosition() + " is disabled");
                AdViewHolder.this.adRoot.removeAllViews();
                AdViewHolder.this.adRoot.setVisibility(View.GONE);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

}
