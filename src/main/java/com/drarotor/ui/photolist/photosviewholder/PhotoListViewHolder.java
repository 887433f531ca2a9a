/*
 * Shows one photo story as a list row whose thumbnail height follows the image, and handles
 * comment, share, bookmark and offline-download taps. bindItem fills the views from photosPrimary
 * and reads the bookmark and saved-content stores for icon states, and onClick acts on whichever
 * item is bound. A download tap records the item in downloadPhotos and passes this holder to
 * PhotoDetailFetcher. onPhotoDetailLoaded then saves that item as saved content, inserts a
 * PhotoDetails row per image and queues the downloads under its id. The download icon's drawable
 * serves as the guard against starting a second fetch.
 */
package com.drarotor.ui.photolist.photosviewholder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.articledetailview.ArticleDetailResource;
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

public class PhotoListViewHolder extends BasePhotosViewHolder implements View.OnClickListener, PhotoDetailCallback {

    private final Activity activity;
    private final ImageView thumbnail;
    private final RelativeLayout imageCountBackground;
    private final ImageView imageCountIcon;
    private final TextView imageCountText;
    private final TextView newsHeading;
    private final TextView newsTitle;
    private final TextView newsDate;
    private final ImageView commentIcon;
    private final TextView commentCount;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    /**
     * When true, the sub-category heading is shown for every item, not only for featured ones.
     */
    private final boolean forceHeading;
    /**
     * Replaced on every bind. Click handlers read whichever item is bound at the moment they run.
     */
    private Photos photos;
    /**
     * The item whose download was last requested; the detail callback reads this one.
     */
    private Photos downloadPhotos;
    /**
     * The parsed comment count of the bound item, used only in bindItem to choose the label.
     */
    private int commentTotal;

    /**
     * The Activity serves as context for Glide, the stores and string lookups. The layout must
     * contain every id looked up below, because findViewById returns null for a missing one.
     */
    public PhotoListViewHolder(View itemView, boolean forceHeading, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.forceHeading = forceHeading;
        thumbnail = itemView.findViewById(R.id.large_thumbnail);
        imageCountBackground = itemView.findViewById(R.id.img_count_bg);
        imageCountIcon = itemView.findViewById(R.id.ic_img_count);
        imageCountText = itemView.findViewById(R.id.img_count);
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
    public void bindItem(PhotosListData photosListData, List<PhotosListData> photoList) {
        photos = photosListData.photosPrimary;

        // The count badge is made visible again on every bind.
        imageCountBackground.setVisibility(View.VISIBLE);
        // The placeholder is set first so a recycled row never keeps the previous item's picture
        // while the bitmap loads or when loading is skipped.
        thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
        // A bitmap is requested only when the URL is non-null and non-empty and
        // AppHelper.isAutoplayAllowed agrees; otherwise the placeholder stays.
        if (photos.getPLargeImage() != null && !photos.getPLargeImage().isEmpty() && AppHelper.isAutoplayAllowed(activity)) {
            // Captured so the asynchronous callback can tell whether this row still shows the same
            // item. If the row was rebound meanwhile, the bitmap is dropped and the newer bind's
            // own request fills the view.
            final Photos boundPhotos = photos;
            String image = ArticleDetailResource.findLocalUri(activity, photos.getPLargeImage());
            Glide.with(activity)
                    .asBitmap()
                    .load(image)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null && activity != null && boundPhotos == photos) {
                                // A height of 0 from AppHelper.getBitmapHeightForScreen leaves the
                                // layout height as it is; any other value replaces it before the
                                // bitmap is set.
                                int updatedHeight = AppHelper.getBitmapHeightForScreen(resource, activity);
                                if (updatedHeight != 0)
                                    thumbnail.getLayoutParams().height = updatedHeight;
                                thumbnail.setImageBitmap(resource);
                            }
                        }
                    });
        } else {
            thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
        }
        imageCountText.setText(photos.getPCount());
        // GONE rather than INVISIBLE, so a hidden heading takes no space.
        if (photosListData.isFeatured() || forceHeading) {
            newsHeading.setVisibility(View.VISIBLE);
            newsHeading.setText(photos.getPSubCategoryTitle());
        } else {
            newsHeading.setVisibility(View.GONE);
        }
        newsTitle.setText(photos.getPTitle());
        String timeAgo = DateUtils3.getTimeAgo(photos.getPUpdatedDatetime());
        newsDate.setText(timeAgo);

        // parseInt throws NumberFormatException for a null or non-numeric count. For example, 150
        // is above 99 and shows the ninty_nine string, while 99 and 42 are shown as their digits.
        commentTotal = Integer.parseInt(photos.getPCommentCount());
        if (commentTotal > 99) {
            commentCount.setText(R.string.ninty_nine);
        } else {
            commentCount.setText(String.valueOf(commentTotal));
        }
        // Bookmark state is read from the store on every bind because the row is reused for other
        // items.
        if (Bookmark.isBookmarked(activity, photos.getPId()))
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        else
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        bookmarkIcon.setOnClickListener(this);

        // The icon is active when a saved entry of any type has this id, but the download click
        // checks only for an entry of the photos type.
        boolean isDownloaded = SavedContent.existsWithId(activity, photos.getPId());
        if (isDownloaded) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        downloadIcon.setOnClickListener(this);

        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case acts on photos, the item bound when the tap happens.
        switch (v.getId()) {
            case R.id.ic_comment:
                openInHomeActivity(activity, photos);
                break;
            case R.id.ic_share:
                shareItem(activity, photos);
                break;
            case R.id.ic_bookmark:
                // Toggles the bookmark. Removing one shows a toast, while adding goes through
                // saveContent and shows none. The icon switches at once without reloading the
                // store.
                if (Bookmark.isBookmarked(activity, photos.getPId())) {
                    Bookmark.removeBookmark(activity, photos.getPId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(activity, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    saveContent(activity.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_download:
                // A download starts only on Wi-Fi, only while the icon still shows the inactive
                // drawable, and only when no photos entry with this id is saved yet. On another
                // network the tap does nothing; with no network a toast is shown.
                if (NetworkUtils.isWifiConnected(activity)) {
                    // Starting a fetch sets the active drawable at once, so further taps on this
                    // row are ignored until a rebind or an error puts the idle icon back.
                    if (showsIdleDownloadIcon(downloadIcon, activity)
                            && !SavedContent.hasSavedContent(activity, photos.getPId(), activity.getString(R.string.photos))) {
                        // Recorded so the callback and saveContent work on the tapped item even if
                        // the row is rebound. It is never cleared; the next download overwrites
                        // it.
                        downloadPhotos = photos;
                        downloadPhoto(photos.getPId());
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The fetcher reports back to this holder through onPhotoDetailLoaded or onPhotoDetailError.
     */
    private void downloadPhoto(String id) {
        PhotoDetailFetcher.fetchPhotoDetail(this, id);
    }

    /**
     * The bookmark branch copies the bound photos item. The saved branch copies downloadPhotos, so
     * a download must have been requested first. The type is compared case-insensitively with two
     * string resources, and any other value saves nothing.
     */
    private void saveContent(String type) {
        if (type.equalsIgnoreCase(activity.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(photos.getPId());
            bookmark.setType(activity.getString(R.string.photos));
            bookmark.setShareLink(photos.getPShareLink());
            bookmark.setTitle(photos.getPTitle());
            bookmark.setShortDesc(photos.getPTitle());
            bookmark.setCommentCount(photos.getPCommentCount());
            bookmark.setPhotoCount(photos.getPCount());
            bookmark.setSmallImage(photos.getPSmallImage());
            bookmark.setLargeImage(photos.getPLargeImage());
            bookmark.setUpdatedDatetime(photos.getPUpdatedDatetime());
            bookmark.setPcategoryTitle(photos.getPSubCategoryTitle());
            Bookmark.addBookmark(activity, bookmark);
        } else if (type.equalsIgnoreCase(activity.getString(R.string.saved_content))) {
            // This local hides the field for the rest of the branch, so every value below comes
            // from the requested item. The title also fills the short description, and the entry
            // begins with the started status.
            Photos photos = downloadPhotos;
            SavedContent content = new SavedContent();
            content.setId(photos.getPId());
            content.setType(activity.getString(R.string.photos));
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
            SavedContent.saveContent(activity, content);
        }
    }


    @Override
    public void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus) {
        AppLogger.logDebug("type phone list ::: photo API success");
        String publicFolder = activity.getString(R.string.photos);
        PhotoDetails photoDetails;
        ArrayList imagesUrl = new ArrayList<HashMap<String, String>>();
        String filePath = AppUtils.getExternalFolder(activity, publicFolder);
        // With a null or empty image list, nothing is saved and no download is queued.
        if (photoDetailStatus.getPhotoListDetails().getPhotoDetails() != null && photoDetailStatus.getPhotoListDetails().getPhotoDetails().size() > 0) {
            saveContent(activity.getString(R.string.saved_content));
            // One PhotoDetails object is refilled on each pass and handed to insert with the
            // current image's values.
            photoDetails = new PhotoDetails();
            for (int i = 0; i < photoDetailStatus.getPhotoListDetails().getPhotoDetails().size(); i++) {
                HashMap<String, String> postData = new HashMap<String, String>();
                photoDetails.setSId(photoDetailStatus.getPhotoListDetails().getPlId());
                photoDetails.setPImage(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPImage());
                photoDetails.setPCaption(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPCaption());
                photoDetails.setPCredit(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPCredit());
                photoDetails.setIsDownloaded(activity.getString(R.string.download_status));
                // Stored as <folder>/<story id>/<story id><1-based index>.jpg
                photoDetails.setFilePath(filePath + File.separator + photoDetails.getSId() + File.separator +
                        photoDetails.getSId() + (i + 1) + ".jpg");
                // For example, with list id 123 the first image (i = 0) gets a path ending in
                // 123/1231.jpg, and the third gets 123/1233.jpg.
                PhotoDetails.insert(activity, photoDetails);

                // Each map holds a single entry mapping the list id to an image URL, so every map
                // in the list has the same key.
                postData.put(photoDetailStatus.getPhotoListDetails().getPlId(), photoDetails.getPImage());
                imagesUrl.add(postData);
            }
            if (imagesUrl.size() > 0) {
                // Downloads are queued under the requested item's id, which may differ from the
                // item now bound.
                AppUtils.enqueueDownloads(activity, imagesUrl, downloadPhotos.getPId(), false);
            }
        }
    }

    @Override
    public void onPhotoDetailError(ApiError apiError) {
        // The icon is reset only when the failed item is still the one shown; otherwise it belongs
        // to another item. downloadPhotos is left as it is, and the toast always appears.
        if (downloadPhotos == photos) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
    }


}
