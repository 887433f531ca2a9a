/*
 * Feeds a RecyclerView from a list of VideoItem rows; each row's own viewType picks the holder
 * that VideoViewHolderFactory creates. While binding a row, the adapter looks a fixed offset
 * ahead, and if that row is a BANNER with an enabled zone it builds an Ad Manager banner for it
 * and starts loading it. The banner lives in one adView field that each such load replaces. Ad
 * rows receive whatever adView holds at bind time through VideoAdsViewHolder.showGoogleAd, and
 * other rows are bound through BaseVideoViewHolder.bind.
 */
package com.drarotor.ui.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.video.videosviewholder.BaseVideoViewHolder;
import com.drarotor.ui.video.videosviewholder.VideoAdsViewHolder;
import com.drarotor.ui.video.videosviewholder.VideoViewHolderFactory;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppPreferences;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoAdapter extends RecyclerView.Adapter {

    private final List<VideoItem> items;
    int selectedPosition = -1;
    private final Context context;
    private final boolean useGrid;
    private final VideoActionListener listener;
    private final AppPreferences preferences;
    /**
     * Shared by loadAd, which overwrites it, and onBindViewHolder, which hands it to ad rows; it
     * stays null until the first ad load.
     */
    private AdManagerAdView adView = null;

    VideoAdapter(Context context, List<VideoItem> items, boolean useGrid, VideoActionListener listener) {
        this.context = context;
        this.items = items;
        this.useGrid = useGrid;
        this.listener = listener;

        preferences = AppPreferences.getInstance(context);
    }

    /**
     * Targets the request using the item at position: its categories, the stored price category, a
     * version string and the stored publisher-provided id.
     */
    private void loadAd(int position) {
        try {
            AdManagerAdRequest.Builder adRequest = new AdManagerAdRequest.Builder();

            adRequest.addCustomTargeting("category", items.get(position).categories);
            adRequest.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
            adRequest.addCustomTargeting("App_version", "5.4.5");

            //Adding First Part Party Code
            adRequest.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());

            AdManagerAdRequest adManagerAdRequest = adRequest.build();
            if (adManagerAdRequest.getCustomTargeting() != null) {
                AppLogger.logDebug("Custom Targetting for Video page" + adManagerAdRequest.getCustomTargeting());
            }

            String contentUrl = items.get(position).contentUrl;

            /* to attach the url to the banner ad */
            if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                AppLogger.logDebugTagged("PhotoListAd contentUrl", contentUrl);
                adRequest.setContentUrl(contentUrl);
                adManagerAdRequest = adRequest.build();
            }

            adView = new AdManagerAdView(context);

            // Sizes and unit id are set only when the item has a zone with a non-empty unit id.
            // Without a unit id the view is still created but is never asked to load.
            if ((items.get(position).getAdsZone() != null) && !items.get(position).getAdsZone().getAdUnitId().isEmpty()) {
                try {
                    List<AdSize> adSizeList = AdsHelper.parseAdSizes(items.get(position).getAdsZone().getAdSizes());
                    adView.setAdSizes(adSizeList.toArray(new AdSize[adSizeList.size()]));
                } catch (Exception e) {
                    adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
                    e.printStackTrace();
                }
                adView.setAdUnitId(items.get(position).getAdsZone().getAdUnitId());
            }

            AppLogger.logDebugTagged("PhotoListAd", "Mid Ad request sent" + items.get(position).getAdsZone().getAdUnitId());
            if (!TextUtils.isEmpty(adView.getAdUnitId())) {
                adView.loadAd(adManagerAdRequest);
            }

        } catch (OutOfMemoryError e) {
            AppLogger.logErrorTagged("PhotoListAd", e.getMessage());
        }

        // The listener only logs whether the load succeeded or failed.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.v("VideosAdapter", "Normal ADS Fail");
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLoaded() {
                Log.v("VideosAdapter", "Normal ADS Success");
                super.onAdLoaded();
            }
        });
    }

    List<VideoItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {

        // Preload the ad of an ad row a fixed number of rows ahead of the bound one
        int adPosition = AppConstants.AD_LOAD_OFFSET + position;

        // The size check keeps the lookahead inside the list, so no preload happens near its end.
        // Example with an offset of 2: binding row 5 examines row 7 and loads its ad only if row 7
        // exists, is a BANNER and has an enabled zone.
        if (items.size() > adPosition && items.get(adPosition).viewType == VideoViewHolderFactory.ViewType.BANNER
                && AdsHelper.isZoneEnabled(items.get(adPosition).getAdsZone())) {
            AppLogger.logDebugTagged("PhotoListAd", "Ads are coming");
            loadAd(adPosition);
        }

        // Only holders that are BaseVideoViewHolder instances are bound. Among them, ad holders
        // get the shared adView instead of a bind() call, and holders of any other type are left
        // untouched.
        if (holder instanceof BaseVideoViewHolder) {
            if (holder instanceof VideoAdsViewHolder) {
                AppLogger.logDebugTagged("PhotoListAd", "Ads loading in position " + position);
                ((VideoAdsViewHolder) holder).showGoogleAd(items.get(position), adView);
            } else {
                ((BaseVideoViewHolder) holder).bind(items.get(position));
            }
        }

    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The factory receives the viewType returned by getItemViewType, together with the grid
        // flag and the action listener.
        return VideoViewHolderFactory.getInstance().createViewHolder(viewType, parent, useGrid, context, listener);
    }
}
