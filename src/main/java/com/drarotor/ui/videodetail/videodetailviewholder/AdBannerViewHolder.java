/*
 * Shows a Google Ad Manager banner as one row of the video detail list. bindData either starts
 * loadAd for a non-null item or clears and hides the ad container for a null one. loadAd builds a
 * fresh ad view and a targeted request on every bind. The listener swaps that view into adRoot and
 * makes it visible only once the ad has loaded, so the container changes only when a load
 * succeeds.
 */
package com.drarotor.ui.videodetail.videodetailviewholder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AdSizeHelper;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.videodetail.VideoDetailBaseViewHolder;
import com.drarotor.util.AppPreferences;

import java.util.Arrays;

public class AdBannerViewHolder extends VideoDetailBaseViewHolder {

    private AdManagerAdView adView = null;
    private final LinearLayout adRoot, adParentView;
    private final Context context;
    private final String sectionName, contentUrl;

    AdBannerViewHolder(View itemView, Context context, String sectionName, String contentUrl) {
        super(itemView);
        this.context = context;
        this.sectionName = sectionName;
        adRoot = itemView.findViewById(R.id.adroot);
        adParentView = itemView.findViewById(R.id.ad_parent_view);
        this.contentUrl = contentUrl;
    }

    /**
     * Each call destroys the previous ad view, so a recycled holder never keeps two live banners.
     * The destroyed view stays in adRoot until a new one loads.
     */
    private void loadAd(final VideoDetailItem item) {
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdManagerAdView(context);
        // Captured in a final local so the anonymous listener adds the view this request belongs
        // to, whatever the field holds by then.
        final AdManagerAdView loadingView = adView;

        // The size helper needs an Activity, so the item view must come from an Activity context
        // or this cast throws ClassCastException.
        AdSize adSize = AdSizeHelper.INSTANCE.getBannerAdSize((Activity) itemView.getContext());
        adView.setAdSizes(adSize);
        adView.setAdUnitId(item.adUnitId);
        Log.v("--videoad",item.adUnitId);
        String priceBucket = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory();
        // The category key carries two values: the item's category followed by the fixed
        // "VideoPage". The price bucket is read from stored preferences.
        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder()
      .addCustomTargeting("pagetype", "detail")
                .addCustomTargeting("position", "bottom")
                .addCustomTargeting("categoryname", "Videos")
                .addCustomTargeting("category", Arrays.asList(item.category, "VideoPage"))
                .addCustomTargeting("Itgddevprice", priceBucket)
                .addCustomTargeting("App_version", "5.4.5");
        // The publisher-provided id is read from the same preferences on each load.
        requestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
        AppLogger.logDebugTagged("VideoDetailBottomAdViewHolder contentUrl", this.contentUrl);
        // Only the item's URL goes into the request; the constructor's contentUrl is logged above
        // but not sent.
        if (item.contentUrl != null) {
            requestBuilder.setContentUrl(item.contentUrl);
        }
        final AdManagerAdRequest request = requestBuilder.build();
        adView.loadAd(request);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {

                    // removeAllViews comes first because a view can have just one parent, and the
                    // container should hold only the newest banner.
                    adRoot.removeAllViews();
                    adRoot.addView(loadingView);
                    adRoot.setVisibility(View.VISIBLE);
                } catch (OutOfMemoryError e) {
                    // Errors while attaching are logged and swallowed, leaving the container in
                    // whatever state the failed step left it.
                    AppLogger.logErrorTagged("TopNewsBottomAdViewHolder OutOfMemoryError", e.getMessage());
                } catch (Exception e) {
                    AppLogger.logErrorTagged("TopNewsBottomAdViewHolder Exception", e.getMessage());
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    @Override
    public void bindData(VideoDetailItem item) {
        if(item!=null){
            loadAd(item);
        }
        else{
            // The earlier banner is removed and the row collapsed with GONE so that it takes no
            // space.
            if(adRoot!=null) {
                adRoot.removeAllViews();
                adRoot.setVisibility(View.GONE);
            }
        }
    }
}
