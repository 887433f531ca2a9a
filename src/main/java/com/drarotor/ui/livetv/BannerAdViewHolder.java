/*
 * Shows a banner ad in one row of the live TV list, or hides the row's ad slot when the row's ad
 * zone is off. bindAd either attaches a view the caller passes in or builds and requests a new Ad
 * Manager banner. If that Google request fails, it falls back to a Facebook banner in the same
 * slot. bindAdOnResume always builds a fresh Google banner and swaps it in only once it has
 * loaded, so a failed refresh leaves the old ad showing. Both paths share adRoot as the slot and
 * adParentView as its outer wrapper.
 */
package com.drarotor.ui.livetv;

import android.app.Activity;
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
import com.drarotor.common.AdSizeHelper;
import com.drarotor.common.AppLogger;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;
import com.drarotor.vo.livetv.LiveTvData;

/**
 * The inherited bind does nothing for this row, so the adapter must call bindAd or bindAdOnResume
 * to fill it.
 */
class BannerAdViewHolder extends LiveTvViewHolder {
    private final Context context;
    /**
     * adRoot holds the ad view and is emptied and hidden when the zone is off. adParentView is
     * shown on a successful load and hidden only when the Facebook fallback fails.
     */
    private final LinearLayout adRoot, adParentView;

    BannerAdViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        adRoot = itemView.findViewById(R.id.adroot);
        adParentView = itemView.findViewById(R.id.ad_parent_view);
    }

    @Override
    public void bind(LiveTvData item) {

    }

   /**
    * A null adView means no ad was preloaded, so loadGoogleAd builds and requests one. A null data
    * or a zone that AdsHelper.isZoneEnabled rejects instead clears the recycled row and collapses
    * adRoot.
    */
   public void bindAd(final LiveTvData data, AdManagerAdView adView) {
       if (data != null && AdsHelper.isZoneEnabled(data.adZone)) {
           loadGoogleAd(data, adView);
       } else {
           try {
               AppLogger.logDebugTagged(getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
               // Clearing first stops a recycled row from showing an ad from the position it held
               // before. The catch also swallows the exception if adRoot is null.
               adRoot.removeAllViews();
               adRoot.setVisibility(View.GONE);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
   }


    public void bindAdOnResume(LiveTvData data) {
        if (data != null && AdsHelper.isZoneEnabled(data.adZone)) {
            loadGoogleAdOnResume(data);
        } else {
            try {
                AppLogger.logDebugTagged(getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
                adRoot.removeAllViews();
                adRoot.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadGoogleAd(final LiveTvData data, AdManagerAdView adView) {
        // Only a missing adView triggers a new request here; a passed-in view is attached as it
        // is, with no loadAd call.
        if (adView == null) {
            // lazy load
            AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
            // The content URL comes from the saved preference keyed livetv and is set only when it
            // is non-empty.
            String contentUrl = AppPreferences.getInstance(DraroTorApplication.getInstance()).getStringValue("livetv");
            if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                AppLogger.logDebugTagged("contentUrl", contentUrl);
                adRequestBuilder.setContentUrl(contentUrl);
            }
            adRequestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());




            //for adding key-value targetting
            adRequestBuilder.addCustomTargeting("category", AdsHelper.getLiveTvCategories());
            adRequestBuilder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
            AdManagerAdRequest adRequest = adRequestBuilder.build();
            //This is for logs purpose: to check targeted ads is enabled or not
            if (adRequest.getCustomTargeting() != null) {
                AppLogger.logDebug("Custom Targetting for Live TV page" + adRequest.getCustomTargeting());
            }
            adView = new AdManagerAdView(context);
            // The cast requires the item view's context to be an Activity; any other context
            // throws ClassCastException here.
            adView.setAdSizes(AdSizeHelper.INSTANCE.getBannerAdSize((Activity) itemView.getContext()));

            // An OutOfMemoryError while setting the unit id or loading is only logged, and the
            // view is still attached below.
            try {
                adView.setAdUnitId(data.adZone.getAdUnitId());
                adView.loadAd(adRequest);
                AppLogger.logDebugTagged("PhotolistAd", "Other Ad request sent");
            } catch (OutOfMemoryError e) {
                AppLogger.logErrorTagged("PhotolistsAdsViewHolder", e.getMessage());
            }
        }

        // The view is attached before any load callback, so adRoot becomes visible at once.
        // adParentView is shown only in onAdLoaded.
        try {
            adRoot.removeAllViews();
            adRoot.addView(adView);
            adRoot.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //gma ad listener
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Nothing is hidden on a Google failure, so the empty Google view stays in adRoot
                // until the Facebook ad loads or fails.
                loadFacebookAd(data);
            }

            @Override
            public void onAdLoaded() {
                adParentView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }

    //Load Facebook Banner Ad
    private void loadFacebookAd(LiveTvData data) {
        // The zone's format string is passed as the Facebook ad id argument, with a fixed 250-high
        // rectangle size.
        final AdView fbAdView = new AdView(context, data.getAdZone().getFormat(), AdSize.RECTANGLE_HEIGHT_250);
        fbAdView.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (adRoot != null) {
                    adRoot.removeAllViews();
                    adRoot.addView(fbAdView);
                    adRoot.setVisibility(View.VISIBLE);
                }
                if (adParentView != null) {
                    adParentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // When both networks fail, the whole ad area is collapsed.
                if (adParentView != null) {
                    adParentView.setVisibility(View.GONE);
                }
                if (adRoot != null) {
                    adRoot.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Request an ad
        fbAdView.loadAd();
    }

    //For onResume ad loading
    private void loadGoogleAdOnResume(final LiveTvData data) {


        // Unlike loadGoogleAd, this request adds no category or price key-values, and it takes its
        // content URL from AppHelper.findMenuUrl rather than from preferences.
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        adRequestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
        String contentUrl = AppHelper.findMenuUrl("livetv");
        if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
            AppLogger.logDebugTagged("LiveTVAdsViewHolder contentUrl", contentUrl);
            adRequestBuilder.setContentUrl(contentUrl);
        }

        AdManagerAdRequest adRequest = adRequestBuilder.build();
        if (adRequest.getCustomTargeting() != null) {
            AppLogger.logDebug("Custom Targetting for Live TV page" + adRequest.getCustomTargeting());
        }

        // A new view is made on each call. It is not placed in adRoot until onAdLoaded, so the old
        // ad keeps showing during the request.
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(AdSizeHelper.INSTANCE.getBannerAdSize((Activity) itemView.getContext()));
        try {
            adView.setAdUnitId(data.adZone.getAdUnitId());
            adView.loadAd(adRequest);
            AppLogger.logDebugTagged("LiveTVAdsViewHolder", "Onresume Ad request sent");

        } catch (OutOfMemoryError e) {
            AppLogger.logErrorTagged("LiveTVAdsViewHolder", e.getMessage());
        }

        final AdManagerAdView finalAdView = adView;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    AppLogger.logDebugTagged("LiveTVAdsViewHolder", "Onresume Ad reloaded-" + finalAdView.getAdUnitId());
                    adRoot.removeAllViews();
                    adRoot.addView(finalAdView);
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
    }

}
