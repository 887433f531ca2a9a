/*
 * Shows one Ad Manager banner in a list row, in one of two ways. bindAd places a view the adapter
 * preloaded, or builds and requests its own when given null, and attaches it to the row at once.
 * bindNewAd always builds a fresh view and puts it in the row only after it loads. Both first
 * check whether the ad zone is enabled, and if it is not they empty and hide the ad container.
 * Requests built here carry the anchors category, the stored price category and PPID, and the
 * content URL when one was given.
 */
package com.drarotor.ui.anchors.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppPreferences;

import java.util.Collections;
import java.util.List;

public class AnchorAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used only to construct new AdManagerAdView instances.
     */
    final private Context context;
    /**
     * Container the ad view goes into; it is emptied before each insertion so a recycled row never
     * shows two ads.
     */
    final private LinearLayout adRoot;
    /**
     * Outer view that showAdView's listener hides when loading fails and shows when it succeeds;
     * loadNewAd never changes it.
     */
    final private LinearLayout adParentView;
    /**
     * Null or empty means requests go out without a content URL.
     */
    final private String contentUrl;

    AnchorAdViewHolder(@NonNull View itemView, Context context, String contentUrl) {
        super(itemView);

        this.context = context;
        this.contentUrl = contentUrl;
        adRoot = itemView.findViewById(R.id.adroot);
        adParentView = itemView.findViewById(R.id.ad_parent_view);
    }

    /**
     * Accessors that let the anonymous listeners below reach the holder's views.
     */
    static LinearLayout getAdRoot(AnchorAdViewHolder holder) {
        return holder.adRoot;
    }

    static LinearLayout getAdParentView(AnchorAdViewHolder holder) {
        return holder.adParentView;
    }

    /**
     * A null adView means the adapter had no preloaded view, so a request is built and sent here;
     * in both cases the view is then attached and given the visibility listener.
     */
    private void showAdView(AdsZone adObject, AdManagerAdView adView) {

        if (adView == null) {
            // No preloaded Ad view available for this position - need to create a new one
            AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();

            // Category targeting is a one-element list, and the price category and PPID are read
            // from AppPreferences for each request.
            adRequestBuilder.addCustomTargeting("category", Collections.singletonList("Anchors"));
            adRequestBuilder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
            adRequestBuilder.addCustomTargeting("App_version", "5.4.5");
            adRequestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.
                    getInstance()).getPpidValue());

            // Only a non-empty URL is passed to the request.
            if (this.contentUrl != null && !TextUtils.isEmpty(this.contentUrl)) {
                AppLogger.logDebugTagged("contentUrl", this.contentUrl);
                adRequestBuilder.setContentUrl(this.contentUrl);
            }

            AdManagerAdRequest adRequest = adRequestBuilder.build();
            adView = new AdManagerAdView(context);
            if (adRequest.getCustomTargeting() != null)
                AppLogger.logDebug("Custom Targetting for Anchor page" + adRequest.getCustomTargeting());
            try {
                // If parsing the zone's size string throws any Exception, the view falls back to
                // three fixed sizes: 300x250, 336x280 and 250x250.
                List<AdSize> adSizes = AdsHelper.parseAdSizes(adObject.getAdSizes());
                adView.setAdSizes(adSizes.toArray(new AdSize[adSizes.size()]));
            } catch (Exception e) {
                adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
                e.printStackTrace();
            }

            // An OutOfMemoryError here is only logged, and the view is still attached below
            // without a request having been sent.
            try {
                adView.setAdUnitId(adObject.getAdUnitId());
                adView.loadAd(adRequest);
                AppLogger.logDebugTagged("AnchorListAd", "Other Ad request sent");

            } catch (OutOfMemoryError e) {
                AppLogger.logErrorTagged("AnchorListAdsViewHolder", e.getMessage());
            }
        }
        // Any exception while swapping views is only printed, which can leave the container empty.
        try {
            adRoot.removeAllViews();
            adRoot.addView(adView);
            adRoot.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is set after attaching, so a failed load collapses the row by hiding
        // adParentView and a successful one shows it again.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                super.onAdFailedToLoad(loadAdError);
                AnchorAdViewHolder.getAdParentView(AnchorAdViewHolder.this).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                AnchorAdViewHolder.getAdParentView(AnchorAdViewHolder.this).setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {

                super.onAdOpened();
            }
        });
    }

    /**
     * Builds the same request as showAdView but always with a new view, and adds that view to
     * adRoot only in onAdLoaded; until then, or on failure, the row keeps whatever it showed
     * before.
     */
    private void loadNewAd(final AdsZone adObject) {
        AdManagerAdRequest adRequest;
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();

        adRequestBuilder.addCustomTargeting("category", Collections.singletonList("Anchors"));
        adRequestBuilder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
        adRequestBuilder.addCustomTargeting("App_version", "5.4.5");
        adRequestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.
                getInstance()).getPpidValue());

        if (this.contentUrl != null && !TextUtils.isEmpty(this.contentUrl)) {
            AppLogger.logDebugTagged("AnchorAdsViewHolder contentUrl", this.contentUrl);
            adRequestBuilder.setContentUrl(this.contentUrl);
        }

        adRequest = adRequestBuilder.build();
        if (adRequest.getCustomTargeting() != null)
            AppLogger.logDebug("Custom Targetting for Anchor page" + adRequest.getCustomTargeting());

        // Final so the onAdLoaded callback can capture it and add it to the row.
        final AdManagerAdView adView = new AdManagerAdView(context);
        try {
            List<AdSize> adSizes = AdsHelper.parseAdSizes(adObject.getAdSizes());
            adView.setAdSizes(adSizes.toArray(new AdSize[adSizes.size()]));
        } catch (Exception e) {
            adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
            e.printStackTrace();
        }

        adView.setAdUnitId(adObject.getAdUnitId());
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Exceptions while swapping in the loaded view are only printed.
                try {
                    AnchorAdViewHolder.getAdRoot(AnchorAdViewHolder.this).removeAllViews();
                    AnchorAdViewHolder.getAdRoot(AnchorAdViewHolder.this).addView(adView);
                    AnchorAdViewHolder.getAdRoot(AnchorAdViewHolder.this).setVisibility(View.VISIBLE);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    // Bind the AdView to the ViewHolder
    public void bindAd(AdsZone adObject, AdManagerAdView adView) {

        // Disabled zones never trigger a request; the container is cleared and hidden so a
        // recycled row drops its previous ad.
        if (AdsHelper.isZoneEnabled(adObject)) {
            // Ad zone is enabled - show the ad
            showAdView(adObject, adView);
        } else {
            try {
                // Ad zone is disabled
                AppLogger.logDebugTagged(this.getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
                adRoot.removeAllViews();
                adRoot.setVisibility(View.GONE);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // Load a new ad into the ViewHolder
    public void bindNewAd(AdsZone adObject) {
        // Same enabled check as bindAd, but the enabled path always requests a new ad instead of
        // using a preloaded view.
        if (AdsHelper.isZoneEnabled(adObject)) {
            // Ad zone is enabled - load the ad
            loadNewAd(adObject);
        } else {
            try {
                // Ad zone is disabled
                AppLogger.logDebugTagged(this.getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
                adRoot.removeAllViews();
                adRoot.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
