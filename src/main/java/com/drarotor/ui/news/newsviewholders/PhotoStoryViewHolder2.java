/*
 * Binds a photo-story row: a large thumbnail, the title, a photo-count badge, the comment count, a
 * relative time, and bookmark and offline icons whose state is read from the Bookmark and
 * SavedContent stores on each bind. bindData keeps the current News in newsItem, and onClick uses
 * it for every action: share, bookmark toggle, opening comments through the host activity, and
 * offline download. A download fetches the photo details by news id, records the story as saved
 * content, and inserts one PhotoDetails row per photo with a numbered file path. It then queues
 * the image URLs for download. saveToCollection turns a News into a Bookmark or SavedContent
 * record of type photos.
 */
package com.drarotor.ui.news.newsviewholders;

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
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.photoview.PhotoDetailCallback;
import com.drarotor.ui.photoview.PhotoDetailFetcher;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.photodetails.PhotoDetailStatus;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.savedcontent.SavedContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotoStoryViewHolder2 extends BaseNewsViewHolder implements View.OnClickListener {

    private final Context context;
    private final ImageView playButton;
    private final ImageView thumbnailView;

    private final ImageView imageCountIcon;

    private final ImageView commentIcon;

    private final ImageView shareIcon;

    private final ImageView downloadIcon;

    private final ImageView bookmarkIcon;

    private final TextView dateView;

    private TextView captionView;

    private final TextView descriptionView;

    private final TextView titleView;

    private final TextView imageCountView;

    private final RelativeLayout imageCountBackground;


    private final TextView commentCountView;
    /**
     * Parsed from the news item's string count during bindData and used only there.
     */
    private int commentCount;


    /**
     * Assigned at the top of bindData, before any click listener is attached, so onClick always
     * sees a non-null item.
     */
    private News newsItem;

    public PhotoStoryViewHolder2(View view, Context context) {
        super(view);
        this.context = context;
        playButton = view.findViewById(R.id.small_play_btn);
        thumbnailView = view.findViewById(R.id.large_thumbnail);
        imageCountIcon = view.findViewById(R.id.ic_img_count);
        commentIcon = view.findViewById(R.id.ic_comment);
        shareIcon = view.findViewById(R.id.ic_share);
        downloadIcon = view.findViewById(R.id.ic_download);
        bookmarkIcon = view.findViewById(R.id.ic_bookmark);
        dateView = view.findViewById(R.id.news_date);
        descriptionView = view.findViewById(R.id.news_description);
        titleView = view.findViewById(R.id.med_news_title);
        imageCountView = view.findViewById(R.id.img_count);
        imageCountBackground = view.findViewById(R.id.img_count_bg);
        commentCountView = view.findViewById(R.id.comment_count);
    }


    @Override
    public void bindData(NewsData newsData, int position) {
        this.newsItem = newsData.primaryNews;

        // Reset on every bind because a previous bind of this recycled holder may have hidden the
        // badge.
        imageCountBackground.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);

        // The network image loads only when there is a URL and AppHelper.isAutoplayAllowed returns
        // true. In every other case the medium placeholder drawable is shown directly.
        if (newsData.primaryNews.getNewsLargeImage() != null && AppHelper.isAutoplayAllowed(context)) {
            Glide.with(context)
                    .load(newsData.primaryNews.getNewsLargeImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                    .into(thumbnailView);
        } else {
            thumbnailView.setImageResource(R.drawable.ic_india_today_ph_medium);
        }

        titleView.setText(newsData.primaryNews.getNewsTitle());

        // When the photo list is null the count badge is hidden.
        if (newsData.primaryNews.getNewsPhotos().getPhotos() != null) {
            imageCountView.setText(String.valueOf(newsData.primaryNews.getNewsPhotos().getPhotos().size()));
        } else {
            imageCountBackground.setVisibility(View.GONE);
        }

        try {
            // A null or non-numeric count throws here; the exception is printed and the count
            // view is cleared. Counts above 99 show the fixed R.string.ninty_nine text
            // instead of the number.
            commentCount = Integer.parseInt(newsData.primaryNews.getNewsCommentCount());
            if (commentCount > 99){
                commentCountView.setText(R.string.ninty_nine);
            }else {
                commentCountView.setText(String.valueOf(commentCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
            commentCountView.setText("");
        }

        // DateUtils3.getTimeAgo turns the update timestamp into the relative time text shown in
        // the row.
        dateView.setText(DateUtils3.getTimeAgo(newsData.primaryNews.getNewsUpdatedDatetime()));


        // The icon shows the stored bookmark state at bind time. onClick re-reads the store
        // instead of trusting the icon.
        if(Bookmark.isBookmarked(context,newsData.primaryNews.getNewsId())){
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        }else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }
        bookmarkIcon.setOnClickListener(this);

        if (SavedContent.existsWithId(context, newsData.primaryNews.getNewsId())) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);

        }
        downloadIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The bookmark, download, share and comment icons all route here through the listener set
        // in bindData, and the view id picks the action.
        switch (view.getId()) {
            case R.id.ic_share:
                shareNews(context, newsItem, "photos");
                break;
            case R.id.ic_bookmark:

                // Toggles the bookmark. Removing it resets the icon and shows a toast; adding it
                // goes through saveToCollection with the bookmark type and shows no toast.
                if(Bookmark.isBookmarked(context,newsItem.getNewsId())){
                    Bookmark.removeBookmark(context, newsItem.getNewsId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                }else {
                    saveToCollection(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_comment:
                ((HomeActivityRevamp) context).openComments(newsItem.getNewsId(), newsItem.getNewsShareLink(), newsItem.getNewsTitle(), "story");
                break;
            case R.id.ic_download:

                // Without a connection NetworkUtils.showNoInternetError() shows the toast; this toast
                // is the fallback for when it returns false.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Does nothing when this news id is already saved under the photos type.
                    if (!SavedContent.hasSavedContent(context,newsItem.getNewsId(),context.getString(R.string.photos))) {
                        // The icon turns active before the fetch returns. onPhotoDetailError
                        // restores it and saves nothing.
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                        // Captures the clicked item, because the holder can be rebound while the
                        // fetch runs. The success path saves this item, and the error path
                        // compares it by identity with newsItem so that it never resets the icon
                        // of a different, rebound row.
                        final News item = newsItem;
                        PhotoDetailFetcher.fetchPhotoDetail(new PhotoDetailCallback() {
                            @Override
                            public void onPhotoDetailLoaded(PhotoDetailStatus photoDetail) {

                                AppLogger.logDebug("type tab grid ::: photo API success");

                                String type = context.getString(R.string.photos);

                                ArrayList<HashMap<String, String>> galleryList = new ArrayList<>();

                                // This is the base folder that every photo's file path is built
                                // under.
                                String userFilePath = AppUtils.getExternalFolder(context, type);

                                // When the detail list is null or empty, nothing is saved or
                                // queued.
                                if (photoDetail.getPhotoListDetails().getPhotoDetails() != null && photoDetail.getPhotoListDetails().getPhotoDetails().size() > 0) {

                                    // insert into saved content
                                    saveToCollection(context.getString(R.string.saved_content), item);

                                    // Starts at 1 and numbers the file names in list order.
                                    int photoCount = 1;

                                    // One PhotoDetails instance serves every photo; each pass
                                    // overwrites all its fields before insert stores it.
                                    PhotoDetails photo = new PhotoDetails();

                                    for (int i = 0; i < photoDetail.getPhotoListDetails().getPhotoDetails().size(); i++) {

                                        HashMap<String, String> urlList = new HashMap<>();

                                        photo.setSId(photoDetail.getPhotoListDetails().getPlId());
                                        photo.setPId(photoDetail.getPhotoListDetails().getPhotoDetails().get(i).getPId());
                                        photo.setPImage(photoDetail.getPhotoListDetails().getPhotoDetails().get(i).getPImage());
                                        photo.setPCaption(photoDetail.getPhotoListDetails().getPhotoDetails().get(i).getPCaption());
                                        photo.setPCredit(photoDetail.getPhotoListDetails().getPhotoDetails().get(i).getPCredit());
                                        photo.setIsDownloaded(context.getString(R.string.download_status));
                                        // Builds base/sId/sId+count.jpg with plain string joining.
                                        // For example, with base "/x/photos" and list id "55", the
                                        // first photo becomes "/x/photos/55/551.jpg" and the
                                        // second "/x/photos/55/552.jpg".
                                        photo.setFilePath(userFilePath + File.separator + photo.getSId() + File.separator + photo.getSId() + photoCount + ".jpg");
                                        PhotoDetails.insert(context, photo);
                                        photoCount = photoCount + 1;


                                        AppLogger.logDebug("type tab grid :::" + photo.getPImage());

                                        // Each map holds a single entry from the list id to one
                                        // image URL. Because every entry uses the same key, one
                                        // map per photo is needed; a single shared map would keep
                                        // only the last URL.
                                        urlList.put(photoDetail.getPhotoListDetails().getPlId(), photo.getPImage());

                                        galleryList.add(urlList);

                                    }

                                    if (galleryList.size() > 0) {
                                        // Queues every collected image URL under the news id.
                                        AppUtils.enqueueDownloads(context, galleryList, item.getNewsId(), false);
                                    }

                                }


                            }

                            @Override
                            public void onPhotoDetailError(ApiError error) {
                                // Restores the idle icon only when the holder still shows the item
                                // that started the fetch.
                                if (item == newsItem) {
                                    downloadIcon.setImageResource(R.drawable.ic_offline_reading);
                                }

                            }
                        }, newsItem.getNewsId());

                    }
                } else if (!NetworkUtils.showNoInternetError()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Saves the item currently bound to the holder.
     */
    private void saveToCollection(String type) {
        saveToCollection(type, newsItem);
    }

    /**
     * The parameter shadows the field, so the fetch callback can save the item it captured rather
     * than whatever is bound now. The type is matched case-insensitively against the bookmark and
     * saved-content strings, and any other value writes nothing.
     */
    private void saveToCollection(String type, News newsItem) {
        if(type.equalsIgnoreCase(context.getString(R.string.bookmark_content))){
            Bookmark bookmark = new Bookmark();
            bookmark.setId(newsItem.getNewsId());
            bookmark.setType(context.getString(R.string.photos));
            bookmark.setShareLink(newsItem.getNewsShareLink());
            bookmark.setTitle(newsItem.getNewsTitle());
            bookmark.setShortDesc(newsItem.getNewsShortDesc());
            bookmark.setCommentCount(newsItem.getNewsCommentCount());
            bookmark.setSmallImage(newsItem.getNewsSmallImage());
            bookmark.setLargeImage(newsItem.getNewsLargeImage());
            bookmark.setUpdatedDatetime(newsItem.getNewsUpdatedDatetime());

            bookmark.setPcategoryTitle(newsItem.getNewsPCategoryName());
            Bookmark.addBookmark(context,bookmark);

        }else if(type.equalsIgnoreCase(context.getString(R.string.saved_content))){
            SavedContent savedContent = new SavedContent();
            savedContent.setId(newsItem.getNewsId());
            savedContent.setType(context.getString(R.string.photos));
            savedContent.setShareLink(newsItem.getNewsShareLink());
            savedContent.setTitle(newsItem.getNewsTitle());
            savedContent.setShortDesc(newsItem.getNewsShortDesc());
            savedContent.setCommentCount(newsItem.getNewsCommentCount());
            savedContent.setSmallImage(newsItem.getNewsSmallImage());
            savedContent.setLargeImage(newsItem.getNewsLargeImage());
            savedContent.setUpdatedDatetime(newsItem.getNewsUpdatedDatetime());
            // The saved-content record starts with the "started" download status, while each photo
            // row inserted after it carries R.string.download_status.
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));

            savedContent.setPcategoryTitle(newsItem.getNewsPCategoryName());
            SavedContent.saveContent(context, savedContent);

        }
    }

    }
