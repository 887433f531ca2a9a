/*
 * Fills the bottom ad slot of the photo list with an Ad Manager banner whose size and unit come
 * from stored preferences. Outside the Hindi edition it falls back to a Facebook banner. Each bind
 * destroys the holder's previous AdManagerAdView, creates and requests a new one only when the
 * stored bottom-ad flag is "1", and then empties and hides the slot. The slot is shown again only
 * by a load listener, which also swaps the placeholder image for the ad label; a failed fallback
 * restores the placeholder.
 */
package com.drarotor.ui.photolist.photosviewholder;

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
import com.drarotor.common.AppLogger;
import com.drarotor.ui.photolist.PhotosListData;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;

import java.util.List;

import analytics.AnalyticsTracker;

public class BottomAdViewHolder extends BasePhotosViewHolder  {

    private final LinearLayout adRoot;
    private final LinearLayout adParentView;
    private final Context context;
    /**
     * At most one live Ad Manager view per holder; it is destroyed and nulled at every bind, so a
     * recycled row drops its old banner.
     */
    private AdManagerAdView adManagerView = null;
    /**
     * The placeholder image and the ad label are always toggled in opposite directions.
     */
    private final ImageView placeholderImage;
    private final TextView adText;

    BottomAdViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        adRoot = itemView.findViewById(R.id.adroot);
        adParentView = itemView.findViewById(R.id.ad_parent_view);
        placeholderImage = itemView.findViewById(R.id.iv_ad_placeholder);
        adText = itemView.findViewById(R.id.tv_ad_text);
    }

    @Override
    public void bindItem(PhotosListData photosListData, List<PhotosListData> photosList) {

        // Only the exact value "1" enables the ad; null, empty, "0" or anything else just leaves
        // the slot cleared.
        String bottomAdEnabled = AppPreferences.getInstance(context).getBottomAdIsEnabled();
        if (adManagerView != null) {
            // Destroying the old view releases its ad before the row is reused.
            adManagerView.destroy();
            adManagerView = null;
        }
        if(photosListData!=null && !TextUtils.isEmpty(bottomAdEnabled)&& bottomAdEnabled.equals("1")) {
            // Created right before loadAdManagerBanner, which uses the field without checking it
            // for null.
            adManagerView = new AdManagerAdView(context);
            loadAdManagerBanner(photosListData, photosList);
        }
        // The root is cleared here; a loaded ad is added back by its listener.
        try {
            AppLogger.logDebugTagged(getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is disabled");
            adRoot.removeAllViews();
            adRoot.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Static bridge from the Ad Manager listener to the holder's Facebook loader.
     */
    private static void loadFallbackAd(BottomAdViewHolder adsViewHolder, PhotosListData photosListData) {
        adsViewHolder.loadFacebookAd(photosListData);
    }

    private void loadAdManagerBanner(final PhotosListData photosListData,List<PhotosListData> photosList) {

        try {
            // Sizes come from the stored bottom-ad size, not from the item's zone; if parsing
            // throws, the view falls back to 300x250, 336x280 and 250x250.
            List<AdSize> adSizes = AdsHelper.parseAdSizes(AppPreferences.getInstance(context).getBottomAdSize());
            adManagerView.setAdSizes(adSizes.toArray(new AdSize[adSizes.size()]));
        } catch (Exception e) {
            adManagerView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
            e.printStackTrace();
        }

        // The ad unit also comes from preferences, so every photo list bottom slot uses the same
        // unit.
        adManagerView.setAdUnitId(AppPreferences.getInstance(context).getBottomListAdUnit());
        String priceCatgeory = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory();
        // Fixed targeting for this slot, plus the stored price category and the publisher-provided
        // id.
        AdManagerAdRequest.Builder builder = (new AdManagerAdRequest.Builder())
                .addCustomTargeting("pagetype", "listing")
                .addCustomTargeting("position", "bottom")
                .addCustomTargeting("categoryname", "Photos")
                .addCustomTargeting("Itgddevprice", priceCatgeory).setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());

        List<String> categories = photosListData.customTarget;
        // The category key is sent only when the item carries a category list.
        if (categories != null) {
            builder.addCustomTargeting("category", categories);
        }

        String contentUrl = photosListData.contentUrl;
        if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
            AppLogger.logDebugTagged("PhotoBottomAdViewHolder contentUrl", contentUrl);
            builder.setContentUrl(contentUrl);
        }

        AdManagerAdRequest request = builder.build();
        if(request.getCustomTargeting()!=null){
            AppLogger.logDebug("Custom Targetting for Photo page"+request.getCustomTargeting());
        }
        adManagerView.loadAd(request);
        // The listener is attached after loadAd on the same thread.
        adManagerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // In the Hindi edition no fallback is tried, and the slot stays hidden as bindItem
                // left it.
                if(!AppHelper.isHindiEdition()){
                    loadFallbackAd(BottomAdViewHolder.this, photosListData);
                }
                // The Ad Manager error code is logged to analytics whether or not a fallback
                // follows.
                AnalyticsTracker.logAdError(context, "PhotoList", "Google_Banner_Ad", loadAdError.getCode());

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // On success the wrapper and slot are shown with the new view, and the
                    // placeholder gives way to the ad label.
                    adParentView.setVisibility(View.VISIBLE);
                    adRoot.removeAllViews();
                    adRoot.addView(adManagerView);
                    adRoot.setVisibility(View.VISIBLE);
                    placeholderImage.setVisibility(View.GONE);
                    adText.setVisibility(View.VISIBLE);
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

    private void loadFacebookAd(PhotosListData photosListData) {
        // The item zone's format value is passed as the Facebook placement id, with a fixed
        // rectangle 250 pixels high.
        final AdView adView = new AdView(context, photosListData.getAdZone().getFormat(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);

        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Failure collapses the slot and brings the placeholder back.
                adRoot.setVisibility(View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
                adText.setVisibility(View.GONE);
                adParentView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Same visible state as an Ad Manager success, but holding the Facebook view.
                adParentView.setVisibility(View.VISIBLE);
                adRoot.removeAllViews();
                adRoot.addView(adView);
                adRoot.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.GONE);
                adText.setVisibility(View.VISIBLE);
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
