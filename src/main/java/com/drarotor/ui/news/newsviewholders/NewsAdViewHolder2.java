/*
 * Shows a banner ad inside a news list row, in adRoot. bindAd checks the item's ad zone and either
 * hides the slot or hands off to loadGoogleAd. loadGoogleAd reuses a given Ad Manager view, or
 * builds, targets and loads a new one, and puts the view into adRoot at once. A Google load
 * failure or setup exception falls back to loadFacebookAd, whose view replaces adRoot's content
 * when it loads. loadNewsAd takes a separate path through requestNewsAd, which attaches its new
 * view only after it loads and has no fallback. The adLoaded flag is set only by a successful load
 * from loadGoogleAd, and it stops later bindAd calls from doing anything.
 */
package com.drarotor.ui.news.newsviewholders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.drarotor.ui.news.NewsData;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;

public class NewsAdViewHolder2 extends BaseNewsViewHolder {

    private final Context context;
    private final LinearLayout adRoot;
    private final AppPreferences preferences;
    private final LinearLayout adParentView;
    /**
     * Set to true only by the Google listener in loadGoogleAd; once true, bindAd returns without
     * touching the slot, so a rebound holder keeps its loaded ad. The Facebook and requestNewsAd
     * paths leave it false.
     */
    private Boolean adLoaded = false;
    /**
     * Both Google paths send this as the request's content URL when it is non-empty; otherwise no
     * content URL is set.
     */
    private final String contentUrl;

    NewsAdViewHolder2(View itemView, Context context, String contentUrl) {
        super(itemView);
        this.context = context;
        this.contentUrl= contentUrl;
        adRoot = itemView.findViewById(R.id.adroot);
        adParentView = itemView.findViewById(R.id.ad_parent_view);
        preferences = AppPreferences.getInstance(context);
    }

    /**
     * Does nothing; the ad slot is filled through bindAd or loadNewsAd instead.
     */
    @Override
    public void bindData(NewsData newsData, int position) {
    }

    /**
     * view is an optional Ad Manager view to show; when it is null, loadGoogleAd creates and loads
     * a new one. Nothing happens while adLoaded is true.
     */
    public void bindAd(final NewsData newsData, final int position, AdManagerAdView view) {
        if (!adLoaded) {
            if (newsData != null && AdsHelper.isZoneEnabled(newsData.getAdsZone())) {
                AppLogger.logDebugTagged(getClass().getSimpleName(), "Ad zone at position " + getAdapterPosition() + " is enabled");
                loadGoogleAd(newsData, view);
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

    }

    /**
     * Starts the requestNewsAd path, which does nothing for a null item or a disabled zone.
     */
    public void loadNewsAd(NewsData newsData)
    {
        requestNewsAd(newsData);
    }
    private void loadGoogleAd(final NewsData newsData, AdManagerAdView adView) {
       // When a view is passed in, the whole request block is skipped and only the attach step
       // below runs.
       if(adView == null)
       {
           AppLogger.logDebugTagged( "NewsListAd", "Ads are coming");
           AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
           if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
               AppLogger.logDebugTagged("NewsListAd contentUrl", contentUrl);
               builder.setContentUrl(contentUrl);
           }

           // Category, price and version targeting is added only when categories is non-null here,
           // while requestNewsAd adds it unconditionally. The publisher-provided ID is always set.
           if(newsData.categories != null)
           {
               builder.addCustomTargeting("category",newsData.categories);
               builder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
               builder.addCustomTargeting("App_version", "5.4.5");
           }
           String ppidValue = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue();
           builder.setPublisherProvidedId(ppidValue);
           AdManagerAdRequest adRequest = builder.build();
           AdManagerAdView newAdView = new AdManagerAdView(context);
           newAdView.setAdListener(new AdListener(){
               @Override
               public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                   super.onAdFailedToLoad(loadAdError);
                   Log.v("NewssAdsViewHolder","Normal ADS Faliure "+loadAdError.getMessage());
                   // Falls back to a Facebook ad; adLoaded stays false, so a later bindAd can try
                   // Google again.
                   loadFacebookAd(newsData);
               }

               @Override
               public void onAdLoaded() {
                   // adParentView is made visible only here, on a Google load success.
                   adParentView.setVisibility(View.VISIBLE);
                   Log.v("NewssAdsViewHolder","Normal ADS Success ");
                   adLoaded=true;
                   super.onAdLoaded();
               }

               @Override
               public void onAdOpened() {
                   super.onAdOpened();
               }
           });
           if (adRequest.getCustomTargeting()!=null)
           {
               AppLogger.logDebug("Custom Targetting for newslist page"+adRequest.getCustomTargeting());
           }

           // The cast requires the item view's context to be an Activity.
           newAdView.setAdSizes(AdSizeHelper.INSTANCE.getBannerAdSize((Activity) itemView.getContext()));
           // Any exception while setting the unit ID or loading, such as one from a null adsZone,
           // switches to the Facebook fallback. The new Google view is still attached below, and
           // it is replaced if the Facebook ad loads.
           try {
               newAdView.setAdUnitId(newsData.adsZone.getAdUnitId());
               AppLogger.logDebugTagged( "NewsListAd", "Mid Ad request sent"+newsData.getAdsZone().getAdUnitId());
               newAdView.loadAd(adRequest);
           }catch (Exception e)
           {
               loadFacebookAd(newsData);
               AppLogger.logErrorTagged( "NewsListAd", e.getMessage());
           }
           // From here on adView is the new view, so the attach step shows it right away while it
           // is still loading.
           adView = newAdView;
       }
        try {
            adRoot.removeAllViews();
            // A view can have only one parent, so a reused view is first detached from its old
            // row; addView would otherwise throw an IllegalStateException.
            if ((ViewGroup) adView.getParent() != null)
                ((ViewGroup) adView.getParent()).removeView(adView);
            adRoot.addView(adView);
            adRoot.setVisibility(View.VISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Builds a Facebook banner of height 250 with the zone's format string as its placement ID,
     * and fills adRoot only when it loads. Errors, clicks and impressions are ignored, and any
     * exception while building or loading is printed and dropped.
     */
    private void loadFacebookAd(final NewsData newsData) {
        try {
            final AdView fbAdView = new AdView(context, newsData.getAdsZone().format, AdSize.RECTANGLE_HEIGHT_250);
            fbAdView.setAdListener(new BaseAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    adRoot.removeAllViews();
                    adRoot.addView(fbAdView);
                    adRoot.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            fbAdView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike loadGoogleAd, this adds the new view to adRoot only in onAdLoaded, so the slot keeps
     * its current content until then. A failed load is only logged and does not fall back to
     * Facebook, and adLoaded is never set.
     */
    private void requestNewsAd(final NewsData newsData) {
        if(newsData != null && AdsHelper.isZoneEnabled(newsData.getAdsZone()))
        {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

            builder.addCustomTargeting("category",newsData.categories);
            builder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
            builder.addCustomTargeting("App_version", "5.4.5");
            String ppidValue = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue();
            builder.setPublisherProvidedId(ppidValue);
            if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                AppLogger.logDebugTagged("NewssAdsViewHolder contentUrl",contentUrl);
                builder.setContentUrl(contentUrl);
            }
            final AdManagerAdRequest adRequest = builder.build();
            if (adRequest.getCustomTargeting()!=null)
            {
                AppLogger.logDebug("Custom Targetting for Newslist page"+adRequest.getCustomTargeting());
            }
            final AdManagerAdView adView = new AdManagerAdView(context);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.v("NewssAdsViewHolder","Normal ADS Faliure "+loadAdError.getMessage());
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.v("NewssAdsViewHolder","Normal ADS Success ");
                    try {
                        AppLogger.logDebugTagged("TopNewsAd", "Onresume Ad reloaded-" + adView.getAdUnitId());
                        adRoot.removeAllViews();
                        adRoot.addView(adView);
                        adRoot.setVisibility(View.VISIBLE);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            adView.setAdSizes(AdSizeHelper.INSTANCE.getBannerAdSize((Activity) itemView.getContext()));
            // Only OutOfMemoryError is caught here; other exceptions from setting the unit ID or
            // loading reach the caller.
            try {
                adView.setAdUnitId(newsData.adsZone.getAdUnitId());

                adView.loadAd(adRequest);
                AppLogger.logDebugTagged("NewsAd", "Onresume Ad request sent");
            }catch (OutOfMemoryError e)
            {
                AppLogger.logErrorTagged("NewssAdsViewHolder",e.getMessage());
            }

        }

    }
}
