/*
 * Shows photo rows and ad rows in a RecyclerView, taking each row's view type from its item_type
 * and leaving holder creation to PhotosViewHolderFactory. While binding, it requests Ad Manager
 * banners ahead of time and caches one AdManagerAdView per position, so re-bound rows reuse their
 * view. Clicks on non-ad rows open a PhotoViewFragment when a network is available.
 */
package com.drarotor.ui.photolist;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.photolist.photosviewholder.AdsViewHolder;
import com.drarotor.ui.photolist.photosviewholder.BasePhotosViewHolder;
import com.drarotor.ui.photolist.photosviewholder.BottomAdViewHolder;
import com.drarotor.ui.photolist.photosviewholder.PhotosViewHolderFactory;
import com.drarotor.ui.photoview.PhotoViewFragment;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;

import java.util.List;

public class PhotosAdapter extends RecyclerView.Adapter {

	private final Activity activity;
	private final boolean showCaption;
	private final boolean isFullscreen;
	private final List<PhotosListData> photos;

	/**
	 * Static, so every adapter instance shares it; set to true each time a photo is opened from a
	 * row.
	 */
	public static boolean photoOpened;
	private final AppPreferences prefs;

	PhotosAdapter(Activity activity, List<PhotosListData> photos, boolean showCaption, boolean isFullScreen) {
		this.activity = activity;
		this.photos = photos;
		this.showCaption = showCaption;
		this.isFullscreen = isFullScreen;
		this.prefs = AppPreferences.getInstance(activity);
	}

	List<PhotosListData> getPhotos() {
		return photos;
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}

	@Override
	public int getItemViewType(int position) {
		return photos.get(position).item_type;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		// Preload the ad item a fixed number of rows ahead of the bound position
		int index = position + AppConstants.adIndexOffset;
		// Example: with an offset of 3, binding row 5 checks row 8 and starts its request early if
		// it is an enabled banner slot. The size check comes first so the lookup stays inside the
		// list.
		if((photos.size() > index)
				&& (photos.get(index).item_type == PhotosViewHolderFactory.ViewType.TYPE_BANNER_AD)
				&& (AdsHelper.isZoneEnabled(photos.get(index).getAdZone()))) {
			AppLogger.logDebugTagged("PhotoListAd", "Ads are coming");
			loadMidAd(index);
		}
		if (holder instanceof BasePhotosViewHolder) {
			// Ad holders get the view that was requested for this row, detached from any earlier parent.
			if(holder instanceof AdsViewHolder) {
				AppLogger.logDebugTagged("PhotoListAd", "Ads loading in position " + position);
				// Loads here when preloading never reached this row, for example rows before the
				// offset that no earlier position can look ahead to.
				if (midAdViews.get(position) == null && AdsHelper.isZoneEnabled(photos.get(position).getAdZone())) {
					loadMidAd(position);
				}
				AdManagerAdView rowAdView = midAdViews.get(position);
				// The cached view may still sit in a recycled holder's layout, and Android does
				// not let a view with a parent be added to another parent.
				if (rowAdView != null && rowAdView.getParent() instanceof ViewGroup) {
					((ViewGroup) rowAdView.getParent()).removeView(rowAdView);
				}
				((AdsViewHolder) holder).loadAdManagerAdWithView(photos.get(position), photos, rowAdView);
			}
			// An AdsViewHolder that is not a BottomAdViewHolder also reaches the else branch, so
			// it gets bindItem after it receives its ad view.
			if(holder instanceof BottomAdViewHolder){
				AppLogger.logDebugTagged("PhotoListAd", "Ads loading in position " + position);
				((BottomAdViewHolder) holder).bindItem(photos.get(position), photos);
			}else{
				((BasePhotosViewHolder) holder).bindItem(photos.get(position), photos);
			}
		}

		// The listener is replaced on every bind; the position is read from the holder at click
		// time.
		holder.itemView.setOnClickListener(v -> {
			PhotosAdapter.this.onItemClick(holder, v);
		});
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return PhotosViewHolderFactory.getInstance().createViewHolder(viewType, parent, showCaption, activity);
	}

	private void onItemClick(RecyclerView.ViewHolder holder, View v) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			try{
				// getAdapterPosition can be -1 once a row is gone; that exception, like a failed
				// activity cast, is caught below and the click is dropped.
				if (photos.get(holder.getAdapterPosition()).item_type == PhotosViewHolderFactory.ViewType.TYPE_BANNER_AD) {
					return;
				}

				photoOpened = true;
				final PhotoViewFragment fragment = new PhotoViewFragment();
				fragment.setPhotoList(photos, holder.getAdapterPosition(), isFullscreen, false, false, false, false);
				((HomeActivityRevamp)activity).addFragment(fragment, "activity_fragment_photo_view");

			}catch (Exception e){
				AppLogger.logErrorTagged("PhotosAdapter:onClick", e.getMessage());
			}
		} else {
			DialogUtils.showIntToastSafe(activity, R.string.no_internet_connection);
		}
	}

	/**
	 * The view most recently created by loadMidAd. Each ad row's own view is kept in midAdViews.
	 */
	AdManagerAdView adView;
	private final SparseArray<AdManagerAdView> midAdViews = new SparseArray<>();
	private void loadMidAd(int pos) {

		// At most one request per position: any stored view, loaded or not, stops later calls.
		if (midAdViews.get(pos) != null) {
			return;
		}
		try {
			AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
			builder.addCustomTargeting("category", photos.get(pos).customTarget);
			builder.addCustomTargeting("Itgddevprice",
					AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
			AppLogger.logDebug("Custom Targetting for Photolist ad" + photos.get(pos).customTarget);
			builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
			AdManagerAdRequest request ;
			String url = photos.get(pos).contentUrl;

			if(url!=null&& !TextUtils.isEmpty(url)) {
				AppLogger.logDebugTagged("PhotoListAd contentUrl", url);
				builder.setContentUrl(url);
			}
			request = builder.build();

			adView = new AdManagerAdView(activity);
			// Stored before the ad unit check, so a row without a usable ad unit keeps an unloaded
			// view and is never requested again.
			midAdViews.put(pos, adView);
			if(photos.get(pos).getAdZone() != null && !photos.get(pos).getAdZone().getAdUnitId().isEmpty()) {
				try {
					List<AdSize> adSizeList = AdsHelper.parseAdSizes(photos.get(pos).getAdZone().getAdSizes());
					adView.setAdSizes(adSizeList.toArray(new AdSize[adSizeList.size()]));
				} catch (Exception e) {
					// When the zone's size text cannot be parsed, the view falls back to these
					// three fixed sizes.
					adView.setAdSizes(new AdSize(300, 250),
							new AdSize(336, 280),
							new AdSize(250, 250));
					e.printStackTrace();
				}
				adView.setAdUnitId(photos.get(pos).getAdZone().getAdUnitId());
			}

			AppLogger.logDebugTagged("PhotoListAd", "Mid Ad request sent"+photos.get(pos).getAdZone().getAdUnitId());
			// loadAd runs only if an ad unit id was set above.
			if (!TextUtils.isEmpty(adView.getAdUnitId())) {
				adView.loadAd(request);
			}

		} catch (OutOfMemoryError e) {
			AppLogger.logErrorTagged("PhotoListAd", e.getMessage());
		}
	}
}
