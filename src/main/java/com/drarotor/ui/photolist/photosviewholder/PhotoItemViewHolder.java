/*
 * Binds one photo list row and handles its bookmark and offline-download icons. bindItem stores
 * the row's photo in a field that saveContent, the click handler and the download callbacks all
 * read, and sets each icon from what is already stored. A download click fetches the item's photo
 * details, records the item as saved content, inserts one row per image with its target file path,
 * and queues the image downloads; a failed fetch shows a toast. Because a holder can be rebound
 * while a fetch is in flight, the download callback points the field back at the photo that was
 * requested for the length of the call.
 */
package com.drarotor.ui.photolist.photosviewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * Viewholder representing photoview for the photolist
 */
public class PhotoItemViewHolder extends BasePhotosViewHolder implements View.OnClickListener, PhotoDetailCallback {

    /**
     * When true, the subcategory heading is shown on every row, not only on featured ones.
     */
    private final boolean showHeading;
    private final Context context;
    /**
     * The currently bound photo; it is replaced at every bind and read by saveContent, onClick and
     * onPhotoDetailLoaded.
     */
    private Photos photo;

    private final ImageView largeThumbnail;
    private final RelativeLayout imgCountBg;
    private final ImageView imgCountIcon;
    private final TextView imgCount;
    private final TextView newsHeading;
    private final TextView newsTitle;
    private final TextView newsDate;
    private final ImageView commentIcon;
    private final TextView commentCount;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;

    public PhotoItemViewHolder(View itemView, boolean showHeading, Context context) {
        super(itemView);
        this.context = context;
        this.showHeading = showHeading;
        largeThumbnail = itemView.findViewById(R.id.large_thumbnail);
        imgCountBg = itemView.findViewById(R.id.img_count_bg);
        imgCountIcon = itemView.findViewById(R.id.ic_img_count);
        imgCount = itemView.findViewById(R.id.img_count);
        newsHeading = itemView.findViewById(R.id.news_heading);
        newsTitle = itemView.findViewById(R.id.news_title);
        newsDate = itemView.findViewById(R.id.news_date);
        commentIcon = itemView.findViewById(R.id.ic_comment);
        commentCount = itemView.findViewById(R.id.comment_count);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
    }

    @Override
    public void bindItem(PhotosListData photosListData, List<PhotosListData> photosList) {
        // The row's primary photo must be non-null; every line below dereferences it.
        photo = photosListData.photosPrimary;
        imgCountBg.setVisibility(View.VISIBLE);
        // Resetting to the placeholder first keeps a recycled row from showing the previous photo
        // while the new image loads.
        largeThumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
        // The image is fetched only when a URL exists and AppHelper.isAutoplayAllowed returns
        // true; otherwise the placeholder stays.
        if (photo.getPLargeImage() != null && AppHelper.isAutoplayAllowed(context)) {
            Glide.with(context)
                    .load(photo.getPLargeImage())
                    .apply(new RequestOptions().placeholder(
                            R.drawable.ic_india_today_ph_medium))
                    .into(largeThumbnail);
        } else {
            largeThumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
        }
        imgCount.setText(photo.getPCount());
        // The heading shows for featured items, or for all items when the holder was created with
        // showHeading.
        if (photosListData.isFeatured() || showHeading) {
            newsHeading.setVisibility(View.VISIBLE);
            newsHeading.setText(photo.getPSubCategoryTitle());
        } else {
            newsHeading.setVisibility(View.GONE);
        }
        newsTitle.setText(photo.getPTitle());
        newsDate.setText(DateUtils3.getTimeAgo(photo.getPUpdatedDatetime()));
        commentCount.setText(photo.getPCommentCount());

        // Both icons reflect what is already stored for this photo id, so a recycled row never
        // keeps the previous photo's state.
        if (Bookmark.isBookmarked(context, photo.getPId())) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }
        // Click listeners are attached only here, after photo is assigned, so onClick always sees
        // a bound photo.
        bookmarkIcon.setOnClickListener(this);

        if (SavedContent.existsWithId(context, photo.getPId())) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        downloadIcon.setOnClickListener(this);
    }

    /**
     * Start Downloading of contents
     *
     * @param photoID String
     */
    private void startDownload(String photoID) {
        // The result arrives in onPhotoDetailLoaded or onPhotoDetailError on this holder,
        // applied to the photo that was bound when the download started.
        final Photos requested = photo;
        PhotoDetailFetcher.fetchPhotoDetail(new PhotoDetailCallback() {
            @Override
            public void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus) {
                // The field is switched to the requested photo for the call, so saveContent and
                // enqueueDownloads use its id and fields even if the row now shows another photo.
                Photos current = photo;
                photo = requested;
                try {
                    PhotoItemViewHolder.this.onPhotoDetailLoaded(photoDetailStatus);
                } finally {
                    // Restored in finally, so the row's current photo comes back even if the
                    // handler throws.
                    photo = current;
                }
            }

            @Override
            public void onPhotoDetailError(ApiError apiError) {
                // The icon is reset only when the same Photos object is still bound; otherwise the
                // icon now belongs to a different photo.
                if (photo == requested) {
                    downloadIcon.setImageResource(R.drawable.ic_offline_reading);
                }
                PhotoItemViewHolder.this.onPhotoDetailError(apiError);
            }
        }, photoID);
    }

    /**
     * Save the content to Bookmarks or Saved contents
     *
     * @param contentType String
     */
    private void saveContent(String contentType) {
        // The type is matched case-insensitively against the bookmark and saved-content strings;
        // any other value saves nothing.
        if (contentType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(photo.getPId());
            bookmark.setType(context.getString(R.string.photos));
            bookmark.setShareLink(photo.getPShareLink());
            bookmark.setTitle(photo.getPTitle());
            // The title doubles as the short description in both records.
            bookmark.setShortDesc(photo.getPTitle());
            bookmark.setCommentCount(photo.getPCommentCount());
            bookmark.setPhotoCount(photo.getPCount());
            bookmark.setSmallImage(photo.getPSmallImage());
            bookmark.setLargeImage(photo.getPLargeImage());
            bookmark.setUpdatedDatetime(photo.getPUpdatedDatetime());
            bookmark.setPcategoryTitle(photo.getPSubCategoryTitle());
            Bookmark.addBookmark(context, bookmark);
        } else if (contentType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            SavedContent savedContent = new SavedContent();
            savedContent.setId(photo.getPId());
            savedContent.setType(context.getString(R.string.photos));
            savedContent.setShareLink(photo.getPShareLink());
            savedContent.setTitle(photo.getPTitle());
            savedContent.setShortDesc(photo.getPTitle());
            savedContent.setCommentCount(photo.getPCommentCount());
            savedContent.setPhotoCount(photo.getPCount());
            savedContent.setSmallImage(photo.getPSmallImage());
            savedContent.setLargeImage(photo.getPLargeImage());
            savedContent.setUpdatedDatetime(photo.getPUpdatedDatetime());
            // The saved record starts in the "started" download state.
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            savedContent.setPcategoryTitle(photo.getPSubCategoryTitle());
            SavedContent.saveContent(context, savedContent);
        }
    }

    @Override
    public void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus) {
        AppLogger.logDebug("type phone grid ::: photo API success");
        String type = context.getString(R.string.photos);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        String externalStorageFolder = AppUtils.getExternalFolder(context, type);
        // On a null or empty detail list nothing is saved and no toast is shown, so the icon stays
        // active even though nothing downloads.
        if (photoDetailStatus.getPhotoListDetails().getPhotoDetails() != null && photoDetailStatus.getPhotoListDetails().getPhotoDetails().size() > 0) {
            // The saved-content record is written before the image rows.
            saveContent(context.getString(R.string.saved_content));
            // One instance is reused; every field is overwritten before each insert call.
            PhotoDetails photoDetails = new PhotoDetails();
            for (int i = 0; i < photoDetailStatus.getPhotoListDetails().getPhotoDetails().size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                photoDetails.setSId(photoDetailStatus.getPhotoListDetails().getPlId());
                photoDetails.setPId(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPId());
                photoDetails.setPImage(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPImage());
                photoDetails.setPCaption(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPCaption());
                photoDetails.setPCredit(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPCredit());
                photoDetails.setIsDownloaded(context.getString(R.string.download_status));
                // The path is folder/listId/listId plus a 1-based index; for folder F and list id
                // 42, the first two images map to F/42/421.jpg and F/42/422.jpg.
                photoDetails.setFilePath(externalStorageFolder + File.separator + photoDetails.getSId() + File.separator + photoDetails.getSId() + (i + 1) + ".jpg");
                PhotoDetails.insert(context, photoDetails);
                AppLogger.logDebug("type::: " + photoDetails.getPImage());
                // Each map holds one entry keyed by the list id, so every entry in the list shares
                // the same key.
                map.put(photoDetailStatus.getPhotoListDetails().getPlId(), photoDetails.getPImage());
                list.add(map);
            }
            if (list.size() > 0) {
                // Downloads are queued under the bound photo's id, which during the callback is
                // the requested photo.
                AppUtils.enqueueDownloads(context, list, photo.getPId(), false);
            }
        }
    }

    @Override
    public void onPhotoDetailError(ApiError apiError) {
        Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_bookmark:
                // Toggles the bookmark; removing one shows a toast, adding one only changes the
                // icon.
                if (Bookmark.isBookmarked(context, photo.getPId())) {
                    Bookmark.removeBookmark(context, photo.getPId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    saveContent(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;

            case R.id.ic_download:
                // A download starts only when online, while the icon still shows the inactive
                // drawable, and when the photo is not already saved. The icon turns active at once,
                // before the fetch returns.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    String id = photo.getPId();
                    if (showsIdleDownloadIcon(downloadIcon, context)
                            && !SavedContent.hasSavedContent(context, id, context.getString(R.string.photos))) {
                        AppLogger.logDebug("type::: Download clicked");
                        startDownload(photo.getPId());
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else if (!NetworkUtils.showNoInternetError()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
