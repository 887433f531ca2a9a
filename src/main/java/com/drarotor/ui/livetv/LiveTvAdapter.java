/*
 * RecyclerView adapter for the live TV list that maps each LiveTvData item to a holder by its
 * itemType, with holders created through ViewHolderFactory. Banner ads are requested ahead of
 * time. Binding row p checks the item AD_PRELOAD_OFFSET rows further down and, if that item is an
 * enabled banner zone, loads a new AdManagerAdView into the adView field. A banner holder receives
 * the view that field held before its own bind, so it shows an ad that was requested while earlier
 * rows were bound.
 */
package com.drarotor.ui.livetv;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.constants.AppConstants;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.livetv.LiveTvData;

import java.util.List;

public class LiveTvAdapter extends RecyclerView.Adapter {

    private final List<LiveTvData> items;
    private final Context context;
    private LiveTvCallback listener;
    /**
     * Most recently requested ad view, replaced on each preload and handed to the next banner row
     * that is bound.
     */
    private AdManagerAdView adView;

    //Lazy load Ads
    private void loadAd(int position) {
        // The request carries category and price-category targeting, the publisher-provided id,
        // and the live TV menu URL as content URL when one exists. Any exception is printed and
        // swallowed, so a failed request never reaches onBindViewHolder.
        try {
            AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
            adRequestBuilder.addCustomTargeting("category", AdsHelper.getLiveTvCategories());

            adRequestBuilder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());

            String contentUrl = AppHelper.findMenuUrl("livetv");
            if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                AppLogger.logDebugTagged("PhotoListAd contentUrl", contentUrl);
                adRequestBuilder.setContentUrl(contentUrl);
            }

            adRequestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
            AdManagerAdRequest request = adRequestBuilder.build();
            if (request.getCustomTargeting() != null) {
                AppLogger.logDebug("Custom Targetting for Live TV page" + request.getCustomTargeting());
            }
            adView = new AdManagerAdView(context);
            if ((items.get(position).getAdZone() != null) && !items.get(position).getAdZone().getAdUnitId().isEmpty()) {
                try {
                    // Ad sizes are parsed from the zone's size string. If parsing throws, the
                    // fixed sizes 300x250, 336x280 and 250x250 are used instead.
                    List<AdSize> adSizesList = AdsHelper.parseAdSizes(items.get(position).getAdZone().getAdSizes());
                    AdSize[] adSizeArray = new AdSize[adSizesList.size()];
                    adSizesList.toArray(adSizeArray);
                    adView.setAdSizes(adSizeArray);
                } catch (Exception e) {
                    adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
                    e.printStackTrace();
                }
            }
            adView.setAdUnitId(items.get(position).getAdZone().getAdUnitId());

            AppLogger.logDebugTagged("PhotoListAd", "Mid Ad request sent" + items.get(position).getAdZone().getAdUnitId());
            adView.loadAd(request);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    LiveTvAdapter(Context context, List<LiveTvData> items,LiveTvCallback listener) {

        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    List<LiveTvData> getItems()
    {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This is captured before the preload below, so the row bound now gets the view from an
        // earlier request and not the one made for adPosition.
        AdManagerAdView currentAdView = adView;
        // For example, if AD_PRELOAD_OFFSET were 3, binding row 5 would inspect row 8. An ad is
        // requested only if that row exists, is a bannerAds item and has an enabled zone.
        int adPosition = AppConstants.AD_PRELOAD_OFFSET + position;
        if (items.size() > adPosition && items.get(adPosition).itemType == ViewHolderFactory.ViewTypes.bannerAds && AdsHelper.isZoneEnabled(items.get(adPosition).getAdZone())) {
            AppLogger.logDebugTagged("PhotoListAd", "Ads are coming");
            loadAd(adPosition);
        }

        // Holders that are not a LiveTvViewHolder are left untouched. Banner rows get the ad view,
        // and all other rows bind their data.
        if (holder instanceof LiveTvViewHolder)
        {
            if(holder instanceof BannerAdViewHolder)
            {
                AppLogger.logDebugTagged("PhotoListAd", "Ads loading in position " + position);
                ((BannerAdViewHolder) holder).bindAd(items.get(position), currentAdView);
            }
            else
                ((LiveTvViewHolder) holder).bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolderFactory.getInstance().createViewHolder(viewType, parent, context, listener);
    }
}
