/*
 * Binds two news items in one list row, a large primary item and a smaller secondary one, and
 * turns taps on that row into actions. The constructor only looks up child views and stamps a
 * sequential instance id. onClick then reads the newsData pair and dispatches on the tapped view
 * id to open, share, comment on, bookmark or save either item. Saving goes through saveNewsEntry,
 * which builds a Bookmark or SavedContent record and, for photo galleries, calls downloadPhotos to
 * fetch the gallery, record each photo and queue its download. loadAd and shareCarouselWidget fill
 * the row's ad slot and share a carousel widget.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListAdapter;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.ui.photoview.PhotoDetailCallback;
import com.drarotor.ui.photoview.PhotoDetailFetcher;
import com.drarotor.util.AppUtils;
import com.drarotor.util.BaseAdListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.photodetails.PhotoDetailStatus;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Views whose names start with small belong to the secondary item and the others to the primary
 * item; click handling picks the item by which of these views was tapped.
 */
public class DoubleNewsViewHolder extends BaseNewsViewHolder implements View.OnClickListener {
    /**
     * Shared by every holder of this class; it starts at 1 and is copied into instanceId, then
     * advanced, in the constructor.
     */
    private static Integer instanceCount = 1;
    private final RelativeLayout smallListContainer;
    private final LinearLayout headerView;
    private final ImageView playButton, largeVideoThumbnail, imageCountIcon, commentIcon, shareIcon, downloadIcon, bookmarkIcon, largePhotoStoryIcon;
    private final TextView newsDate, largeNewsDesc, largeNewsTitle, largeImageCount, commentCount;
    private final TextView smallNewsDate, smallNewsDesc, smallNewsHeading, smallImageCountBottom, smallCommentCount;
    private final RelativeLayout imageCountBackground, imageCountBackgroundBottom;
    private final View verticalDivider;
    private final AdManagerAdView adManagerView = null;
    /**
     * Built once per holder, with no targeting added to the request.
     */
    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
    /**
     * Holds the primary and secondary News that every onClick branch reads, and that saveNewsEntry
     * reads to pick which gallery to download; it has to be set before any of those run.
     */
    private NewsData newsData;
    private int position;
    private final LinearLayout adRoot;
    private final View adParentView;
    private final ImageView smallVideoThumbnailBottom;
    private final ImageView imageCountIconTop, smallCommentIcon, smallShareIcon, smallDownloadIcon, smallBookmarkIcon,smallPhotoStoryIcon, smallPlayIcon;
    private final RecyclerView highlightsRecycler;
    private final RecyclerView smallHighlightsRecycler;
    private final View itemView,highlightsLayout,smallHighlightsLayout,textContainer,smallTextContainer;
    ImageView adPlaceholderImage;
    TextView adText;
    private final HashMap<Integer, AdManagerAdView> adViewCache = new HashMap<>();
    private final Context context;
    NewsListener newsActionListener;
    NewsListAdapter newsItemActions;
    protected Integer instanceId;
    private LinearLayout headerLayout;
    private final String screenName;

    /**
     * Expects context to be a HomeActivityRevamp, because the comment buttons cast it to that
     * type, and a FragmentActivity for carousel sharing. Every view is looked up once here, and
     * findViewById leaves a field null when the inflated layout lacks that id.
     */
    public DoubleNewsViewHolder(View itemView, Context context, NewsListAdapter newsItemActions, NewsListener newsListener, String screenName) {
        super(itemView);
        this.newsActionListener = newsListener;
        this.newsItemActions = newsItemActions;
        this.context = context;
        this.screenName = screenName;

        this.itemView = itemView;
        smallListContainer = itemView.findViewById(R.id.small_list_container);
        headerView = itemView.findViewById(R.id.header_view);

        playButton = itemView.findViewById(R.id.btn_play);
        largeVideoThumbnail = itemView.findViewById(R.id.large_vid_thumbnail);
        imageCountIcon = itemView.findViewById(R.id.ic_img_count);
        commentIcon = itemView.findViewById(R.id.ic_comment);
        shareIcon = itemView.findViewById(R.id.ic_share);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        newsDate = itemView.findViewById(R.id.news_date);
        largeNewsDesc = itemView.findViewById(R.id.large_news_desc);
        largeNewsTitle = itemView.findViewById(R.id.large_news_title);
        largeImageCount = itemView.findViewById(R.id.large_img_count);
        largePhotoStoryIcon = itemView.findViewById(R.id.largephotostoryicon);

        commentCount = itemView.findViewById(R.id.comment_count);
        smallPlayIcon= itemView.findViewById(R.id.small_play_icon);
        smallVideoThumbnailBottom = itemView.findViewById(R.id.small_vid_thumbnail_bottom);
        imageCountIconTop = itemView.findViewById(R.id.ic_img_count_top);
        smallCommentIcon = itemView.findViewById(R.id.small_ic_comment);
        smallShareIcon = itemView.findViewById(R.id.small_ic_share);
        smallDownloadIcon = itemView.findViewById(R.id.small_ic_download);
        smallBookmarkIcon = itemView.findViewById(R.id.small_ic_bookmark);
        smallNewsDate = itemView.findViewById(R.id.small_news_date);
        smallNewsDesc = itemView.findViewById(R.id.small_news_desc);
        smallNewsHeading = itemView.findViewById(R.id.small_news_heading);
        smallImageCountBottom = itemView.findViewById(R.id.small_img_count_bottom);
        smallCommentCount = itemView.findViewById(R.id.small_comment_count);
        imageCountBackground = itemView.findViewById(R.id.img_count_bg);
        imageCountBackgroundBottom = itemView.findViewById(R.id.img_count_bg_bottom);
        smallPhotoStoryIcon = itemView.findViewById(R.id.smallphotostoryicon);
        verticalDivider = itemView.findViewById(R.id.vertical_divider);
        adRoot = itemView.findViewById(R.id.adroot);
        adParentView = itemView.findViewById(R.id.ad_parent_view);
        adPlaceholderImage = itemView.findViewById(R.id.iv_ad_placeholder);
        adText = itemView.findViewById(R.id.tv_ad_text);
        highlightsRecycler = itemView.findViewById(R.id.rv_highlights_container);
        smallHighlightsRecycler = itemView.findViewById(R.id.rv_highlights_container_small);
        highlightsLayout = itemView.findViewById(R.id.highlightsLayout);
        smallHighlightsLayout = itemView.findViewById(R.id.highlightsLayoutSmall);
        textContainer = itemView.findViewById(R.id.containerText);
        smallTextContainer = itemView.findViewById(R.id.containerTextSmall);

        // Each holder gets the next sequential id
        instanceId = instanceCount;
        // Example: the first holder created in the process gets instanceId 1 and leaves the
        // counter at 2, so the next holder gets 2.
        instanceCount += 1;
    }

    @Override
    public void bindData(NewsData newsData, int position) {

    }

    @Override
    public void onClick(View v) {
        // The header, containerText and unprefixed icons act on primaryNews, and their small
        // counterparts act on secondaryNews. Taps on any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.containerText:
            case R.id.header_view:
                // The story and photostory checks are case-sensitive while the gallery checks
                // ignore case, so a type of Story takes no branch at all. A story or photo story
                // opens through the listener when it is a blog and through the adapter's
                // first-article path otherwise.
                if (newsData.primaryNews.getNewsType().equals("story") || newsData.primaryNews.getNewsType().equals("photostory")) {
                    // Counts as a blog only when the flag is non-null and reads 1 after trimming:
                    // " 1 " gives true, while "0", an empty flag or null give false.
                    boolean isBlog = newsData.primaryNews.getNewsIsBlog() != null && newsData.primaryNews.getNewsIsBlog().length() > 0 && newsData.primaryNews.getNewsIsBlog().trim().equals("1");
                    if(isBlog){
                        newsActionListener.onNewsClicked(newsData.primaryNews, newsData.primaryNews.getNewsTitle());
                    }else{
                        newsItemActions.openFirstArticle();
                    }
                } else if (newsData.primaryNews.getNewsType().equalsIgnoreCase("videogallery")) {
                    // Video galleries are passed to the listener's onNewsShared, and only when a
                    // listener was supplied.
                    if (newsActionListener != null) {
                        newsActionListener.onNewsShared(newsData.primaryNews);
                    }
                } else if (newsData.primaryNews.getNewsType().equalsIgnoreCase("photogallery")) {
                    // Index 0 tells the adapter this is the primary item; the secondary branch
                    // below passes 1.
                    newsItemActions.openPhotoStory(newsData.primaryNews, 0);
                }
                break;
            case R.id.containerTextSmall:
            case R.id.small_list_container:
                // Same routing as for the primary item, but non-blog stories go to the adapter's
                // second-article path and galleries open with index 1.
                if (newsData.secondaryNews.getNewsType().equals("story") || newsData.secondaryNews.getNewsType().equals("photostory")) {
                    boolean isBlog = newsData.secondaryNews.getNewsIsBlog() != null && newsData.secondaryNews.getNewsIsBlog().length() > 0 && newsData.secondaryNews.getNewsIsBlog().trim().equals("1");
                    if(isBlog){
                        newsActionListener.onNewsClicked(newsData.secondaryNews, newsData.secondaryNews.getNewsTitle());
                    }else{
                        newsItemActions.openSecondArticle();
                    }
                } else if (newsData.secondaryNews.getNewsType().equalsIgnoreCase("videogallery")) {
                    if (newsActionListener != null) {
                        newsActionListener.onNewsShared(newsData.secondaryNews);
                    }
                } else if (newsData.secondaryNews.getNewsType().equalsIgnoreCase("photogallery")) {
                    newsItemActions.openPhotoStory(newsData.secondaryNews, 1);
                }
                break;
            case R.id.ic_bookmark:
                // Toggles the primary item's bookmark. When it is absent, the bookmark is written
                // through saveNewsEntry; the true argument marks the primary item, which matters
                // only on the saved-content path. When it is present, the bookmark is removed and
                // a toast confirms it.
                if (!Bookmark.isBookmarked(context, newsData.primaryNews.getNewsId())) {
                    saveNewsEntry(context.getString(R.string.bookmark_content), newsData.primaryNews, true);
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                } else {
                    Bookmark.removeBookmark(context, newsData.primaryNews.getNewsId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                }

                break;
            // Casts context to HomeActivityRevamp, so a holder built with any other context throws
            // ClassCastException here. The content type sent is always story, whatever the item's
            // own type.
            case R.id.ic_comment:
                ((HomeActivityRevamp) context).openComments(newsData.primaryNews.getNewsId(), newsData.primaryNews.getNewsShareLink(), newsData.primaryNews.getNewsTitle(), "story");
                break;
            case R.id.ic_share:
                // Only stories and photo stories can be shared from the row; other types match
                // neither branch and nothing happens. A story whose blog flag is 1 is shared with
                // type blog.
                if (newsData.primaryNews.getNewsType().equals("story")) {
                    boolean isBlog = newsData.primaryNews.getNewsIsBlog() != null && newsData.primaryNews.getNewsIsBlog().length() > 0 && newsData.primaryNews.getNewsIsBlog().trim().equals("1");
                    if(isBlog){
                        shareNews(context, newsData.primaryNews, "blog");
                    }else{
                        shareNews(context, newsData.primaryNews, "story");
                    }

                } else if (newsData.primaryNews.getNewsType().equals("photostory")) {
                    shareNews(context, newsData.primaryNews, "photostory");
                }
                break;
            case R.id.ic_download:
                // Saving offline needs a connection, and an item already saved under its id and
                // type is left alone, icon included. With no connection, a toast appears only when
                // NetworkUtils.showNoInternetError() returns false.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if(!SavedContent.hasSavedContent(context, newsData.primaryNews.getNewsId(), newsData.primaryNews.getNewsType())) {
                        saveNewsEntry(context.getString(R.string.saved_content), newsData.primaryNews, true);
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }

                } else if (!NetworkUtils.showNoInternetError()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.small_ic_bookmark:
                // Mirrors the primary bookmark toggle for secondaryNews, passing false to mark it
                // as the secondary item.
                if (!Bookmark.isBookmarked(context, newsData.secondaryNews.getNewsId())) {
                    saveNewsEntry(context.getString(R.string.bookmark_content), newsData.secondaryNews, false);
                    smallBookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                } else {
                    Bookmark.removeBookmark(context, newsData.secondaryNews.getNewsId());
                    smallBookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                }
                break;
            // Same activity cast and fixed story type as the primary comment button.
            case R.id.small_ic_comment:
                ((HomeActivityRevamp) context).openComments(newsData.secondaryNews.getNewsId(), newsData.secondaryNews.getNewsShareLink(), newsData.secondaryNews.getNewsTitle(), "story");
                break;
            // Same share rules as the primary share button, applied to secondaryNews.
            case R.id.small_ic_share:
                if (newsData.secondaryNews.getNewsType().equals("story")) {
                    boolean isBlog = newsData.secondaryNews.getNewsIsBlog() != null && newsData.secondaryNews.getNewsIsBlog().length() > 0 && newsData.secondaryNews.getNewsIsBlog().trim().equals("1");
                    if(isBlog){
                        shareNews(context, newsData.secondaryNews, "blog");
                    }else{
                        shareNews(context, newsData.secondaryNews, "story");
                    }

                } else if (newsData.secondaryNews.getNewsType().equals("photostory")) {
                    shareNews(context, newsData.secondaryNews, "photostory");
                }
                break;
            // Same network and already-saved checks as the primary download button, for
            // secondaryNews.
            case R.id.small_ic_download:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if(!SavedContent.hasSavedContent(context, newsData.secondaryNews.getNewsId(), newsData.secondaryNews.getNewsType())) {
                        saveNewsEntry(context.getString(R.string.saved_content), newsData.secondaryNews, false);

                        smallDownloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else if (!NetworkUtils.showNoInternetError()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    /**
     * Asks PhotoDetailFetcher for the gallery identified by photoId. On success it stores one
     * PhotoDetails row per photo, then queues every image for download under the news item's id.
     */
    private void downloadPhotos(String photoId, News news) {

        PhotoDetailFetcher.fetchPhotoDetail(new PhotoDetailCallback() {
            @Override
            public void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus) {

                AppLogger.logDebug("type tab grid ::: photo API success");

                String PHOTO_FOLDER_NAME = context.getString(R.string.photos);

                ArrayList<HashMap<String, String>> jsonlist = new ArrayList<>();

                // Photos are stored below this external folder, one subfolder per gallery id.
                String mFolderPath = AppUtils.getExternalFolder(context, PHOTO_FOLDER_NAME);

                // A null or empty photo list stores and queues nothing.
                if (photoDetailStatus.getPhotoListDetails().getPhotoDetails() != null && photoDetailStatus.getPhotoListDetails().getPhotoDetails().size() > 0) {
                    // One PhotoDetails object is refilled on each pass and inserted each time.
                    // Each insert carries that photo's id, image, caption and credit plus the
                    // gallery id.
                    PhotoDetails listValue = new PhotoDetails();

                    for (int i = 0; i < photoDetailStatus.getPhotoListDetails().getPhotoDetails().size(); i++) {
                        HashMap<String, String> photosjsonmap = new HashMap<>();
                        listValue.setSId(photoDetailStatus.getPhotoListDetails().getPlId());
                        listValue.setPId(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPId());
                        listValue.setPImage(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPImage());
                        listValue.setPCaption(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPCaption());
                        listValue.setPCredit(photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(i).getPCredit());
                        listValue.setIsDownloaded(context.getString(R.string.download_status));

                        // The path is folder/galleryId/galleryId followed by the photo's 1-based
                        // number: for gallery 42, the third photo goes to folder/42/423.jpg.
                        listValue.setFilePath(mFolderPath + File.separator + listValue.getSId() + File.separator + listValue.getSId() + (i + 1) + ".jpg");

                        PhotoDetails.insert(context, listValue);

                        AppLogger.logDebug("type tab grid :::" + listValue.getPImage());
                        // Each map holds a single entry from gallery id to image URL, so the list
                        // ends up with one map per photo in gallery order.
                        photosjsonmap.put(photoDetailStatus.getPhotoListDetails().getPlId(), listValue.getPImage());
                        jsonlist.add(photosjsonmap);
                    }

                    if (jsonlist.size() > 0) {
                        // Downloads are queued under the news item's id rather than the gallery
                        // id.
                        AppUtils.enqueueDownloads(context, jsonlist, news.getNewsId(), false);
                    }

                }
            }

            @Override
            public void onPhotoDetailError(ApiError apiError) {

            }
        }, photoId);
    }

    /**
     * Maps the item's type to a stored category, then writes either a bookmark or an offline-saved
     * record depending on saveType. isBookmarked does not decide whether to bookmark. It only
     * tells which of the row's two items this is, and it is read only when a photo gallery is
     * saved offline.
     */
    private void saveNewsEntry(String saveType, News newsData, boolean isBookmarked) {
        String type = "";

        // Type names are matched case-insensitively against string resources, and a type matching
        // none of them is stored with an empty type. A story becomes a blog when its trimmed blog
        // flag is 1.
        if (newsData.getNewsType().equalsIgnoreCase(context.getString(R.string.photo_story))) {
            type = context.getString(R.string.photo_story);
        } else if (newsData.getNewsType().equalsIgnoreCase(context.getString(R.string.photos))) {
            type = context.getString(R.string.photos);
        } else if (newsData.getNewsType().equalsIgnoreCase(context.getString(R.string.stories))) {
            if (newsData.getNewsIsBlog() != null && newsData.getNewsIsBlog().length() > 0 && newsData.getNewsIsBlog().trim().equals("1")) {
                type = context.getString(R.string.blogs);
            }else{
                type = context.getString(R.string.stories);
            }
        } else if (newsData.getNewsType().equalsIgnoreCase(context.getString(R.string.videos))) {
            type = context.getString(R.string.videos);
        }

        // Any saveType other than these two resource strings writes nothing.
        if (saveType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(newsData.getNewsId());
            bookmark.setType(type);
            bookmark.setShareLink(newsData.getNewsShareLink());
            bookmark.setTitle(newsData.getNewsTitle());
            bookmark.setShortDesc(newsData.getNewsShortDesc());
            bookmark.setCommentCount(newsData.getNewsCommentCount());
            bookmark.setSmallImage(newsData.getNewsSmallImage());
            bookmark.setLargeImage(newsData.getNewsLargeImage());
            bookmark.setUpdatedDatetime(newsData.getNewsUpdatedDatetime());
            bookmark.setPcategoryTitle(newsData.getNewsPCategoryName());
            Bookmark.addBookmark(context, bookmark);

        } else if (saveType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            SavedContent savedContent = new SavedContent();
            savedContent.setId(newsData.getNewsId());
            savedContent.setType(type);
            savedContent.setShareLink(newsData.getNewsShareLink());
            savedContent.setTitle(newsData.getNewsTitle());
            savedContent.setShortDesc(newsData.getNewsShortDesc());
            savedContent.setCommentCount(newsData.getNewsCommentCount());
            savedContent.setSmallImage(newsData.getNewsSmallImage());
            savedContent.setLargeImage(newsData.getNewsLargeImage());
            savedContent.setUpdatedDatetime(newsData.getNewsUpdatedDatetime());
            // The record starts out marked with the started string, read through the application
            // instance rather than context.
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));

            savedContent.setPcategoryTitle(newsData.getNewsPCategoryName());

            SavedContent.saveContent(context, savedContent);

            // Photo stories are saved as a record only; photo galleries also go on to fetch and
            // download their images.
            if (!newsData.getNewsType().equalsIgnoreCase(context.getString(R.string.photo_story))) {

                if (newsData.getNewsType().equalsIgnoreCase(context.getString(R.string.photos))) {

                    // The parameter newsData shadows the field, so this.newsData is the row's
                    // pair. The flag picks primaryNews when true and secondaryNews when false.
                    if (isBookmarked) {
                        downloadPhotos(this.newsData.primaryNews.getNewsId(), this.newsData.primaryNews);
                    } else {
                        downloadPhotos(this.newsData.secondaryNews.getNewsId(), this.newsData.secondaryNews);
                    }
                } else if (newsData.getNewsType().equalsIgnoreCase(context.getString(R.string.stories))) {

                } else if (newsData.getNewsType().equalsIgnoreCase(context.getString(R.string.videos))) {

                }
            }
        }
    }


    /**
     * Shows a Facebook Audience Network rectangle ad, 250 high, in adRoot, using the zone's format
     * as the placement id. The listener is attached before loadAd() so that the load result
     * reaches it.
     */
    private void loadAd(final AdsZone adsZone) {

        AdView adView = new AdView(
                context,
                adsZone.getFormat(),
                AdSize.RECTANGLE_HEIGHT_250
        );

        BaseAdListener adListener = new BaseAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Old children are removed first so adRoot holds only this ad view. The
                // placeholder is then hidden and the ad label shown.
                adRoot.removeAllViews();
                adRoot.addView(adView);
                adRoot.setVisibility(View.VISIBLE);
                adPlaceholderImage.setVisibility(View.GONE);
                adText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the whole ad area, including the ad label, is hidden and the
                // placeholder image switched back on.
                adParentView.setVisibility(View.GONE);
                adRoot.setVisibility(View.GONE);
                adText.setVisibility(View.GONE);
                adPlaceholderImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();

    }

    /**
     * Builds share data from the item's carousel widget and opens sharing through ShareHelper. The
     * content URL is the literal url, no image is passed and the item type is carousel_widget. The
     * context must be a FragmentActivity, since it is cast to one.
     */
    private void shareCarouselWidget(News newsData) {
        ShareData shareData = new ShareData();
        shareData.setContentUrl("url");
        shareData.setItemDesc(newsData.getnCarousalWidget().getDescription());
        shareData.setItemID(newsData.getnCarousalWidget().getScId());
        shareData.setMainCategoryId(newsData.getMainCategoryId());
        // The position comes from the widget's own list position, not from this holder's position
        // field.
        shareData.setPosition(newsData.getnCarousalWidget().getNewsListPosition());
        shareData.setImageUrl(null);
        shareData.setItemTitle(newsData.getnCarousalWidget().getTitle());
        shareData.setItemType("carousel_widget");
        ShareHelper.shareFromSource((FragmentActivity) context,shareData);
    }

}
