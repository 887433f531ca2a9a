/*
 * Fills the bottom ad slot of the video list with a Google Ad Manager banner whose size and ad
 * unit come from stored preferences. When Google fails outside the Hindi edition, a Facebook
 * banner is tried instead. bind reads the stored enable flag and either starts a load or clears
 * and hides the slot. Each bind raises bindGeneration, and each load captures the value current
 * when it began; every callback that touches views compares the two first, so a slow ad from an
 * earlier binding cannot overwrite a recycled row. A Google ad that loads is also put in
 * VideoListFragment.adViewCache.
 */
package com.drarotor.ui.video.videosviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import analytics.AnalyticsTracker;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.video.VideoItem;
import com.drarotor.ui.video.VideoListFragment;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;

import java.util.List;

public class VideoBottomAdViewHolder extends BaseVideoViewHolder {

    private final ImageView placeholderImage;
    private final LinearLayout adRoot;
    private final LinearLayout adParentView;
    private final Context context;
    private final TextView adTextView;
    /**
     * Counts binds of this holder; pending ad callbacks compare it with the value they captured,
     * so they can drop results from an earlier binding.
     */
    private int bindGeneration;

    VideoBottomAdViewHolder(View parent, Context context) {
        super(parent);
        this.context = context;
        adRoot = parent.findViewById(R.id.adroot);
        adParentView = parent.findViewById(R.id.ad_parent_view);
        placeholderImage = parent.findViewById(R.id.iv_ad_placeholder);
        adTextView = parent.findViewById(R.id.tv_ad_text);
    }

    @Override
    public void bind(VideoItem item) {
        // Raised before anything else, so even a disabled binding invalidates callbacks from the
        // previous one. For example, a load started at generation 3 whose holder is rebound to 4
        // finds 3 != 4 and changes nothing.
        bindGeneration++;
        String bottomAdEnabled = AppPreferences.getInstance(context).getBottomAdIsEnabled();
        // The slot loads only when the item is non-null and the stored flag is exactly "1"; null,
        // empty or any other value takes the disabled branch.
        if(item != null && !TextUtils.isEmpty(bottomAdEnabled) && bottomAdEnabled.equals("1")) {
            // Old ad views are cleared before the new request, so the row shows no earlier ad
            // while the new one loads.
            adRoot.removeAllViews();
            loadGoogleAd(item);
        } else {
            // Failures while logging or hiding the slot are caught and printed.
            try {
                AppLogger.logDebugTagged(this.getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
                adRoot.removeAllViews();
                adRoot.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadGoogleAd(final VideoItem item) {

        // A new view is created for each load and captured as final by the listener, which
        // attaches it only after it loads.
        final AdManagerAdView adView = new AdManagerAdView(context);
        // Snapshot of the generation this load belongs to.
        final int generation = bindGeneration;
        try {
            // The size string comes from preferences, not from the item's zone; on any parse or
            // apply failure the view falls back to 300x250, 336x280 and 250x250.
            List<AdSize> sizes = AdsHelper.parseAdSizes(AppPreferences.getInstance(context).getBottomAdSize());
            adView.setAdSizes(sizes.toArray(new AdSize[sizes.size()]));
        } catch (Exception e) {
            adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
            e.printStackTrace();
        }

        adView.setAdUnitId(AppPreferences.getInstance(context).getBottomListAdUnit());
        String priceCategory = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory();
        AdManagerAdRequest.Builder builder =  new AdManagerAdRequest.Builder();

        // Fixed targeting marks a bottom listing slot in the Videos category. The price category,
        // the fixed App_version and the PPID match the other video ad requests, while category and
        // content URL are added only when present.
        builder.addCustomTargeting("pagetype","listing");
        builder.addCustomTargeting("position","bottom");
        builder.addCustomTargeting("categoryname","Videos");
        builder.addCustomTargeting("Itgddevprice",priceCategory);
        builder.addCustomTargeting("App_version","5.4.5");
        builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());

        List<String> categories = item.categories;
        if(categories!=null) {
                builder.addCustomTargeting("category", categories);
        }
        final String contentURL = item.contentUrl;

        if (contentURL != null && !TextUtils.isEmpty(contentURL)) {
                AppLogger.logDebugTagged("VideosBottomAdViewHolder contentUrl", contentURL);
                builder.setContentUrl(contentURL);
        }
        AdManagerAdRequest request = builder.build();
        if (request.getCustomTargeting() != null) {
            AppLogger.logDebug("Custom Targetting for Bottom video page"+request.getCustomTargeting());
        }
        try {
            // An OutOfMemoryError from loading is logged and swallowed; the listener is still set
            // afterwards.
            adView.loadAd(request);
        }  catch (OutOfMemoryError e)  {
            AppLogger.logErrorTagged("VideosBottomAdViewHolder OutOfMemoryError",e.getMessage());
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Falls back to Facebook only outside the Hindi edition, and only if the holder
                // has not been rebound. The error code goes to analytics in every case, stale
                // loads included.
                if (!AppHelper.isHindiEdition() && generation == bindGeneration) {
                    loadFacebookAdFromListener(VideoBottomAdViewHolder.this, item);
                }
                AnalyticsTracker.logAdError(getContext(VideoBottomAdViewHolder.this), "VideoList", "Google_Banner_Ad", adError.getCode());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A stale load returns without touching views or the cache.
                if (generation != bindGeneration) {
                    return;
                }
                // Shows the container and slot, swaps in the loaded view, hides the placeholder
                // and shows the ad label; any exception is printed, and the steps before it stay
                // applied.
                try {
                    getAdParentView(VideoBottomAdViewHolder.this).setVisibility(View.VISIBLE);
                    getAdRoot(VideoBottomAdViewHolder.this).removeAllViews();
                    getAdRoot(VideoBottomAdViewHolder.this).addView(adView);
                    getAdRoot(VideoBottomAdViewHolder.this).setVisibility(View.VISIBLE);
                    getPlaceholderImage(VideoBottomAdViewHolder.this).setVisibility(View.GONE);
                    getAdTextView(VideoBottomAdViewHolder.this).setVisibility(View.VISIBLE);
                    // The cache key is the item's zone ad unit id, not the bottom unit read from
                    // preferences.
                    VideoListFragment.adViewCache.put(item.adsZone.getAdUnitId(), adView);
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

    /**
     * These static accessors let the anonymous Google listener reach the holder's private views
     * and context.
     */
    private static ImageView getPlaceholderImage(VideoBottomAdViewHolder ads) {
        return ads.placeholderImage;
    }

    private static TextView getAdTextView(VideoBottomAdViewHolder ads) {
        return ads.adTextView;
    }

    private static LinearLayout getAdParentView(VideoBottomAdViewHolder bannerAd) {
        return bannerAd.adParentView;
    }

    private static LinearLayout getAdRoot(VideoBottomAdViewHolder ads) {
        return ads.adRoot;
    }

    private static Context getContext(VideoBottomAdViewHolder ads) {
        return ads.context;
    }

    /**
     * Static bridge the Google failure callback uses to start the Facebook fallback.
     */
    private static void loadFacebookAdFromListener(VideoBottomAdViewHolder ads, VideoItem item) {
        ads.loadFacebookAd(item);
    }

    /**
     * Captures its own generation, so a Facebook result is also dropped if the holder was rebound
     * while the fallback was pending.
     */
    private void loadFacebookAd(final VideoItem item) {
        AdView adView = new AdView(context, item.getAdsZone().getFormat(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        final int generation = bindGeneration;
        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (generation != bindGeneration) {
                    return;
                }
                // On success the Facebook banner replaces the slot's children, and the placeholder
                // gives way to the ad label.
                adRoot.removeAllViews();
                adRoot.addView(adView);
                adRoot.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.GONE);
                adTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (generation != bindGeneration) {
                    return;
                }
                // On error the placeholder comes back, the label hides and both containers
                // collapse; no further fallback follows.
                adRoot.setVisibility(View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
                adTextView.setVisibility(View.GONE);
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
}
