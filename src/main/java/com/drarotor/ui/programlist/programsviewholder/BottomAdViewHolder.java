/*
 * Shows one bottom-of-list banner per bind. Each bindItem clears the old ad and requests a Google
 * Ad Manager banner, sized and targeted from stored preferences and from the item. When that
 * request fails, a Facebook rectangle may be tried instead, and a failure there hides the ad area
 * and shows a placeholder. A bind counter shared by both load paths lets late callbacks see that
 * the holder has since been rebound, so an old ad never lands in a new row.
 */
package com.drarotor.ui.programlist.programsviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.drarotor.ui.programlist.ProgramListItem;
import com.drarotor.ui.video.VideoListFragment;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;
import analytics.AnalyticsTracker;

import java.util.List;

public class BottomAdViewHolder extends ProgramViewHolder {

    private final LinearLayout adRoot;
    private final LinearLayout adParentView;
    private final Context context;
    private final ImageView placeholderImage;
    private final TextView adText;
    /**
     * Incremented on each bind; each request captures its value, and its callbacks act only if the
     * value still matches. Example: bind A makes it 1 and bind B makes it 2, so A's late load sees
     * 1 against 2 and is dropped.
     */
    private int bindGeneration;

    BottomAdViewHolder(View itemView, final Context context) {
        super(itemView);
        this.context = context;
        adRoot = itemView.findViewById(R.id.adroot);
        adParentView = itemView.findViewById(R.id.ad_parent_view);
        placeholderImage = itemView.findViewById(R.id.iv_ad_placeholder);
        adText = itemView.findViewById(R.id.tv_ad_text);
    }

    private void loadGoogleAd(final ProgramListItem item) {
        AdManagerAdView adView = new AdManagerAdView(context);
        // Captured before the request so the listener below can tell whether this bind is still
        // current.
        final int generation = bindGeneration;

        try {
            // Sizes come from the stored bottom-ad size setting; if parsing throws, the three
            // fixed sizes in the catch block are used.
            List<AdSize> sizes = AdsHelper.parseAdSizes
                    (AppPreferences.getInstance(context).getBottomAdSize());
            adView.setAdSizes(sizes.toArray(new AdSize[sizes.size()]));
        } catch (Exception exception) {
            adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
            exception.printStackTrace();
        }

        try {
            // The unit id comes from preferences, not from the item's ad zone, while the item
            // still supplies the categories and the content URL.
            adView.setAdUnitId(AppPreferences.getInstance(context).getBottomListAdUnit());
            String priceSegment = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory();

            // Fixed targeting marks a listing-page bottom slot in Videos; the category and price
            // segment vary with the item and the user.
            AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder()
                    .addCustomTargeting("pagetype", "listing")
                    .addCustomTargeting("position", "bottom")
                    .addCustomTargeting("categoryname", "Videos")
                    .addCustomTargeting("category", item.categories).addCustomTargeting("Itgddevprice", priceSegment);
            requestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
            // send content url for content targeting
            String contentUrl = item.contentUrl;
            if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                AppLogger.logDebugTagged("VideosBottomAdViewHolder contentUrl", contentUrl);
                requestBuilder.setContentUrl(contentUrl);
            }
            AdManagerAdRequest request = requestBuilder.build();
            if (request.getCustomTargeting() != null) {
                AppLogger.logDebug("Custom Targetting for Programs bottom page" + request.getCustomTargeting());
            }
            // Only an OutOfMemoryError is caught here; the listener below is attached whether or
            // not the request was sent.
            adView.loadAd(request);
        } catch (OutOfMemoryError outOfMemoryError) {
            AppLogger.logErrorTagged("VideosBottomAdViewHolder OutOfMemoryError", outOfMemoryError.getMessage());
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.v("ProgramsBottomAds", "Normal ADS fail");

                // The Facebook fallback runs only outside the Hindi edition, and only while the
                // holder still shows this request's item. The error is sent to analytics in every
                // case.
                if (generation == bindGeneration && !AppHelper.isHindiEdition()) {
                    loadFacebookAd(item);
                }

                AnalyticsTracker.logAdError(context, "VideoList",
                        "Google_Banner_Ad", loadAdError.getCode());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.v("ProgramsBottomAds", "Normal ADS Success");
                // A stale load is destroyed rather than shown, since the holder now belongs to
                // another item.
                if (generation != bindGeneration) {
                    adView.destroy();
                    return;
                }
                try {
                    adParentView.setVisibility(View.VISIBLE);
                    // Clears any earlier child so the row holds only this banner.
                    adRoot.removeAllViews();
                    adRoot.addView(adView);
                    adRoot.setVisibility(View.VISIBLE);
                     placeholderImage.setVisibility(View.GONE);
                     adText.setVisibility(View.VISIBLE);
                      // The loaded view is also kept in the shared cache, keyed by the item zone's
                      // ad unit id; any exception while showing or caching is only printed.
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

    private void loadFacebookAd(final ProgramListItem item) {
        // The zone's format value is passed as the Facebook placement, with a 250-high rectangle
        // size.
        AdView fbAdView = new AdView(context, item.getAdsZone().getFormat(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        // Captured for the same staleness check as the Google path.
        final int generation = bindGeneration;
        fbAdView.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (generation != bindGeneration) {
                    return;
                }
                adRoot.removeAllViews();
                adRoot.addView(fbAdView);
                adRoot.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.GONE);
                adText.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (generation != bindGeneration) {
                    return;
                }
                // On a current failure the whole ad area collapses and the placeholder image shows
                // instead.
                adRoot.setVisibility(View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
                adText.setVisibility(View.GONE);
                adParentView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        fbAdView.loadAd();
    }


    @Override
    public void bindItem(final ProgramListItem item) {
        // Clears the previous item's ad, destroying its view, before requesting a new one. Every
        // bind starts a fresh request.
        bindGeneration++;
        // Destroys each ad child of either network before the views are detached, so the previous
        // item's ad stops working before the new request.
        for (int i = 0; i < adRoot.getChildCount(); i++) {
            View child = adRoot.getChildAt(i);
            if (child instanceof AdManagerAdView) {
                ((AdManagerAdView) child).destroy();
            } else if (child instanceof AdView) {
                ((AdView) child).destroy();
            }
        }
        adRoot.removeAllViews();
        loadGoogleAd(item);
    }
}
