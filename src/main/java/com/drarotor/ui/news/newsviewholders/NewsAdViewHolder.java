/*
 * Shows one ad slot in the news list, either as an Ad Manager banner or, as a fallback, a Facebook
 * banner, inside adRoot. bindAdView shows a supplied or newly built Ad Manager view at once.
 * bindDfpAd always builds a new Ad Manager view, moves it on screen only once it loads, and tries
 * the Facebook banner if it fails. Both entry points first require the bottom-ad preference to
 * equal "1", or they clear the slot. The fields shownAdView, dfpAdView and facebookAdView are
 * shared between the load paths and their callbacks, and destroyAd releases any ad view that gets
 * replaced.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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
import com.drarotor.ui.news.NewsData;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;

import java.util.List;

public class NewsAdViewHolder extends BaseNewsViewHolder {
    private final Context context;
    private final AppPreferences appConfig;
    private final String categoryName;
    private final String contentUrl;

    private final LinearLayout adRoot;
    private final LinearLayout adParentView;
    /**
     * Latest Ad Manager view created by loadDfpAd; its callbacks compare against this field so
     * that results from views replaced by a later bind are ignored.
     */
    private AdManagerAdView dfpAdView;
    /**
     * Latest Facebook banner from loadFacebookAd; loadDfpAd sets it back to null.
     */
    private AdView facebookAdView;
    /**
     * The ad view currently attached to adRoot, or null after the slot is cleared; it is destroyed
     * whenever a different view takes its place.
     */
    private View shownAdView;

    NewsAdViewHolder(View v, Context context, String zoneName, String categoryName,
                     String contentUrl) {
        super(v);
        this.context = context;
        this.categoryName = categoryName;
        this.contentUrl = contentUrl;
        adRoot = v.findViewById(R.id.adroot);
        adParentView = v.findViewById(R.id.ad_parent_view);
        appConfig = AppPreferences.getInstance(context);
    }

    /**
     * Does nothing; ad content is bound through bindAdView or bindDfpAd instead.
     */
    @Override
    public void bindData(final NewsData data, final int position) {
    }

    public void bindAdView(NewsData data, int position, AdManagerAdView adView) {
        // Ads show only when this preference is exactly "1"; a null or empty value, any other
        // value, or null data all take the clearing branch.
        String adsEnabled = appConfig.getBottomAdIsEnabled();
        if (data != null && !TextUtils.isEmpty(adsEnabled) && adsEnabled.equals("1")) {
            showDfpAd(data, adView);
        } else {
            try {
                AppLogger.logDebugTagged(getClass().getSimpleName(),
                        "Ad zone at position " + getAdapterPosition() + " is disabled");
                // Detaches and destroys the current ad and nulls shownAdView so a later bind does
                // not destroy it a second time; any exception here is printed and ignored.
                adRoot.removeAllViews();
                destroyAd(shownAdView);
                shownAdView = null;
                adRoot.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When adView is non-null it is shown as given, with no new request; only a null adView leads
     * to building and loading a new one.
     */
    private void showDfpAd(final NewsData data, AdManagerAdView adView) {
        if (adView == null) {
            adView = new AdManagerAdView(context);
            adView.setAdUnitId(AppPreferences.getInstance(context).getBottomListAdUnit());
            String priceCategory = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory();

            // Targeting keys describe a bottom listing slot, with the holder's category name, the
            // item's categories and the stored price category.
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder()
                    .addCustomTargeting("pagetype", "listing")
                    .addCustomTargeting("position", "bottom")
                    .addCustomTargeting("categoryname", categoryName)
                    .addCustomTargeting("category", data.categories)
                    .addCustomTargeting("Itgddevprice", priceCategory)
                    .addCustomTargeting("App_version", "5.4.5");
            String ppidValue = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue();
            builder.setPublisherProvidedId(ppidValue);

            // The content URL is added only when it is non-empty; TextUtils.isEmpty also treats
            // null as empty.
            if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                AppLogger.logDebugTagged("contentUrl", this.contentUrl);
                builder.setContentUrl(contentUrl);
            }
            AdManagerAdRequest adManagerAdRequest = builder.build();
            if (adManagerAdRequest.getCustomTargeting() != null)
                AppLogger.logDebug("Custom Targetting for News Bottom page" + adManagerAdRequest.getCustomTargeting());

            try {
                // Sizes come from the item's ad zone; any exception while parsing or reading them
                // falls back to the three fixed sizes 300x250, 336x280 and 250x250.
                List<AdSize> adSizes = AdsHelper.parseAdSizes(data.adsZone.getAdSizes());
                AdSize[] adsSizesArr = adSizes.toArray(new AdSize[adSizes.size()]);
                adView.setAdSizes(adsSizesArr);
            } catch (Exception e) {
                adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
                e.printStackTrace();
            }

            // An OutOfMemoryError from loadAd is logged and swallowed, so the view is still
            // attached below.
            try {
                adView.loadAd(adManagerAdRequest);
                AppLogger.logDebugTagged("PhotolistAd", "Other Ad request sent");
            } catch (OutOfMemoryError e) {
                AppLogger.logErrorTagged("PhotolistsAdsViewHolder", e.getMessage());
            }

        }

        try {
            // The previous view is destroyed only when it is a different object, so binding the
            // same supplied view again keeps it alive.
            if (shownAdView != adView) destroyAd(shownAdView);
            shownAdView = adView;
            adRoot.removeAllViews();
            adRoot.addView(adView);
            adRoot.setVisibility(View.VISIBLE);
            adParentView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failure hides the outer adParentView while adRoot stays visible; a successful load shows
        // the outer view again.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adParentView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                adParentView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
    }

    /**
     * Same enable check as bindAdView, but this path loads in the background and falls back to
     * Facebook.
     */
    public void bindDfpAd(final NewsData data) {
        String adsEnabled = appConfig.getBottomAdIsEnabled();
        if (data != null && !TextUtils.isEmpty(adsEnabled) && adsEnabled.equals("1")) {
            loadDfpAd(data);
        } else {
            try {
                AppLogger.logDebugTagged(getClass().getSimpleName(),
                        "Ad zone at position " + getAdapterPosition() + " is disabled");
                adRoot.removeAllViews();
                destroyAd(shownAdView);
                shownAdView = null;
                adRoot.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadDfpAd(final NewsData data) {

        // Earlier pending views are released unless they are on screen, so the visible ad stays
        // until the new one loads.
        if (dfpAdView != shownAdView) destroyAd(dfpAdView);
        if (facebookAdView != shownAdView) destroyAd(facebookAdView);
        facebookAdView = null;
        AdManagerAdView adView = new AdManagerAdView(context);
        // Recording the new view here makes callbacks from any older view fail the adView !=
        // dfpAdView checks below.
        dfpAdView = adView;

        try {
            List<AdSize> adSizes = AdsHelper.parseAdSizes(data.adsZone.getAdSizes());
            AdSize[] adsSizesArr = adSizes.toArray(new AdSize[adSizes.size()]);
            adView.setAdSizes(adsSizesArr);
        } catch (Exception e) {
            adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
            e.printStackTrace();
        }

        adView.setAdUnitId(AppPreferences.getInstance(context).getBottomListAdUnit());
        String priceCategory = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory();

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder()
                .addCustomTargeting("pagetype", "listing")
                .addCustomTargeting("position", "bottom")
                .addCustomTargeting("categoryname", categoryName)
                .addCustomTargeting("Itgddevprice", priceCategory)
                .addCustomTargeting("App_version", "5.4.5");
        String ppidValue = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue();
        builder.setPublisherProvidedId(ppidValue);

        // Category targeting is added only when the item has a category list.
        List<String> sectionTags = data.categories;
        if (sectionTags != null)
            builder.addCustomTargeting("category", sectionTags);
        if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
            AppLogger.logDebugTagged("NewsBottomAdsViewHolder contentUrl", this.contentUrl);
            builder.setContentUrl(contentUrl);
        }

        AdManagerAdRequest adManagerAdRequest = builder.build();
        if (adManagerAdRequest.getCustomTargeting() != null)
            AppLogger.logDebug("Custom Targetting for News Bottom page" + adManagerAdRequest.getCustomTargeting());

        try {
            adView.loadAd(adManagerAdRequest);
        } catch (OutOfMemoryError e) {
            AppLogger.logErrorTagged("NewsBottomAdsViewHolder OutOfMemoryError", e.getMessage());
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Fall back to a Facebook banner when the DFP ad fails
                if (adView != dfpAdView) return;
                loadFacebookAd(data);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A stale view that loads after a newer bind is ignored; otherwise it replaces
                // whatever is shown, destroying the old view unless it is the same object.
                if (adView != dfpAdView) return;
                try {
                    if (shownAdView != adView) destroyAd(shownAdView);
                    shownAdView = adView;
                    adRoot.removeAllViews();
                    adRoot.addView(adView);
                    adRoot.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The Facebook placement comes from the ad zone's format field, and the banner is requested at
     * the fixed 250-high rectangle size.
     */
    private void loadFacebookAd(final NewsData data) {
        AdView adView = new AdView(context, data.getAdsZone().format,
                com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        facebookAdView = adView;

        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // On load the banner takes over adRoot in the same way as the Ad Manager path.
                if (shownAdView != adView) destroyAd(shownAdView);
                shownAdView = adView;
                adRoot.removeAllViews();
                adRoot.addView(adView);
                adRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Facebook error hides the whole slot.
                adRoot.setVisibility(View.GONE);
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
     * Only Ad Manager and Facebook views are destroyed; null or any other view is skipped because
     * instanceof is false for them.
     */
    private void destroyAd(View view) {
        if (view instanceof AdManagerAdView) {
            ((AdManagerAdView) view).destroy();
        } else if (view instanceof AdView) {
            ((AdView) view).destroy();
        }
    }
}
