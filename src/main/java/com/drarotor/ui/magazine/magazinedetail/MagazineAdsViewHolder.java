/*
 * Shows a banner ad inside one row of the magazine detail list. bindAd checks whether the zone is
 * enabled. If it is, it builds an Ad Manager request with a content URL, custom targeting and a
 * publisher-provided ID. If that request fails, it falls back to a Facebook rectangle banner.
 * refreshAd sends a similar Ad Manager request, with sizes taken from the zone and no fallback.
 * Every successful load replaces the children of adRoot with the new ad view and makes both
 * containers visible.
 */
package com.drarotor.ui.magazine.magazinedetail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AdSizeHelper;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;

import java.util.Arrays;
import java.util.List;

/**
 * Looks up the two container layouts once in the constructor, so each later bind or refresh reuses
 * the same views.
 */
public class MagazineAdsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used to construct each Ad Manager and Facebook ad view.
     */
    private final Context context;
    /**
     * Holds the loaded ad view itself and is emptied before each new ad is added.
     */
    private final LinearLayout adRoot;
    /**
     * Wrapping container; the code only toggles its visibility, and only the Facebook error path
     * hides it.
     */
    private final LinearLayout adParentView;

    MagazineAdsViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        adRoot = view.findViewById(R.id.adroot);
        adParentView = view.findViewById(R.id.ad_parent_view);
    }

    /**
     * Creates a fresh AdManagerAdView on every call and attaches it only once it has loaded, so a
     * failed request never disturbs the row.
     */
    private void loadAdManagerAd(final AdsZone zone, String section){
        AdManagerAdRequest.Builder builder=new AdManagerAdRequest.Builder();
        String adUrl = AppHelper.findMenuUrl("magazine");
        // The content URL is set only when a non-empty URL is found for the magazine menu;
        // otherwise the request goes out without one.
        if (adUrl != null && !TextUtils.isEmpty(adUrl)) {
            AppLogger.logDebugTagged("MagazineAdsViewHolder contentUrl", adUrl);
            builder.setContentUrl(adUrl);
        }

        // Sends a three-value category list with the section in the middle; for example, section
        // "Health" gives Magazine, Health, MagazinePage.
        builder.addCustomTargeting("category", Arrays.asList("Magazine",section,"MagazinePage"));
        builder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
        builder.addCustomTargeting("App_version", "5.4.5");
        builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
        AdManagerAdRequest adRequest =builder.build();
        final AdManagerAdView adView=new AdManagerAdView(context);
        if(null!=adRequest.getCustomTargeting()){
            AppLogger.logDebug("Custom Targetting for Magazine page"+adRequest.getCustomTargeting());
        }
        // Requires the item view's context to be an Activity, since the cast throws
        // ClassCastException otherwise.
        adView.setAdSizes(AdSizeHelper.INSTANCE.getBannerAdSize((Activity) this.itemView.getContext()));
        adView.setAdUnitId(zone.getAdUnitId());
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(loadAdError);
                // This is the only path that reaches the Facebook fallback, so refreshAd never
                // uses it.
                loadFacebookAd(zone);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Both the Ad Manager and the Facebook success paths show adParentView.
                    adParentView.setVisibility(View.VISIBLE);
                    // Clearing first keeps the row from stacking a second ad under one shown by an
                    // earlier bind or refresh.
                    adRoot.removeAllViews();
                    adRoot.addView(adView);
                    adRoot.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadFacebookAd(final AdsZone zone) {
        // The Facebook placement ID comes from zone.getFormat(), and the height is fixed at the
        // 250 rectangle size regardless of the zone's sizes.
        final AdView adView = new AdView(context, zone.getFormat(), AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Collapses both containers so a row with no ad from either network takes no
                // visible space.
                adParentView.setVisibility(View.GONE);
                adRoot.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adParentView.setVisibility(View.VISIBLE);
                adRoot.removeAllViews();
                adRoot.addView(adView);
                adRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        adView.loadAd();
    }

    /**
     * Chooses between loading an ad and clearing the row, based solely on whether the zone is
     * enabled.
     */
    public void bindAd(AdsZone zone, String section) {
        if (AdsHelper.isZoneEnabled(zone)) {
            loadAdManagerAd(zone,section);
        } else {
            try {
                // getAdapterPosition returns NO_POSITION (-1) when the holder is not currently
                // bound to a list position.
                AppLogger.logDebugTagged(getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
                // Only the children are removed; the visibility of both containers is left as it
                // was.
                adRoot.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike bindAd, takes its categories from AdsHelper instead of a section, and its sizes from
     * the zone instead of the screen-based helper.
     */
    public void refreshAd(final AdsZone adsZone) {
        if (AdsHelper.isZoneEnabled(adsZone)) {
            AdManagerAdRequest.Builder builder=new AdManagerAdRequest.Builder();
            String adUrl = AppHelper.findMenuUrl("magazine");
            if (adUrl != null && !TextUtils.isEmpty(adUrl)) {
                AppLogger.logDebugTagged("MagazineAdsViewHolder contentUrl", adUrl);
                builder.setContentUrl(adUrl);
            }
            builder.addCustomTargeting("category", AdsHelper.getMagazineCategories());
            builder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
            builder.addCustomTargeting("App_version", "5.4.5");

            AppLogger.logDebug("Custom Targetting for Magazine ad"+ AdsHelper.getMagazineCategories());
            builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
            AdManagerAdRequest adRequest =builder.build();
            final AdManagerAdView adView=new AdManagerAdView(context);
            try {
                // Any exception while parsing or converting the zone's sizes falls back to the
                // fixed sizes 300x250, 336x280 and 250x250.
                List<com.google.android.gms.ads.AdSize> adSizes = AdsHelper.parseAdSizes(adsZone.getAdSizes());
                adView.setAdSizes(adSizes.toArray(new com.google.android.gms.ads.AdSize[adSizes.size()]));
            } catch (Exception e) {
                adView.setAdSizes(new com.google.android.gms.ads.AdSize(300, 250), new com.google.android.gms.ads.AdSize(336, 280),new com.google.android.gms.ads.AdSize(250, 250));
                e.printStackTrace();
            }
            try {
                adView.setAdUnitId(adsZone.getAdUnitId());
                adView.loadAd(adRequest);
                AppLogger.logDebugTagged("MagazineAdsViewHolder", "Onresume Ad request sent");
            } catch (OutOfMemoryError outofmemory) {
                AppLogger.logErrorTagged("MagazineAdsViewHolder", outofmemory.getMessage());
            }

           adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Failure only calls super, so whatever ad the row already shows stays in
                    // place.
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        AppLogger.logDebugTagged("MagazineAdsViewHolder", "Onresume Ad reloaded-" + adView.getAdUnitId());
                        adParentView.setVisibility(View.VISIBLE);
                        adRoot.removeAllViews();
                        adRoot.addView(adView);
                        adRoot.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            try {
                // The disabled path matches bindAd: it logs the position and empties adRoot
                // without changing visibility.
                AppLogger.logDebugTagged(getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
                adRoot.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
