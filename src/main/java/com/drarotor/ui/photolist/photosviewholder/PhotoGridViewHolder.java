/*
 * Shows one photo story as a grid cell and handles comment, share, bookmark and offline-download
 * taps. bindItem fills the views from photosPrimary and reads the bookmark and saved-content
 * stores to pick icon states, and onClick then acts on whichever item is bound. A download tap
 * passes this holder to PhotoDetailFetcher as the callback. onPhotoDetailLoaded then saves a
 * SavedContent record, inserts a PhotoDetails row per image and queues the image downloads. The
 * photos and downloadingPhotos fields connect these steps, so bindItem must run before any click.
 */
package com.drarotor.ui.photolist.photosviewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.photolist.PhotosListData;
import com.drarotor.ui.photoview.PhotoDetailCallback;
import com.drarotor.ui.photoview.PhotoDetailFetcher;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;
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

public class PhotoGridViewHolder extends BasePhotosViewHolder implements View.OnClickListener, PhotoDetailCallback {
    private final ImageView thumbnail;
    private final CustomFontTextView newsHeading;
    private final View verticalDivider;
    private final LinearLayout parentLayout;
    private final TextView imageCountText;
    private final TextView newsDateText;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final TextView newsTitle;
    private final ImageView commentIcon;
    private final TextView commentCount;
    private final ImageView shareIcon;

    /**
     * When true, the sub-category heading is shown for every item, not only for featured ones.
     */
    private final boolean forceHeading;
    private final Context context;
    /**
     * Replaced on every bind. Clicks use whichever item is bound when they run; the detail callback
     * uses the item the download was requested for.
     */
    private Photos photos;
    /** The item whose detail fetch is in flight, or null. */
    private Photos downloadingPhotos;

    /**
     * Each view is looked up once here. The layout must contain all these ids, because
     * findViewById returns null for a missing one and later calls on it would throw.
     */
    public PhotoGridViewHolder(View itemView, boolean forceHeading, Context context) {
        super(itemView);
        this.context = context;
        this.forceHeading = forceHeading;

        thumbnail = itemView.findViewById(R.id.large_thumbnail);
        imageCountText = itemView.findViewById(R.id.img_count);
        newsDateText = itemView.findViewById(R.id.news_date);
        newsHeading = itemView.findViewById(R.id.news_heading);
        verticalDivider = itemView.findViewById(R.id.vertical_divider);
        parentLayout = itemView.findViewById(R.id.photo_parent_view);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
        newsTitle = itemView.findViewById(R.id.news_title);
        commentCount = itemView.findViewById(R.id.comment_count);
        commentIcon = itemView.findViewById(R.id.ic_comment);
    }

    @Override
    public void bindItem(PhotosListData photosListData, List<PhotosListData> photoList) {
        photos = photosListData.photosPrimary;

        // The placeholder is set first so a recycled cell never keeps the previous item's picture
        // while Glide loads or when loading is skipped.
        thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
        // A remote image is requested only when the URL is non-null and non-empty and
        // AppHelper.isAutoplayAllowed agrees; otherwise the cell keeps the placeholder.
        if (photos.getPLargeImage() != null && !photos.getPLargeImage().isEmpty() && AppHelper.isAutoplayAllowed(context)) {
            Glide.with(context)
                    .load(photos.getPLargeImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                    .into(thumbnail);
        } else {
            thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
        }
        // GONE rather than INVISIBLE, so a hidden heading takes no space.
        if (photosListData.isFeatured() || forceHeading) {
            newsHeading.setVisibility(View.VISIBLE);
            newsHeading.setText(photos.getPSubCategoryTitle());
        } else {
            newsHeading.setVisibility(View.GONE);
        }
        newsTitle.setText(photos.getPTitle());
        // String.valueOf gives setText a CharSequence whatever type the getters return.
        imageCountText.setText(String.valueOf(photos.getPCount()));
        commentCount.setText(String.valueOf(photos.getPCommentCount()));
        newsDateText.setText(DateUtils3.getTimeAgo(photos.getPUpdatedDatetime()));

        parentLayout.setOnClickListener(view -> onParentClicked(view));
        // Bookmark state is read from the store on every bind because the same cell is reused for
        // other items.
        if (Bookmark.isBookmarked(context, photos.getPId()))
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        else
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        bookmarkIcon.setOnClickListener(this);

        // The icon is active when a saved entry of any type has this id, but the download click
        // checks only for an entry of the photos type.
        boolean isDownloaded = SavedContent.existsWithId(context, photos.getPId());
        if (isDownloaded) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        downloadIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }

    // Taps on the item body do nothing here.
    private static void onParentClicked(View view) {
    }

    @Override
    public void onClick(View v) {
        // Each case acts on photos, the item bound when the tap happens, not the item bound when
        // the listener was set.
        switch (v.getId()) {
            case R.id.ic_comment:
                openInHomeActivity(context, photos);
                break;
            case R.id.ic_share:
                shareItem(context, photos);
                break;
            case R.id.ic_bookmark:
                // Toggles the bookmark. Removing one shows a toast, while adding goes through
                // saveContent and shows none. The icon switches at once without reloading the
                // store.
                if (Bookmark.isBookmarked(context, photos.getPId())) {
                    Bookmark.removeBookmark(context, photos.getPId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    saveContent(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_download:
                // A fetch starts only on Wi-Fi, only while none is in flight for this holder, and
                // only if no photos entry with this id is saved. On another network the tap does
                // nothing, and with no network a toast is shown.
                if (NetworkUtils.isWifiConnected(context)) {
                    if (downloadingPhotos == null && !SavedContent.hasSavedContent(context, photos.getPId(), context.getString(R.string.photos))) {
                        // The item is recorded before the fetch so the callback saves the tapped
                        // item even if the cell is rebound meanwhile. The record also blocks
                        // further download taps until a callback clears it.
                        downloadingPhotos = photos;
                        downloadPhoto(photos.getPId());
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void downloadPhoto(String id) {
        PhotoDetailFetcher.fetchPhotoDetail(this, id);
    }

    /**
     * Copies the bound item into a new record. The type is compared case-insensitively with two
     * string resources, and any other value saves nothing. The title also fills the short
     * description, and a saved entry begins with the started status.
     */
    private void saveContent(String type) {
        if (type.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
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
        } else if (type.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            SavedContent content = new SavedContent();
            content.setId(photos.getPId());
            content.setType(context.getString(R.string.photos));
            content.setShareLink(photos.getPShareLink());
            content.setTitle(photos.getPTitle());
            content.setShortDesc(photos.getPTitle());
            content.setCommentCount(photos.getPCommentCount());
            content.setPhotoCount(photos.getPCount());
            content.setSmallImage(photos.getPSmallImage());
            content.setLargeImage(photos.getPLargeImage());
            content.setUpdatedDatetime(photos.getPUpdatedDatetime());
            content.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            content.setPcategoryTitle(photos.getPSubCategoryTitle());
            SavedContent.saveContent(context, content);
        }
    }


    @Override
    public void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus) {
        AppLogger.logDebug("type tab grid ::: photo API success");
        // Falls back to the bound item when no request was recorded, then clears the marker so a
        // new download can start.
        Photos requested = downloadingPhotos != null ? downloadingPhotos : photos;
        downloadingPhotos = null;
        String publicFolder = context.getString(R.string.photos);
        PhotoDetails photoDetails;
        ArrayList imagesUrl = new ArrayList<HashMap<String, String>>();
        String filePath = AppUtils.getExternalFolder(context, publicFolder);
        // With a null or empty image list, nothing is saved and no download is queued.
        if (photoDetailStatus.getPhotoListDetails().getPhotoDetails() != null && photoDetailStatus.getPhotoListDetails().getPhotoDetails().size() > 0) {
            // saveContent reads the photos field, so it points at the requested item for that one
            // call and is then restored, so later clicks still act on the item now shown.
            Photos bound = photos;
            photos = requested;
            saveContent(context.getString(R.string.saved_content));
            photos = bound;
            // One PhotoDetails object is refilled on each pass and handed to insert with the
            // current image's values.
            photoDetails = new PhotoDetails();
            for (int i = 0; i < photoDetailStatus.getPhotoListDetails().getPhotoDetails().size(); i++) {
                HashMap<String, String> postData = new HashMap<String, String>();
                photoDetails.setSId(photoDetailStatus.getPhotoListDetails().getPlId());
                photoDetails.setPId(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPId());
                photoDetails.setPImage(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPImage());
                photoDetails.setPCaption(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPCaption());
                photoDetails.setPCredit(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPCredit());
                photoDetails.setIsDownloaded(context.getString(R.string.download_status));
                // Stored as <folder>/<story id>/<story id><1-based index>.jpg
                photoDetails.setFilePath(filePath + File.separator + photoDetails.getSId() + File.separator +
                        photoDetails.getSId() + (i + 1) + ".jpg");
                // For example, with list id 123 the first image (i = 0) gets a path ending in
                // 123/1231.jpg, and the third gets 123/1233.jpg.
                PhotoDetails.insert(context, photoDetails);
                AppLogger.logDebug("type tab grid :::" + photoDetails.getPImage());
                // Each map holds a single entry mapping the list id to an image URL, so every map
                // in the list has the same key.
                postData.put(photoDetailStatus.getPhotoListDetails().getPlId(), photoDetails.getPImage());
                imagesUrl.add(postData);
            }
            // Downloads are queued under the requested item's id, not the bound one.
            if (imagesUrl.size() > 0) {
                AppUtils.enqueueDownloads(context, imagesUrl, requested.getPId(), false);
            }
        }
    }

    @Override
    public void onPhotoDetailError(ApiError apiError) {
        // The icon is reset only when the failed item is still the one shown; otherwise it belongs
        // to another item. Clearing the marker lets a later tap retry.
        if (downloadingPhotos == photos) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        downloadingPhotos = null;
        Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
    }

}
