package com.drarotor.ui.programlist;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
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
import com.drarotor.ui.programlist.programsviewholder.AdViewHolder;
import com.drarotor.ui.programlist.programsviewholder.ProgramViewHolder;
import com.drarotor.ui.programlist.programsviewholder.ProgramViewHolderFactory;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppPreferences;

import java.util.List;

/**
 * Binds program rows and ads. Each requested mid ad is kept for its own ad row and handed to the
 * holder that binds that row.
 */
public class ProgramsAdapter extends RecyclerView.Adapter {

	private final List<ProgramListItem> items;
	private final boolean compact;
	private final Activity activity;
	/**
	 * Replaced on every loadMidAd call; this field holds only the newest ad view.
	 */
	AdManagerAdView adView;
	private final SparseArray<AdManagerAdView> adViewsByPosition = new SparseArray<>();
	private final ProgramClickListener listener;
	private final AppPreferences prefs;

	ProgramsAdapter(Activity activity, List<ProgramListItem> items, boolean compact, ProgramClickListener listener) {
		this.activity = activity;
		this.items = items;
		this.compact = compact;
		this.listener = listener;
		this.prefs = AppPreferences.getInstance(activity);
	}

	/**
	 * adPosition is the index of an ad item. The request carries that item's categories and content
	 * URL, plus the stored price segment and PPID.
	 */
	private void loadMidAd(int adPosition) {

		try {
			AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();

			requestBuilder.addCustomTargeting("category", items.get(adPosition).categories);

			requestBuilder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
			requestBuilder.addCustomTargeting("App_version", "5.4.5");

			requestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());

			final String contentUrl = items.get(adPosition).contentUrl;

			// send content url for content targeting
			if(contentUrl != null && !TextUtils.isEmpty(contentUrl)){
				AppLogger.logDebugTagged("ProgramListAd contentUrl", contentUrl);
				requestBuilder.setContentUrl(contentUrl);
			}

			AdManagerAdRequest adRequest = requestBuilder.build();
			if (adRequest.getCustomTargeting() != null) {
				AppLogger.logDebug("Custom Targetting for Progtams page" + adRequest.getCustomTargeting());
			}

			adView = new AdManagerAdView(activity);
			adViewsByPosition.put(adPosition, adView);

			// Sizes and unit id are set only when the zone has a non-empty unit id. If the size
			// list fails to parse, three fixed rectangles are used instead.
			if (items.get(adPosition).getAdsZone() != null && !items.get(adPosition).getAdsZone().getAdUnitId().isEmpty()) {
				try {
					List<AdSize> sizes = AdsHelper.parseAdSizes(items.get(adPosition).getAdsZone().getAdSizes());
					adView.setAdSizes(sizes.toArray(new AdSize[sizes.size()]));
				} catch (Exception exception) {
					adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
					exception.printStackTrace();
				}

				adView.setAdUnitId(items.get(adPosition).getAdsZone().getAdUnitId());
			}

			AppLogger.logDebugTagged("ProgramListAd", "Mid Ad request sent" + items.get(adPosition).getAdsZone().getAdUnitId());
			if (!TextUtils.isEmpty(adView.getAdUnitId())) {
				adView.loadAd(adRequest);
			}

		} catch (OutOfMemoryError oom) {
			AppLogger.logErrorTagged("ProgramListAd", oom.getMessage());
		}

		// Outcomes are only logged; nothing is hidden or retried on failure.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				Log.v("ProgramsAdapter", "Normal ADS fail");

				super.onAdFailedToLoad(loadAdError);
			}

			@Override
			public void onAdLoaded() {
				Log.v("ProgramsAdapter", "Normal ADS success");
				super.onAdLoaded();
			}
		});
	}

	// region methods from parent adapter class

	List<ProgramListItem> getItems() {
		return items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		// preload the mid ad for the ad item lying a fixed offset ahead of this position
		final int adPosition = position + AppConstants.AD_OFFSET;

		// Preloads ahead of scrolling: binding row 5 requests the ad for row 5 + AD_OFFSET, if
		// that row exists, is type 3 and its zone is enabled. Each bind of row 5 starts a new
		// request.
		if (items.size() > adPosition && items.get(adPosition).type == ProgramViewHolderFactory.ViewType.TYPE_BANNER_AD) {
			if (AdsHelper.isZoneEnabled(items.get(adPosition).getAdsZone())) {
				AppLogger.logDebugTagged("ProgramListAd", "Ads are coming");
				loadMidAd(adPosition);
			}
		}

		// Holders outside ProgramViewHolder get no data.
		if (!(holder instanceof ProgramViewHolder)) {
			return;
		}

		// ad holders get the preloaded ad view, the others bind the item data
		if (holder instanceof AdViewHolder) {
			// The ad holder gets the ad view requested for this row, which is null until that
			// row's mid ad load.
			AppLogger.logDebugTagged("ProgramListAd", "Ads loading in position " + position);
			AdManagerAdView rowAdView = adViewsByPosition.get(position);
			if (rowAdView != null && rowAdView.getParent() instanceof ViewGroup) {
				((ViewGroup) rowAdView.getParent()).removeView(rowAdView);
			}
			((AdViewHolder) holder).bindAd(items.get(position), rowAdView);
		} else {
			((ProgramViewHolder) holder).bindItem(items.get(position));
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The factory picks the holder from viewType and the compact flag.
		return ProgramViewHolderFactory.getInstance().createViewHolder(viewType, parent, compact, activity, listener);
	}

	// endregion
}
