/*
 * Shows one ad slot in the photo list. The slot is filled from an Ad Manager banner, with a
 * Facebook banner as the fallback. A caller of loadAdManagerAdWithView either passes an existing
 * AdManagerAdView to re-attach, or passes null to have a new one built, targeted and requested
 * from the item's ad zone. loadAdManagerBanner instead always builds a fresh view and attaches it
 * only once it has loaded. Both paths check the zone first; when the item is null or its zone is
 * disabled, they empty and hide the slot.
 */
package com.drarotor.ui.photolist.photosviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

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
import com.drarotor.common.AppLogger;
import com.drarotor.ui.photolist.PhotosListData;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;

import java.util.List;

public class AdsViewHolder extends BasePhotosViewHolder {

    /**
     * Container for the current ad view; every path that adds a view clears it first, so it holds
     * one ad at most.
     */
    private final LinearLayout adRoot;
    /**
     * Outer wrapper of the slot: made visible when an Ad Manager ad loads, and hidden together
     * with adRoot when the Facebook fallback fails.
     */
    private final LinearLayout adParentView;
    private final Context context;
    private final AppPreferences appConfig;

    AdsViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        adRoot = itemView.findViewById(R.id.adroot);
        adParentView = itemView.findViewById(R.id.ad_parent_view);
        appConfig = AppPreferences.getInstance(context);
    }

    /**
     * Binding does nothing here, so the slot stays as it is until one of the load methods below is
     * called.
     */
    @Override
    public void bindItem(PhotosListData photosListData, List<PhotosListData> photosList) {
    }

    /**
     * Attaches an ad to the slot. A null adView makes this method build and request a new one; a
     * non-null adView is placed in the slot as it is, with no new request.
     */
    public void loadAdManagerAdWithView(PhotosListData photosListData, List<PhotosListData> photosList, AdManagerAdView adView) {

        // A null item or a disabled zone goes to the else branch, which empties and hides the
        // slot.
        if (photosListData != null && AdsHelper.isZoneEnabled(photosListData.adZone)) {
            // Only this branch builds a request; a passed-in view keeps whatever ad it already
            // has.
            if (adView == null) {
                AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                // Targeting sent with the request: the item's category list, the stored price
                // category, a fixed app version key and, below, the stored publisher-provided id.
                builder.addCustomTargeting("category", photosListData.customTarget);
                builder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
                builder.addCustomTargeting("App_version", "5.4.5");
                AppLogger.logDebug("Custom Targetting for Photolist ad"+photosListData.customTarget);
                builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
                String contentUrl = photosListData.contentUrl;
                // The content URL is added only when it is non-empty.
                if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                    AppLogger.logDebugTagged("contentUrl", contentUrl);
                    builder.setContentUrl(contentUrl);
                }
                AdManagerAdRequest request = builder.build();
                if(request.getCustomTargeting()!=null){
                    AppLogger.logDebug("Custom Targetting for Photo page"+request.getCustomTargeting());
                }
                adView = new AdManagerAdView(context);

                try {
                    // The zone's size string is parsed into the allowed sizes; if parsing throws
                    // for any reason, the view falls back to 300x250, 336x280 and 250x250.
                    List<com.google.android.gms.ads.AdSize> adSizes = AdsHelper.parseAdSizes(photosListData.adZone.getAdSizes());
                    adView.setAdSizes(adSizes.toArray(new com.google.android.gms.ads.AdSize[adSizes.size()]));
                } catch (Exception e) {
                    adView.setAdSizes(new com.google.android.gms.ads.AdSize(300, 250),
                            new com.google.android.gms.ads.AdSize(336, 280),
                            new com.google.android.gms.ads.AdSize(250, 250));
                    e.printStackTrace();
                }

                adView.setAdUnitId(photosListData.adZone.getAdUnitId());

                try {
                    // An OutOfMemoryError from loadAd is only logged; the view is still attached
                    // to the slot below, just without a request sent.
                    adView.loadAd(request);
                    AppLogger.logDebugTagged("PhotolistAd","Other Ad request sent");
                } catch (OutOfMemoryError e) {
                    AppLogger.logErrorTagged("PhotolistsAdsViewHolder", e.getMessage());
                }
            }
            try {
                // The slot is cleared before adding, so it shows only this view; any exception
                // here is printed and the slot is left as it ended up.
                adRoot.removeAllViews();
                adRoot.addView(adView);
                adRoot.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is set on either the new or the passed-in view and replaces any
            // listener it had, so a later failure on a re-attached view also triggers the
            // fallback.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // On failure a Facebook banner is tried; it replaces this view in adRoot if it
                    // loads, or collapses the slot if it fails.
                    loadFallbackAd(AdsViewHolder.this, photosListData);
                }

                @Override
                public void onAdLoaded() {
                    // The wrapper becomes visible only on a successful load.
                    adParentView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } else {
            try {
                // Disabled zone or null item: the slot is emptied and set to GONE so the row takes
                // no space.
                AppLogger.logDebugTagged(getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
                adRoot.removeAllViews();
                adRoot.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }


    /**
     * Static bridge from the Ad Manager listener to the holder's Facebook loader.
     */
    private static void loadFallbackAd(AdsViewHolder adsViewHolder, PhotosListData photosListData) {
        adsViewHolder.loadFacebookAd(photosListData);
    }

    private void loadFacebookAd(PhotosListData photosListData) {
        // The zone's format value is passed as the Facebook placement id, with a fixed rectangle
        // 250 pixels high.
        final AdView adView = new AdView(context, photosListData.getAdZone().getFormat(), AdSize.RECTANGLE_HEIGHT_250);

        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Both the slot and its wrapper are hidden, so a double failure leaves no empty
                // box.
                adRoot.setVisibility(View.GONE);
                adParentView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // On success the Facebook view replaces whatever the slot held.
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
        adView.loadAd();
    }

    /**
     * Unlike loadAdManagerAdWithView, this method always builds a fresh view, sends no app version
     * key, and puts the view in the slot only from onAdLoaded. Until then, the slot keeps showing
     * its previous ad.
     */
    public void loadAdManagerBanner(final PhotosListData photosListData) {

        if (photosListData != null && AdsHelper.isZoneEnabled(photosListData.adZone)) {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            builder.addCustomTargeting("category", photosListData.customTarget);
            builder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
            builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
            String contentUrl = photosListData.contentUrl;
            if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                AppLogger.logDebugTagged("AdsViewHolder contentUrl", contentUrl);
                builder.setContentUrl(contentUrl);
            }
            AdManagerAdRequest request = builder.build();
            if(request.getCustomTargeting()!=null){
                AppLogger.logDebug("Custom Targetting for Photo page"+request.getCustomTargeting());
            }
            // Final local, so the listener can add this exact view to the slot once it loads.
            final AdManagerAdView adView = new AdManagerAdView(context);
            try {
                List<com.google.android.gms.ads.AdSize> adSizes = AdsHelper.parseAdSizes(photosListData.adZone.getAdSizes());
                adView.setAdSizes(adSizes.toArray(new com.google.android.gms.ads.AdSize[adSizes.size()]));
            } catch (Exception e) {
                adView.setAdSizes(new com.google.android.gms.ads.AdSize(300, 250),
                        new com.google.android.gms.ads.AdSize(336, 280),
                        new com.google.android.gms.ads.AdSize(250, 250));
                e.printStackTrace();
            }

            adView.setAdUnitId(photosListData.adZone.getAdUnitId());

            try {
                adView.loadAd(request);
                AppLogger.logDebugTagged("TopNewsAd","Onresume Ad request sent");
            } catch (OutOfMemoryError e) {
                AppLogger.logErrorTagged("TopNewssAdsViewHolder", e.getMessage());
            }


            // The listener is attached after loadAd on the same thread.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // No fallback here: on failure the slot keeps whatever it showed before.
                    super.onAdFailedToLoad(loadAdError);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    try {
                        AppLogger.logDebugTagged("ListAd","Onresume Ad reloaded-"+adView.getAdUnitId());
                        // The new view replaces the previous ad only after it has loaded, so the
                        // slot never goes blank during a reload.
                        adRoot.removeAllViews();
                        adRoot.addView(adView);
                        adRoot.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } else {
            // Same handling as for a disabled zone in loadAdManagerAdWithView.
            try {
                AppLogger.logDebugTagged(getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
                adRoot.removeAllViews();
                adRoot.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }
}
