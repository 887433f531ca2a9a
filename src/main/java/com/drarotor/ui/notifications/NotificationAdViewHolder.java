/*
 * Shows one banner ad in a RecyclerView row, which NotificationsAdapter creates for its ad row.
 * bindZone checks the zone and, if it is enabled and has a unit id, requests an Ad Manager banner;
 * if that fails, it tries a Facebook banner for the same zone. Whichever banner loads is added to
 * the sticky layout after clearStickyLayout destroys and removes the older ones, and only then
 * does the layout become visible. A Facebook error hides the layout.
 */
package com.drarotor.ui.notifications;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import com.drarotor.common.AdSizeHelper;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;

public class NotificationAdViewHolder extends RecyclerView.ViewHolder {
    private final View adLayout;
    /**
     * Container for the loaded banner; it is emptied before each banner is added.
     */
    private final LinearLayout stickyLayout;
    private final Activity activity;
    /**
     * Read once through the activity; only the adaptive-banner flag is used from it.
     */
    private final AppPreferences adSettings;

    NotificationAdViewHolder(View view, Activity activity) {
        super(view);
        this.activity = activity;
        stickyLayout = view.findViewById(R.id.stickyAdLinearLayout);
        adLayout = view.findViewById(R.id.layoutAd);

        adSettings = AppPreferences.getInstance(activity);
    }

    private void loadAdManagerAd(final AdsZone zone) {
        final AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        // The publisher-provided id and the content URL come from stored preferences through the
        // application instance, not the activity.
        builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
        String contentUrl = AppPreferences.getInstance(DraroTorApplication.getInstance()).getStringValue("notificationhub");

        // The content URL is attached only when a non-empty value is stored under notificationhub.
        if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
            AppLogger.logDebugTagged("NotificationAdViewHolder contentUrl",contentUrl);
            builder.setContentUrl(contentUrl);

        }


        AdManagerAdRequest adRequest = builder.build();
        AdManagerAdView adView = new AdManagerAdView(activity);
        adView.setAdUnitId(zone.getAdUnitId());

        // Computed on every call but used only when adaptive banners are enabled; otherwise the
        // zone size set by the adapter applies, for example BANNER for the first zone on a phone.
        AdSize adaptiveAdsize = AdSizeHelper.INSTANCE.getSmallBannerAdSize(activity);

        // Adaptive banner when enabled, otherwise the zone's own size
        if(adSettings.isAdaptiveBannerAds()){
            adView.setAdSizes(adaptiveAdsize);
        }else {
            adView.setAdSizes(zone.getAdSize());
        }

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                Log.v("Notification", "Normal ADS Faliure " + adError.getMessage());
                // An Ad Manager failure leads to exactly one Facebook attempt for the same zone,
                // with no further retry.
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
                Log.v("Notification", "Normal ADS Success ");
                try {
                    // The new banner is passed as keep so it survives the cleanup; any exception
                    // while adding it is logged and not rethrown.
                    clearStickyLayout(adView);
                    stickyLayout.addView(adView);
                    stickyLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
                }
            }
        });
    }


    private void loadFacebookAd(final AdsZone zone) {
        // zone.getFormat() is passed as the Facebook placement id, with a fixed 50dp-tall banner
        // size.
        AdView adView = new AdView(activity, zone.getFormat(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                clearStickyLayout(adView);
                stickyLayout.addView(adView);
                stickyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // When both networks fail, this hides the whole row.
                stickyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}

        });
        adView.loadAd();
    }

    private void clearStickyLayout(View keep) {
        // Every child other than keep is destroyed to release its ad resources before the
        // container is emptied.
        for (int i = 0; i < stickyLayout.getChildCount(); i++) {
            View child = stickyLayout.getChildAt(i);
            // keep is a banner that loaded again on refresh, so it is already in the row.
            if (child == keep) {
                continue;
            } else if (child instanceof AdManagerAdView) {
                ((AdManagerAdView) child).destroy();
            } else if (child instanceof AdView) {
                ((AdView) child).destroy();
            }
        }
        // This also detaches keep; both load callbacks add it back right after.
        stickyLayout.removeAllViews();
    }

    public void bindZone(AdsZone zone) {
        // Load ad only if the ad is enabled
        if (!AdsHelper.isZoneEnabled(zone) || zone.getAdUnitId() == null || zone.getAdUnitId().isEmpty()) {

            // For a disabled zone or a missing unit id, the row is cleared and hidden only on
            // tablet screens; on other screens it keeps its current state.
            if (AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
                AppLogger.logDebugTagged("NotificationAdViewHolder", "This Ad zone is disabled");
                clearStickyLayout(null);
                stickyLayout.setVisibility(View.GONE);
            }

        } else {
            loadAdManagerAd(zone);
        }
    }
}
