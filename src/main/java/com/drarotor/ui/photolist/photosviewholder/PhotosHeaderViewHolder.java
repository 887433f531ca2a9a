/*
 * Binds a photo-list header row that shows one large gallery (photosPrimary) and, when present,
 * one smaller gallery (photoSecondary), plus an optional ad slot. bindItem fills both halves and
 * wires the clicks. onClick then acts on whichever half was tapped, pointing currentPhotos at that
 * gallery before it bookmarks or downloads. A download goes through downloadPhoto to
 * PhotoDetailFetcher. A success reply reaches onPhotoDetailLoaded, which records saved content and
 * per-photo rows and queues the image downloads; an error reply reaches onPhotoDetailError, which
 * resets the icon. Ads try Ad Manager first and fall back to a Facebook banner in the same
 * container, and bindItem must run before any click because onClick reads the listData it sets.
 */
package com.drarotor.ui.photolist.photosviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.photolist.PhotosListData;
import com.drarotor.ui.photoview.PhotoDetailCallback;
import com.drarotor.ui.photoview.PhotoDetailFetcher;
import com.drarotor.ui.photoview.PhotoViewFragment;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.AppUtils;
import com.drarotor.util.BaseAdListener;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.photodetails.PhotoDetailStatus;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.photolist.Photos;
import com.drarotor.vo.savedcontent.SavedContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotosHeaderViewHolder extends BasePhotosViewHolder implements View.OnClickListener, PhotoDetailCallback {
    private final TextView largeNewsTitle;
    private final ImageView bookmarkIcon;
    private final ImageView shareIcon;
    private final ImageView downloadIcon;
    private final ImageView commentIcon;
    private final LinearLayout smallListContainer;
    private final LinearLayout headerView;
    private final ImageView largeThumbnail;
    private final ImageView smallThumbnail;
    private final TextView smallNewsTitle;
    private final TextView largeNewsDesc;
    private final TextView largeImgCount;
    private final TextView smallNewsDesc;
    private final TextView smallImgCount;
    private final TextView commentCount;
    private final TextView smallCommentCount;
    private final TextView newsDate;
    private final TextView smallNewsDate;
    private final ImageView smallBookmarkIcon;
    private final ImageView smallShareIcon;
    private final ImageView smallDownloadIcon;
    private final ImageView smallCommentIcon;
    private final View rootView;
    private final View verticalDivider;
    /**
     * Gallery that the most recent bookmark or download click targets. onPhotoDetailLoaded stores
     * and enqueues under it, and onPhotoDetailError compares it by reference with listData's two
     * galleries to pick which icon to reset.
     */
    private Photos currentPhotos;
    /**
     * Row bound last. It is set only when bindItem sees a non-null context, and every onClick
     * branch dereferences it.
     */
    private PhotosListData listData;
    private boolean showTitles;
    private Context context;
    /**
     * Kept across binds so loadAdManagerAd can destroy the previous ad view before it builds a new
     * one.
     */
    private AdManagerAdView adManagerView = null;
    private LinearLayout adContainer, secondaryContainer;

    /**
     * Looks up each child view once into final fields. An id missing from the inflated layout
     * leaves that field null, and later calls on it would fail.
     */
    public PhotosHeaderViewHolder(View itemView, boolean showTitles, Context context) {
        super(itemView);
        this.context = context;
        this.showTitles = showTitles;

        smallListContainer = itemView.findViewById(R.id.small_list_container);
        secondaryContainer = itemView.findViewById(R.id.secondary_container);
        headerView = itemView.findViewById(R.id.header_view);
        largeThumbnail = itemView.findViewById(R.id.large_vid_thumbnail);
        largeImgCount = itemView.findViewById(R.id.large_img_count);
        largeNewsTitle = itemView.findViewById(R.id.large_news_title);
        largeNewsDesc = itemView.findViewById(R.id.large_news_desc);
        smallBookmarkIcon = itemView.findViewById(R.id.small_ic_bookmark);
        smallDownloadIcon = itemView.findViewById(R.id.small_ic_download);

        smallThumbnail = itemView.findViewById(R.id.small_vid_thumbnail);
        smallImgCount = itemView.findViewById(R.id.small_img_count);
        smallNewsTitle = itemView.findViewById(R.id.small_news_title);
        smallNewsDesc = itemView.findViewById(R.id.small_news_desc);
        smallNewsDate = itemView.findViewById(R.id.small_news_date);
        smallCommentCount = itemView.findViewById(R.id.small_comment_count);
        smallShareIcon = itemView.findViewById(R.id.small_ic_share);
        smallCommentIcon = itemView.findViewById(R.id.small_ic_comment);
        newsDate = itemView.findViewById(R.id.news_date);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        commentIcon = itemView.findViewById(R.id.ic_comment);
        commentCount = itemView.findViewById(R.id.comment_count);

        verticalDivider = itemView.findViewById(R.id.vertical_divider);
        shareIcon = itemView.findViewById(R.id.ic_share);
        adContainer = itemView.findViewById(R.id.ad_container);
        this.context = context;
        this.rootView = itemView;
    }

    /**
     * Captures the gallery that was current when the request started. Each callback puts it back
     * into currentPhotos before delegating. So if a later click changes currentPhotos before the
     * reply arrives, the result is still stored for, or the error shown on, the gallery that was
     * requested.
     */
    private void downloadPhoto(String photoId) {
        final Photos photos = currentPhotos;
        PhotoDetailFetcher.fetchPhotoDetail(new PhotoDetailCallback() {
            @Override
            public void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus) {
                currentPhotos = photos;
                PhotosHeaderViewHolder.this.onPhotoDetailLoaded(photoDetailStatus);
            }

            @Override
            public void onPhotoDetailError(ApiError apiError) {
                currentPhotos = photos;
                PhotosHeaderViewHolder.this.onPhotoDetailError(apiError);
            }
        }, photoId);
    }

    // Stores the photo either as a bookmark or as saved (offline) content, depending on contentType.
    private void storeContent(Photos photos, String contentType) {
        // Matching against the two resource strings ignores case, and any other contentType stores
        // nothing. Both record kinds reuse the title as the short description.
        if (contentType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(photos.getPId());
            bookmark.setType(context.getString(R.string.photos));
            bookmark.setShareLink(photos.getPShareLink());
            bookmark.setTitle(photos.getPTitle());
            bookmark.setShortDesc(photos.getPTitle());
            bookmark.setCommentCount(photos.getPCommentCount());
            bookmark.setPhotoCount(photos.getPCount());
            bookmark.setSmallImage(photos.getPSmallImage());
            bookmark.setLargeImage(photos.getPLargeImage());
            bookmark.setUpdatedDatetime(photos.getPUpdatedDatetime());
            bookmark.setPcategoryTitle(photos.getPSubCategoryTitle());
            Bookmark.addBookmark(context, bookmark);
        } else if (contentType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            SavedContent savedContent = new SavedContent();
            savedContent.setId(photos.getPId());
            savedContent.setType(context.getString(R.string.photos));
            savedContent.setShareLink(photos.getPShareLink());
            savedContent.setTitle(photos.getPTitle());
            savedContent.setShortDesc(photos.getPTitle());
            savedContent.setCommentCount(photos.getPCommentCount());
            savedContent.setPhotoCount(photos.getPCount());
            savedContent.setSmallImage(photos.getPSmallImage());
            savedContent.setLargeImage(photos.getPLargeImage());
            savedContent.setUpdatedDatetime(photos.getPUpdatedDatetime());
            // New saved content starts with the started status string. Its per-photo rows are
            // added afterwards in onPhotoDetailLoaded.
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            savedContent.setPcategoryTitle(photos.getPSubCategoryTitle());
            SavedContent.saveContent(context, savedContent);
        }
    }

    /**
     * Opens the photo view at index 0 of the whole list. The context must be a HomeActivityRevamp,
     * or the cast throws ClassCastException.
     */
    private void openPhotoViewer(List<PhotosListData> list, View view) {
        PhotoViewFragment fragment = new PhotoViewFragment();

        fragment.setPhotoList(list, 0, true, false, true, false,false);
        ((HomeActivityRevamp) context).loadFragment(fragment, "activity_fragment_photo_view");
    }

    /**
     * Same as openPhotoViewer except for the second and third boolean flags passed to
     * setPhotoList.
     */
    private void openPhotoGrid(List<PhotosListData> list, View view) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        fragment.setPhotoList(list, 0, true, true, false, false,false);
        ((HomeActivityRevamp) context).loadFragment(fragment, "activity_fragment_photo_view");
    }

    /**
     * Fills the row from item. The ad request is sent before the context check and the click
     * listeners are attached after it, so both happen even when context is null. The text, images
     * and listData are set only when context is non-null.
     */
    @Override
    public void bindItem(final PhotosListData item, final List<PhotosListData> list) {

        // A row with an ad zone still binds its photo content below. The divider is hidden and the
        // ad request goes out first.
        if (item.adZone != null) {
            verticalDivider.setVisibility(View.GONE);
            loadAdManagerAd(item, list);
        }
        if (context != null) {

            this.listData = item;

            // A null large image is treated the same as an empty one. The code below reads
            // photosPrimary without a check, so rows reaching this point need a non-null
            // photosPrimary.
            if (item.photosPrimary != null && item.photosPrimary.getPLargeImage() != null && !item.photosPrimary.getPLargeImage().isEmpty()
                    && AppHelper.isAutoplayAllowed(context))
            {

                // The network image is loaded only when the URL is non-empty and
                // AppHelper.isAutoplayAllowed returns true. Otherwise the placeholder is set
                // directly, which also replaces any image left from an earlier bind of this
                // recycled holder.
                Glide.with(context)
                        .load(item.photosPrimary.getPLargeImage())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_india_today_ph_medium))

                        .into(largeThumbnail);
            } else {
                largeThumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);

            }

            // Subcategory titles show for featured rows or when the holder was built with
            // showTitles. The small gallery below uses the same rule.
            if (item.isFeatured() || showTitles) {
                largeNewsTitle.setVisibility(View.VISIBLE);
                largeNewsTitle.setText(item.photosPrimary.getPSubCategoryTitle());
            } else {
                largeNewsTitle.setVisibility(View.GONE);
            }
            // A null title, count or comment count leaves the view's current text, which for a
            // reused holder is the previous item's.
            if (item.photosPrimary.getPTitle() != null) {
                largeNewsDesc.setText(item.photosPrimary.getPTitle());
            }
            if (item.photosPrimary.getPCount() != null) {
                largeImgCount.setText(item.photosPrimary.getPCount());
            }

            if (item.photosPrimary.getPCommentCount() != null) {
                commentCount.setText(item.photosPrimary.getPCommentCount());
            }

            newsDate.setText(
                    DateUtils3.getTimeAgo(
                            item.photosPrimary.getPUpdatedDatetime()));

            // Icons mirror the stored bookmark and saved state at bind time. onClick keeps them in
            // step when the user toggles them.
            if (Bookmark.isBookmarked(context, item.photosPrimary.getPId())) {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
            } else {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            }
            bookmarkIcon.setOnClickListener(this);

            if (SavedContent.existsWithId(context, item.photosPrimary.getPId())) {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            } else {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading);
            }
            downloadIcon.setOnClickListener(this);

            // Without a secondary gallery the whole small half is hidden.
            if (item.photoSecondary != null) {
                secondaryContainer.setVisibility(View.VISIBLE);

                if (item.photoSecondary.getPSmallImage() != null && !item.photoSecondary.getPSmallImage().isEmpty()
                        && AppHelper.isAutoplayAllowed(context))
                {

                    Glide.with(context)
                            .load(item.photoSecondary.getPSmallImage())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
                            .into(smallThumbnail);

                } else {
                    smallThumbnail.setImageResource(R.drawable.ic_india_today_ph_small);

                }

                if (item.isFeatured() || showTitles) {
                    smallNewsTitle.setVisibility(View.VISIBLE);
                    smallNewsTitle.setText(item.photoSecondary.getPSubCategoryTitle());
                } else {
                    smallNewsTitle.setVisibility(View.GONE);
                }
                if (item.photoSecondary.getPTitle() != null) {
                    smallNewsDesc.setText(item.photoSecondary.getPTitle());
                }
                if (item.photoSecondary.getPCount() != null) {
                    smallImgCount.setText(String.valueOf(item.photoSecondary.getPCount()));
                }

                if (item.photoSecondary.getPCommentCount() != null) {
                    smallCommentCount.setText(String.valueOf(item.photoSecondary.getPCommentCount()));
                }

                smallNewsDate.setText(
                        DateUtils3.getTimeAgo(
                                item.photoSecondary.getPUpdatedDatetime()));

                if (Bookmark.isBookmarked(context, item.photoSecondary.getPId())) {
                    smallBookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                } else {
                    smallBookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                }
                smallBookmarkIcon.setOnClickListener(this);

                if (SavedContent.existsWithId(context, item.photoSecondary.getPId())) {
                    smallDownloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                } else {
                    smallDownloadIcon.setImageResource(R.drawable.ic_offline_reading);
                }
                smallDownloadIcon.setOnClickListener(this);
            } else {
                secondaryContainer.setVisibility(View.GONE);
            }
        }
        // Tapping the small half opens the photo viewer and tapping the header opens the grid.
        // Both hand over the full list starting at index 0, not only the tapped gallery.
        smallListContainer.setOnClickListener(view -> openPhotoViewer(list, view));
        headerView.setOnClickListener(view -> openPhotoGrid(list, view));
        smallShareIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        smallCommentIcon.setOnClickListener(this);


    }

    /**
     * Builds a fresh Ad Manager banner for the row's ad zone and shows it in adContainer once it
     * loads. A load failure hands over to loadFacebookAd.
     */
    private void loadAdManagerAd(PhotosListData item, List<PhotosListData> list) {
        // Releases the ad view from an earlier bind before it is replaced.
        if (adManagerView != null) {
            adManagerView.destroy();
        }
        adManagerView = new AdManagerAdView(context);
        // Any exception while parsing or applying the zone's size list falls back to the three
        // fixed sizes 300x250, 336x280 and 250x250.
        try {
            List<AdSize> sizeList = AdsHelper.parseAdSizes(item.adZone.getAdSizes());
            adManagerView.setAdSizes(sizeList.toArray(new AdSize[sizeList.size()]));
        } catch (Exception e) {
            adManagerView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
            e.printStackTrace();
        }
        adManagerView.setAdUnitId(item.adZone.getAdUnitId());
        AdManagerAdRequest.Builder adManagerRequestBuilder = new AdManagerAdRequest.Builder();

        // The publisher-provided id is read from the stored app preferences.
        adManagerRequestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());

        String contentUrl = item.contentUrl;
        // The content URL is attached only when it is non-null and non-empty.
        if(contentUrl != null){
            if (!TextUtils.isEmpty(contentUrl)) {
                AppLogger.logDebugTagged("PhotosTabHeaderViewHolder contentUrl", contentUrl);
                adManagerRequestBuilder.setContentUrl(contentUrl);
            }
        }
        AdManagerAdRequest adRequest = adManagerRequestBuilder.build();
            adManagerView.loadAd(adRequest);

            adManagerView.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // On failure the Facebook banner is tried with the same ad zone.
                    loadFacebookAd(item);
                    AppLogger.logDebugTagged("Add failed", "Failure" + loadAdError);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try{
                        // Clearing the container first means only the latest loaded ad is shown.
                        // Any exception while swapping views is caught and printed.
                        adContainer.removeAllViews();
                        adContainer.addView(adManagerView);
                        adContainer.setVisibility(View.VISIBLE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
    }

    /**
     * Loads a Facebook rectangle banner of height 250, passing the zone's format value as the
     * placement id. Errors, impressions and clicks are ignored, so on failure the container keeps
     * whatever it held.
     */
    private void loadFacebookAd(PhotosListData item) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, item.getAdZone().getFormat(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Runs once a detail request succeeds. With a non-empty photo list it first stores
     * currentPhotos as saved content, then writes one PhotoDetails row per photo and queues all
     * images for download under currentPhotos' id. A null or empty list stores and queues nothing,
     * and the download icon stays active.
     */
    @Override
    public void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus) {
        AppLogger.logDebug("type tab header grid ::: photo API success");
        String type = context.getString(R.string.photos);

        ArrayList<HashMap<String, String>> array = new ArrayList<>();
        String externalFolder = AppUtils.getExternalFolder(context, type);
        if (photoDetailStatus.getPhotoListDetails().getPhotoDetails() != null && photoDetailStatus.getPhotoListDetails().getPhotoDetails().size() > 0) {

            //store saved content
            storeContent(currentPhotos, context.getString(R.string.saved_content));

            // One PhotoDetails instance is refilled and inserted on each pass rather than created
            // per photo.
            PhotoDetails newPhotoDetail = new PhotoDetails();

            for (int i = 0; i < photoDetailStatus.getPhotoListDetails().getPhotoDetails().size(); i++) {

                HashMap<String, String> hashMap = new HashMap<>();
                newPhotoDetail.setSId(photoDetailStatus.getPhotoListDetails().getPlId());
                newPhotoDetail.setPId(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPId());
                newPhotoDetail.setPImage(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPImage());
                newPhotoDetail.setPCaption(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPCaption());
                newPhotoDetail.setPCredit(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPCredit());
                // The target path is folder/listId/listId followed by the 1-based index. For list
                // id 42, the third photo (i = 2) becomes <folder>/42/423.jpg.
                newPhotoDetail.setFilePath(externalFolder + File.separator + newPhotoDetail.getSId() + File.separator + newPhotoDetail.getSId() + (i + 1) + ".jpg");
                newPhotoDetail.setIsDownloaded(context.getString(R.string.download_status));
                PhotoDetails.insert(context, newPhotoDetail);
                // Each map holds a single entry from the list id to that photo's image URL, so the
                // array has one map per photo, in list order.
                hashMap.put(photoDetailStatus.getPhotoListDetails().getPlId(), newPhotoDetail.getPImage());
                array.add(hashMap);
            }
            if (array.size() > 0) {
                AppUtils.enqueueDownloads(context, array, currentPhotos.getPId(), false);
            }
        }
    }

    /**
     * Reverts the download icon of whichever gallery currentPhotos is, compared by reference with
     * listData. If it matches neither, no icon changes, but the failure toast is still shown.
     */
    @Override
    public void onPhotoDetailError(ApiError apiError) {
        if (listData != null && currentPhotos == listData.photoSecondary) {
            smallDownloadIcon.setImageResource(R.drawable.ic_offline_reading);
        } else if (listData != null && currentPhotos == listData.photosPrimary) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches by clicked view id. The bookmark and download branches first point currentPhotos
     * at the tapped gallery, so the later callbacks know which half to update; share and comment
     * pass the gallery straight through.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.small_ic_bookmark:
                currentPhotos = listData.photoSecondary;
                // Toggles the bookmark. An existing one is removed with a toast; otherwise a new
                // one is stored through storeContent. The icon is swapped to match either way.
                if (Bookmark.isBookmarked(context, currentPhotos.getPId())) {
                    Bookmark.removeBookmark(context, currentPhotos.getPId());
                    smallBookmarkIcon.setImageResource(R.drawable.ic_bookmark);

                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();

                } else {
                    storeContent(currentPhotos, context.getString(R.string.bookmark_content));
                    smallBookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;

            case R.id.small_ic_share:
                shareItem(context, listData.photoSecondary);
                break;
            case R.id.small_ic_download:

                // A download starts only when there is a network connection, showsIdleDownloadIcon
                // reports true for the icon, and no saved photos entry exists for the id. The icon
                // turns active at once, before any reply, and onPhotoDetailError turns it back.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    currentPhotos = listData.photoSecondary;
                    if (showsIdleDownloadIcon(smallDownloadIcon, context) &&
                            !SavedContent.hasSavedContent(context, currentPhotos.getPId(), context.getString(R.string.photos))) {
                        downloadPhoto(currentPhotos.getPId());
                        smallDownloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else {
                    // Without a connection, the toast appears only when showNoInternetError
                    // returns false.
                    if(!NetworkUtils.showNoInternetError()) {
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.small_ic_comment:
                openInHomeActivity(context, listData.photoSecondary);

                break;
            // Same toggle as the small bookmark, acting on the primary gallery and its icon.
            case R.id.ic_bookmark:
                currentPhotos = listData.photosPrimary;
                if (Bookmark.isBookmarked(context, currentPhotos.getPId())) {
                    Bookmark.removeBookmark(context, currentPhotos.getPId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);

                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();

                } else {
                    storeContent(currentPhotos, context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;

            case R.id.ic_share:
                shareItem(context, listData.photosPrimary);

                break;
            case R.id.ic_download:
                // Same rules as the small download, for the primary gallery and its icon.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    currentPhotos = listData.photosPrimary;
                    if (showsIdleDownloadIcon(downloadIcon, context) &&
                            !SavedContent.hasSavedContent(context, currentPhotos.getPId(), context.getString(R.string.photos))) {

                        downloadPhoto(currentPhotos.getPId());
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);

                    }
                } else {
                    if(!NetworkUtils.showNoInternetError()) {
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ic_comment:
                openInHomeActivity(context, listData.photosPrimary);
                break;
        }
    }
}
