/*
 * Shows one search result as a list row with thumbnail, title and relative time, and handles taps
 * on its share, bookmark, offline-save and comment icons. bind stores the SearchNews that every
 * click handler reads afterwards, so a row must be bound before it is tapped. Articles are saved
 * straight away through saveContent. Videos first fetch their detail in loadVideoAndSave to get a
 * download URL. Photo galleries fetch their photo list with this holder as callback, and
 * onPhotoDetailLoaded then records the count, saves the item and queues image downloads.
 */
package com.drarotor.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.photoview.PhotoDetailCallback;
import com.drarotor.ui.photoview.PhotoDetailFetcher;
import com.drarotor.ui.topnews.TopNewsLoader;
import com.drarotor.ui.topnews.TopNewsView;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.blogs.BlogBase;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.photodetails.PhotoDetailStatus;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.search.SearchNews;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.TopNewsApiResponse;
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse;
import com.drarotor.vo.topnews.weather.WeatherResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One holder serves as click listener for all four icons and as the callback for its own
 * photo-detail fetch. onClick tells the icons apart by view id.
 */
public class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PhotoDetailCallback {

    /**
     * Must be a FragmentActivity for sharing and a HomeActivityRevamp for comments, because both
     * handlers cast it.
     */
    private final Context context;
    public View rootView;

    private final ImageView thumbnailView, bookmarkIcon, downloadIcon, shareIcon, commentIcon;
    private final CustomFontTextView headingView, dateView;
    /**
     * Not final: bind picks a different title view by item type each time the row is reused.
     */
    private CustomFontTextView titleView;
    /**
     * Set only by a successful photo fetch and read by saveContent for item type 1. It stays 0
     * until then.
     */
    private int photoCount;

    /**
     * Null until bind receives a non-null item, and every click handler dereferences it.
     */
    private SearchNews searchNews;


    public SearchResultViewHolder(View itemView, Context c) {
        super(itemView);
        context = c;
        rootView = itemView;
        thumbnailView = itemView.findViewById(R.id.large_thumbnail);

        headingView = itemView.findViewById(R.id.news_heading);
        // The heading is always hidden and the date always shown. bind never changes either
        // visibility.
        headingView.setVisibility(View.GONE);

        dateView = itemView.findViewById(R.id.news_date);
        dateView.setVisibility(View.VISIBLE);

        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
        commentIcon = itemView.findViewById(R.id.ic_comment);
        // All four icons share this listener. The same holder instance handles every tap.
        bookmarkIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
    }

    /**
     * Bind data to ItemView
     */
    public void bind(SearchNews news) {
        // A null item changes nothing, so a recycled row keeps its previous content and its
        // previous searchNews.
        if (news != null) {
            searchNews = news;
            thumbnailView.setVisibility(View.VISIBLE);
            // Center-crop runs first, then corners are rounded with a radius of 8 pixels.
            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8));
            // With autoplay disallowed no network image loads and the medium placeholder is shown.
            // Type 1 loads the large image, types 0 and 2 load the small one, and any other type
            // leaves the old image.
            if(AppHelper.isAutoplayAllowed(context)) {
                if (news.getItemType() == 1) {
                    Glide.with(context).load(news.getNLargeImage()).apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_medium)).into(thumbnailView);
                } else if (news.getItemType() == 0) {
                    Glide.with(context).load(news.getNSmallImage()).apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_small)).into(thumbnailView);
                
                } else if (news.getItemType() == 2) {
                    Glide.with(context).load(news.getNSmallImage()).apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_small)).into(thumbnailView);
                }
            }
            else{
                thumbnailView.setImageResource(R.drawable.ic_india_today_ph_medium);
            }

            // Type 0 writes its title into tv_title. Every other type uses news_title.
            if (news.getItemType() == 0) {
                titleView = rootView.findViewById(R.id.tv_title);
            }
            else{
                titleView = rootView.findViewById(R.id.news_title);
            }

            // Only type 1 hides the image count. Other types leave its visibility as the layout or
            // a previous bind left it.
            if (news.getItemType() == 1) {
                rootView.findViewById(R.id.img_count).setVisibility(View.GONE);
            }

            titleView.setText(news.getNTitle());
            titleView.setVisibility(View.VISIBLE);

            dateView.setText(DateUtils3.getTimeAgo(news.getNUpdatedDatetime()));
            // Both icons are reset from stored state on every bind, because recycled rows would
            // otherwise show another item's state.
            if (Bookmark.isBookmarked(context, news.getNId()))
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
            else
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark);

            if(SavedContent.existsWithId(context, news.getNId()))
                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            else
                downloadIcon.setImageResource(R.drawable.ic_offline_reading);

            // Items whose blog flag is "1" get no offline-save icon. A null flag counts as not a
            // blog.
            if (news.getNIsBlog() != null && news.getNIsBlog().equals("1"))
                downloadIcon.setVisibility(View.GONE);
            else
                downloadIcon.setVisibility(View.VISIBLE);
        }
    }

    private void loadVideoAndSave(final String title){
        // Runs asynchronously. Only the video-detail callback acts, and errors or other callbacks
        // are ignored without any message.
        TopNewsLoader.loadVideoDetail(searchNews.getNId(), new TopNewsView() {
            @Override
            public void onTopNewsLoaded(TopNewsApiResponse response) {

            }

            @Override
            public void onWeatherLoaded(WeatherResponse response) {

            }

            @Override
            public void onVideoDetailLoaded(VideoDetailResponse response) {
                // Only the first entry of the response is used.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    String videoUrl = response.getData().get(0).getVDownloadUrl();
                    // If the download URL is empty, nothing is saved and no broadcast is sent.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // These fields are copied onto searchNews so that saveContent can read the
                        // URL, player flag and anchor id from it.
                        searchNews.setIsDefaultPlayer(response.getData().get(0).getVIsDefaultPlayer());
                        searchNews.setUrl(response.getData().get(0).getVDownloadUrl());
                        searchNews.setPAnchorId(response.getData().get(0).getPAnchorId());
                        saveContent(title);
                        AppHelper.sendItemsModifiedBroadcast(context);
                    }
                }
            }

            @Override
            public void onBlogLoaded(BlogBase blog) {

            }

            @Override
            public void onTopNewsError(ApiError error) {

            }

            @Override
            public void onBlogError(ApiError apiError) {

            }
        });
    }

    private void saveContent(String title) {
        // The title chooses the store and is compared case-insensitively against string resources.
        // Any other title saves nothing.
        if (title.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(searchNews.getNId());
            // The type is stored in upper case, the same form onClick uses when it checks for
            // existing saved content.
            bookmark.setType(searchNews.getNType().toUpperCase());
            bookmark.setShareLink(searchNews.getNShareLink());
            bookmark.setTitle(searchNews.getNTitle());
            bookmark.setShortDesc(searchNews.getNShortDesc());
            bookmark.setSmallImage(searchNews.getNSmallImage());
            bookmark.setLargeImage(searchNews.getNLargeImage());
            bookmark.setUpdatedDatetime(searchNews.getNUpdatedDatetime());
            bookmark.setUrl(searchNews.getUrl());
            bookmark.setDefaultPlayer(searchNews.getIsDefaultPlayer());
            Bookmark.addBookmark(context, bookmark);
        } else if (title.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            SavedContent savedContent = new SavedContent();
            savedContent.setId(searchNews.getNId());
            savedContent.setType(searchNews.getNType().toUpperCase());
            savedContent.setShareLink(searchNews.getNShareLink());
            savedContent.setTitle(searchNews.getNTitle());
            savedContent.setShortDesc(searchNews.getNShortDesc());
            savedContent.setSmallImage(searchNews.getNSmallImage());
            savedContent.setLargeImage(searchNews.getNLargeImage());
            savedContent.setUpdatedDatetime(searchNews.getNUpdatedDatetime());
            // The record starts in the started state before any download finishes.
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            // Type 0 hands the article to SavedArticleDetail. Type 2 records the URL and starts a
            // video download keyed by news id. Type 1 stores the photo count as text, e.g. 12
            // photos give "12". Its images are queued by onPhotoDetailLoaded.
            if (searchNews.getItemType() == 0) {
                SavedArticleDetail.downloadArticle(savedContent);
            } else if (searchNews.getItemType() == 2) {
                savedContent.setDownloadUrl(searchNews.getUrl());
                VideoDownloader videoDownloaderInstance = VideoDownloader.getInstance();
                videoDownloaderInstance.downloadVideo(context, searchNews.getUrl(), searchNews.getNId());
            } else if (searchNews.getItemType() == 1) {
                savedContent.setPhotoCount(String.valueOf(photoCount));
            }

            // The record is stored for every item type, including types outside 0 to 2.
            SavedContent.saveContent(context, savedContent);
        }
    }

    private void shareItem() {
        ShareData shareData = new ShareData();
        shareData.setContentUrl(searchNews.getNShareLink());
        shareData.setItemDesc(searchNews.getNShortDesc());
        shareData.setItemID(searchNews.getNId());
        shareData.setImageUrl(searchNews.getNLargeImage());
        shareData.setItemTitle(searchNews.getNTitle());
        // Type 1 is shared as "photos" and type 2 as "videos". Otherwise the blog flag "1" gives
        // "blog" and anything else gives "story".
        shareData.setItemType(searchNews.getItemType() == 1 ? "photos" :
                searchNews.getItemType() == 2 ? "videos" :
                "1".equals(searchNews.getNIsBlog()) ? "blog" :
                "story");
        // This cast fails unless the holder was created with a FragmentActivity context.
        ShareHelper.shareFromSource((FragmentActivity) context, shareData);
    }

    @Override
    public void onPhotoDetailLoaded(PhotoDetailStatus status) {
        AppLogger.logDebug("type phone list ::: photo API success");
        final String folderPath = context.getString(R.string.photos);
        ArrayList<HashMap<String, String>> photoList = new ArrayList<>();
        // Gets the external folder for photos, named by the photos string resource. The
        // per-gallery subfolders below are built on this base.
        String externalStorage = AppUtils.getExternalFolder(context, folderPath);
        // A null or empty photo list does nothing and shows no message.
        if (status != null && status.getPhotoListDetails() != null && status.getPhotoListDetails().getPhotoDetails() != null && status.getPhotoListDetails().getPhotoDetails().size() > 0) {
            // The count is set before saveContent so the saved record carries it, e.g. 5 photos
            // store "5".
            photoCount = status.getPhotoListDetails().getPhotoDetails().size();
            saveContent(context.getString(R.string.saved_content));
            AppHelper.sendItemsModifiedBroadcast(context);
            // one details object is filled and stored for every photo
            PhotoDetails photoDetail = new PhotoDetails();
            for (int i = 0; i < status.getPhotoListDetails().getPhotoDetails().size(); i++) {
                HashMap<String, String> imageMap = new HashMap<>();
                photoDetail.setSId(status.getPhotoListDetails().getPlId());
                photoDetail.setPImage(status.getPhotoListDetails().getPhotoDetails().get(i).getPImage());
                photoDetail.setPCaption(status.getPhotoListDetails().getPhotoDetails().get(i).getPCaption());
                photoDetail.setPCredit(status.getPhotoListDetails().getPhotoDetails().get(i).getPCredit());
                photoDetail.setIsDownloaded(context.getString(R.string.download_status));
                // The index in the name is 1-based, e.g. the third photo (i = 2) of gallery 77
                // goes to <folder>/77/773.jpg.
                photoDetail.setFilePath(externalStorage + File.separator + photoDetail.getSId() + File.separator + photoDetail.getSId() + (i + 1) + ".jpg");
                PhotoDetails.insert(context, photoDetail);
                // Each map holds a single entry from the gallery id to that photo's image URL.
                imageMap.put(status.getPhotoListDetails().getPlId(), photoDetail.getPImage());
                photoList.add(imageMap);
            }
            if (photoList.size() > 0) {
                // Downloads are queued under the news id, not the gallery id used in the file
                // paths.
                AppUtils.enqueueDownloads(context, photoList, searchNews.getNId(), false);
            }
        }

    }

    @Override
    public void onPhotoDetailError(ApiError apiError) {
        // Any photo-detail failure shows a generic network toast.
        DialogUtils.showIntToastSafe(context, R.string.oops_network);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ic_share:
                shareItem();
                break;
            case R.id.ic_bookmark:
                // Tapping toggles the bookmark. Removal is synchronous and confirmed with a toast.
                if (Bookmark.isBookmarked(context, searchNews.getNId())) {
                    Bookmark.removeBookmark(context, searchNews.getNId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    // A video bookmark needs the fetched URL first. The icon turns active right
                    // away, before that fetch returns.
                    if(searchNews.getItemType() == 2){
                        loadVideoAndSave(context.getString(R.string.bookmark_content));
                    }
                    else {
                        saveContent(context.getString(R.string.bookmark_content));
                    }
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                // Sent after both removal and addition. A video addition also broadcasts again
                // once its save finishes.
                AppHelper.sendItemsModifiedBroadcast(context);
                break;
            case R.id.ic_download:
                // Offline saving needs a network connection because every branch fetches or
                // downloads content.
                if(NetworkUtils.isNetworkAvailable(context)) {
                    // If the item is already saved under this id and upper-case type, the tap does
                    // nothing.
                    if (!SavedContent.hasSavedContent(context,searchNews.getNId(), searchNews.getNType().toUpperCase())) {
                        if (searchNews.getItemType() == 1) {
                            PhotoDetailFetcher.fetchPhotoDetail(this, searchNews.getNId());
                        } else if (searchNews.getItemType() == 2) {
                            loadVideoAndSave(context.getString(R.string.saved_content));
                        } else
                            saveContent(context.getString(R.string.saved_content));
                        // Marked active at once, although photo and video saves only finish when
                        // their fetch callbacks run.
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                        AppHelper.sendItemsModifiedBroadcast(context);
                    }
                }
                else{
                    // The toast is shown only when showNoInternetError returns false.
                    if(!NetworkUtils.showNoInternetError())
                        DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                }
                break;
            case R.id.ic_comment:
                String itemName;
                // Comments label galleries "photo", videos "video" and everything else "story",
                // blogs included. The context must be a HomeActivityRevamp for the cast that
                // follows.
                itemName = (searchNews.getItemType() == 1 ? "photo" :
                        searchNews.getItemType() == 2 ? "video" :
                        "story");
                ((HomeActivityRevamp)context).openCommentScreen(searchNews.getNId(), searchNews.getNShareLink(), searchNews.getNTitle(), itemName);
                break;
        }
    }
}
