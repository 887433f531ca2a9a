/*
 * Binds a two-video header row of the videos listing: a large primary video and a small secondary
 * video, plus an optional ad slot. Each video gets a thumbnail, title, time-ago date, capped
 * comment count, and bookmark, download, share and comment icons. bind stores the VideoItem in
 * currentItem, fills the views and registers this holder as the click listener. onClick later
 * reads currentItem to pick the primary or secondary video, then either forwards it to the
 * VideoActionListener or writes bookmark and saved-content records through handleContentAction.
 * The ad slot tries an Ad Manager banner first and falls back to a Facebook banner when that
 * request fails, caching Ad Manager views per adapter position in adViews.
 */
package com.drarotor.ui.video.videosviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.video.VideoActionListener;
import com.drarotor.ui.video.VideoItem;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.BaseAdListener;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.videolist.Video;

import java.util.HashMap;

public class VideosTabHeaderViewHolder extends BaseVideoViewHolder implements View.OnClickListener {
    /**
     * Shared by all instances; each constructor copies it into instanceId and then increments it,
     * so holders are numbered 1, 2, 3 in creation order.
     */
    private static Integer instanceCounter = 1;
    /**
     * Ad Manager views this holder has created, keyed by the adapter position at request time;
     * bind reuses the entry for its current position instead of requesting another ad.
     */
    private final HashMap<Integer, AdManagerAdView> adViews = new HashMap<>();
    private final ImageView playButton, smallPlayButton, largeThumbnail, commentIcon, bookmarkIcon,
            downloadIcon, shareIcon, smallThumbnail, smallBookmarkIcon, smallDownloadIcon,
            smallShareIcon, smallCommentIcon;
    private final TextView largeTitle, largeDesc, newsDate, commentCountView, smallDateView, smallTitle, smallDesc,
            smallCommentCount;
    private final LinearLayout headerView, smallListContainer, adRoot, adParentView;
    private final RelativeLayout bannerAds;
    private final boolean showSubtitle;
    private final View itemView, verticalDivider;
    TextView adTextView;
    ImageView placeholderImage;
    protected Integer instanceId;
    private final VideoActionListener actionListener;
    private final Context context;
    /**
     * Video that the pending bookmark or download acts on. onClick sets it before calling
     * handleContentAction, which reads every record field from it.
     */
    private Video currentVideo;
    private String videoTitleText, sectionTitle;
    private int commentCount;
    /**
     * Item from the most recent bind; onClick reads its primaryVideo or secondaryVideo, so bind
     * must have run before any click is handled.
     */
    private VideoItem currentItem;

    public VideosTabHeaderViewHolder(final View itemView, boolean showSubtitle, Context context, VideoActionListener actionListener) {
        super(itemView);
        this.context = context;
        this.showSubtitle = showSubtitle;
        this.actionListener = actionListener;
        bannerAds = itemView.findViewById(R.id.banner_ads);
        verticalDivider = itemView.findViewById(R.id.vertical_divider);
        playButton = itemView.findViewById(R.id.btn_play);
        smallPlayButton = itemView.findViewById(R.id.small_btn_play);
        largeThumbnail = itemView.findViewById(R.id.large_vid_thumbnail);
        largeTitle = itemView.findViewById(R.id.large_news_title);
        largeDesc = itemView.findViewById(R.id.large_news_desc);
        newsDate = itemView.findViewById(R.id.news_date);
        commentIcon = itemView.findViewById(R.id.ic_comment);
        commentCountView = itemView.findViewById(R.id.comment_count);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
        headerView = itemView.findViewById(R.id.header_view);
        smallThumbnail = itemView.findViewById(R.id.small_vid_thumbnail);
        smallDateView = itemView.findViewById(R.id.small_news_date);
        smallTitle = itemView.findViewById(R.id.small_news_title);
        smallDesc = itemView.findViewById(R.id.small_news_desc);
        smallCommentCount = itemView.findViewById(R.id.small_comment_count);
        smallBookmarkIcon = itemView.findViewById(R.id.small_ic_bookmark);
        smallDownloadIcon = itemView.findViewById(R.id.small_ic_download);
        smallShareIcon = itemView.findViewById(R.id.small_ic_share);
        smallCommentIcon = itemView.findViewById(R.id.small_ic_comment);
        smallListContainer = itemView.findViewById(R.id.small_list_container);
        adRoot = itemView.findViewById(R.id.adroot);
        adParentView = itemView.findViewById(R.id.ad_parent_view);
        placeholderImage = itemView.findViewById(R.id.iv_ad_placeholder);
        adTextView = itemView.findViewById(R.id.tv_ad_text);
        instanceId = instanceCounter;
        instanceCounter = instanceCounter + 1;
        this.itemView = itemView;

    }

    /**
     * Builds a Bookmark or SavedContent record from currentVideo and stores it. listItemType is
     * matched case-insensitively against the bookmark_content and saved_content string resources,
     * and any other value does nothing. Callers must set currentVideo first.
     */
    private void handleContentAction(String listItemType) {
        if (listItemType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(currentVideo.getVideoId());
            bookmark.setType(context.getString(R.string.videos));
            bookmark.setShareLink(currentVideo.getVSharedUrl());
            bookmark.setTitle(currentVideo.getVideoTitle());
            bookmark.setShortDesc(currentVideo.getVideoShortDesc());
            bookmark.setCommentCount(currentVideo.getVCommentCount());
            bookmark.setSmallImage(currentVideo.getVSmallImage());
            bookmark.setLargeImage(currentVideo.getVLargeImage());
            bookmark.setUpdatedDatetime(currentVideo.getVUpdatedDatetime());
            bookmark.setVideoRatio(currentVideo.getVRatio());
            // The bookmark keeps the download URL under url and carries the default-player flag;
            // the saved-content record below has neither the url field nor the flag.
            bookmark.setUrl(currentVideo.getVDownloadUrl());
            bookmark.setDefaultPlayer(currentVideo.getVIsDefaultPlayer());
            bookmark.setPcategoryTitle(currentVideo.getVSubcategoryTitle());
            Bookmark.addBookmark(context, bookmark);
        } else if (listItemType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            //Saved Content
            SavedContent savedContent = new SavedContent();
            savedContent.setId(currentVideo.getVideoId());
            savedContent.setType(context.getString(R.string.videos));
            savedContent.setShareLink(currentVideo.getVSharedUrl());
            savedContent.setTitle(currentVideo.getVideoTitle());
            savedContent.setShortDesc(currentVideo.getVideoShortDesc());
            savedContent.setCommentCount(currentVideo.getVCommentCount());
            savedContent.setSmallImage(currentVideo.getVSmallImage());
            savedContent.setLargeImage(currentVideo.getVLargeImage());
            savedContent.setDownloadUrl(currentVideo.getVDownloadUrl());
            savedContent.setUpdatedDatetime(currentVideo.getVUpdatedDatetime());
            // New saved content is written in the started state, taken from the application's
            // string resource; onClick starts the actual download right after this record is
            // stored.
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            savedContent.setPcategoryTitle(currentVideo.getVSubcategoryTitle());
            savedContent.setVideoRatio(currentVideo.getVRatio());
            SavedContent.saveContent(context, savedContent);
        }
    }


    /**
     * Requests an Ad Manager banner whose sizes and unit id come from item.adsZone. The request is
     * tagged with the stored publisher-provided id and, when present, the item's content URL for
     * targeting.
     */
    private void loadAdManagerAd(final VideoItem item) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        AppPreferences sharedPref = AppPreferences.getInstance(DraroTorApplication.getInstance());
        String ppid = sharedPref.getPpidValue();

        builder.setPublisherProvidedId(ppid);

        //Setting the content_url targeting parameters
        String contentUrl = item.contentUrl;
        // A null or empty content URL is left off the request instead of being sent as blank
        // targeting.
        if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
            AppLogger.logDebugTagged("VideosTabHeaderViewHolder contentUrl", contentUrl);
            builder.setContentUrl(contentUrl);
        }

        AdManagerAdRequest adRequest = builder.build();
        final AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(item.adsZone.getAdSize());
        adView.setAdUnitId(item.adsZone.getAdUnitId());

        // The listener is attached after loadAd is issued. Its callbacks either move this view
        // into adRoot or hand over to the Facebook fallback through showFacebookAd.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                super.onAdFailedToLoad(error);
                // Fall back to a Facebook ad
                showFacebookAd(VideosTabHeaderViewHolder.this, item);
                AppLogger.logDebugTagged("Add failed", "Failure" + error);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the loaded banner by replacing whatever adRoot held, then swaps the
                // placeholder image for the ad label; any exception from these view changes is
                // printed and swallowed.
                try {
                    getAdRootView(VideosTabHeaderViewHolder.this).removeAllViews();
                    getAdRootView(VideosTabHeaderViewHolder.this).addView(adView);
                    getAdRootView(VideosTabHeaderViewHolder.this).setVisibility(View.VISIBLE);
                    placeholderImage.setVisibility(View.GONE);
                    adTextView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // Stored as soon as the request is issued, before any callback runs, so a later bind at
        // the same position reuses this view whether or not it has loaded yet.
        adViews.put(getAdapterPosition(), adView);
    }

    /**
     * Fallback banner: a Facebook AdView whose placement id is the ad zone's format, at the
     * RECTANGLE_HEIGHT_250 size.
     */
    private void loadFacebookAd(final VideoItem item) {
        final AdView adView = new AdView(context, item.getAdsZone().getFormat(), AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new BaseAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the whole ad area, adParentView included, is hidden and the placeholder
                // image is shown in its place.
                adRoot.setVisibility(View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
                adTextView.setVisibility(View.GONE);
                adParentView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the two Facebook callbacks change adParentView's visibility; the Ad Manager
                // path and bind leave it as it is.
                adParentView.setVisibility(View.VISIBLE);
                adRoot.removeAllViews();
                adRoot.addView(adView);
                adRoot.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.GONE);
                adTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        adView.loadAd();
    }

    @Override
    public void bind(VideoItem item) {
        sectionTitle = item.title;
        headerView.setOnClickListener(this);
        smallListContainer.setOnClickListener(this);
        currentItem = item;

        // A row with an ad zone hides the vertical divider and shows an ad. A row without one
        // clears adRoot and shows the placeholder image instead.
        if (item.adsZone != null) {
            verticalDivider.setVisibility(View.GONE);
            adRoot.removeAllViews();
            // The first bind at this position requests a new ad; later binds at the same position
            // reuse the cached view.
            if (!adViews.containsKey(getAdapterPosition())) {
                loadAdManagerAd(item);
            } else {
                AdManagerAdView googleDfpAd = adViews.get(getAdapterPosition());
                // The cached ad is detached from any current parent first, because a View can have
                // only one parent and addView rejects a child that already has one.
                ViewGroup parent = (ViewGroup) googleDfpAd.getParent();
                if (parent != null) {
                    parent.removeView(googleDfpAd);
                }
                adRoot.addView(googleDfpAd);
                adRoot.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.GONE);
                adTextView.setVisibility(View.VISIBLE);
            }
        } else {
            verticalDivider.setVisibility(View.VISIBLE);
            adRoot.removeAllViews();
            adRoot.setVisibility(View.GONE);
            placeholderImage.setVisibility(View.VISIBLE);
            adTextView.setVisibility(View.GONE);
        }

        // The large thumbnail gets the static medium placeholder when the image URL is empty or
        // AppHelper.isAutoplayAllowed returns false. Otherwise Glide loads the image and shows the
        // same placeholder until it arrives.
        if (item.primaryVideo != null && (item.primaryVideo.getVLargeImage().isEmpty() || !AppHelper.isAutoplayAllowed(context))) {
            largeThumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_india_today_ph_medium);
            Glide.with(context).load(item.primaryVideo.getVLargeImage()).apply(requestOptions)
                    .into(largeThumbnail);
        }

        // Titles show when the item is enabled or the subtitle flag is set. The large title
        // prefers the slug and falls back to the subcategory title when the slug is null or empty.
        if (item.isEnabled() || showSubtitle) {
            largeTitle.setVisibility(View.VISIBLE);
            if (item.primaryVideo.getVSlug() != null && !item.primaryVideo.getVSlug().isEmpty()) {
                largeTitle.setText(item.primaryVideo.getVSlug());
            } else {
                largeTitle.setText(item.primaryVideo.getVSubcategoryTitle());
            }
        } else {
            largeTitle.setVisibility(View.GONE);
        }
        largeDesc.setText(item.primaryVideo.getVideoTitle());
        // Comment counts arrive as strings, and parseInt throws NumberFormatException on
        // non-numeric text. Counts above 99 show the ninty_nine resource, so 150 shows that string
        // and 42 shows "42".
        commentCount = Integer.parseInt(item.primaryVideo.getVCommentCount());
        if (commentCount > 99) {
            commentCountView.setText(R.string.ninty_nine);
        } else {
            commentCountView.setText(String.valueOf(commentCount));
        }

        newsDate.setText(DateUtils3.getTimeAgo(item.primaryVideo.getVUpdatedDatetime()));

        // Same thumbnail rule for the small video, using the small placeholder.
        if (item.secondaryVideo != null && (item.secondaryVideo.getVSmallImage().isEmpty() || !AppHelper.isAutoplayAllowed(context))) {
            smallThumbnail.setImageResource(R.drawable.ic_india_today_ph_small);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_india_today_ph_small);
            Glide.with(context).load(item.secondaryVideo.getVSmallImage()).apply(requestOptions)
                    .into(smallThumbnail);
        }

        if (item.isEnabled() || showSubtitle) {
            smallTitle.setVisibility(View.VISIBLE);
            // Unlike the large title, the small title always uses the subcategory title and never
            // the slug.
            smallTitle.setText(item.secondaryVideo.getVSubcategoryTitle());
        } else {
            smallTitle.setVisibility(View.GONE);
        }
        smallDesc.setText(item.secondaryVideo.getVideoTitle());
        // commentCount is overwritten here, so after bind it holds the secondary video's count.
        commentCount = Integer.parseInt(item.secondaryVideo.getVCommentCount());
        if (commentCount > 99) {
            smallCommentCount.setText(R.string.ninty_nine);
        } else {
            smallCommentCount.setText(String.valueOf(commentCount));
        }

        smallDateView.setText(DateUtils3.getTimeAgo(item.secondaryVideo.getVUpdatedDatetime()));

        // Bookmark and download icons reflect the stored state for each video id at bind time;
        // onClick updates them in place afterwards.
        if (Bookmark.isBookmarked(context, item.primaryVideo.getVideoId())) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }

        if (Bookmark.isBookmarked(context, item.secondaryVideo.getVideoId())) {
            smallBookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            smallBookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }

        bookmarkIcon.setOnClickListener(this);
        smallBookmarkIcon.setOnClickListener(this);

        // bind checks existsWithId by id alone, while the download path in onClick checks
        // hasSavedContent with the id and the videos type.
        if (SavedContent.existsWithId(context, item.primaryVideo.getVideoId())) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        downloadIcon.setOnClickListener(this);

        if (SavedContent.existsWithId(context, item.secondaryVideo.getVideoId())) {
            smallDownloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            smallDownloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        smallDownloadIcon.setOnClickListener(this);
        smallCommentIcon.setOnClickListener(this);
        smallShareIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);

    }

    /**
     * Static accessors that the anonymous ad listeners use to reach this holder's views and the
     * Facebook fallback through VideosTabHeaderViewHolder.this.
     */
    static LinearLayout getAdRootView(VideosTabHeaderViewHolder holder) {
        return holder.adRoot;
    }

    static LinearLayout getAdParentView(VideosTabHeaderViewHolder holder) {
        return holder.adParentView;
    }

    static void showFacebookAd(VideosTabHeaderViewHolder holder, VideoItem item) {
        holder.loadFacebookAd(item);
    }

    @Override
    public void onClick(View v) {
        // Each action has a pair of view ids: the large-card id selects currentItem.primaryVideo
        // and the small-card id selects secondaryVideo. Share and comment only forward the chosen
        // video to the listener when one is set.
        switch (v.getId()) {
            case R.id.ic_share:
            case R.id.small_ic_share:
                Video sharedVideo;
                if (v.getId() == R.id.ic_share) {
                    sharedVideo = currentItem.primaryVideo;
                } else {
                    sharedVideo = currentItem.secondaryVideo;
                }
                if (actionListener != null) {
                    actionListener.onVideoShare(sharedVideo);
                }
                break;
            case R.id.small_list_container:
            case R.id.header_view:
                Video clickedVideo;
                if (v.getId() == R.id.header_view) {
                    clickedVideo = currentItem.primaryVideo;
                } else {
                    clickedVideo = currentItem.secondaryVideo;
                }
                // Opening a video needs a network connection. Without one, a toast appears only
                // when NetworkUtils.showNoInternetError returns false.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (actionListener != null) {
                        actionListener.onVideoClick(clickedVideo);
                    }
                } else if (!NetworkUtils.showNoInternetError()) {
                    DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                }
                break;
            case R.id.ic_download:
            case R.id.small_ic_download:
                Video videoToDownload;
                if (v.getId() == R.id.ic_download) {
                    videoToDownload = currentItem.primaryVideo;
                } else {
                    videoToDownload = currentItem.secondaryVideo;
                }

                if (NetworkUtils.isNetworkAvailable(context)) {
                    // currentVideo must be set before handleContentAction runs, since the record
                    // is built from it.
                    currentVideo = videoToDownload;
                    videoTitleText = context.getString(R.string.videos);
                    // Only videos not already saved under the videos type are recorded and
                    // downloaded. The record is written first, then VideoDownloader starts the
                    // download by URL and id, then the tapped icon turns active. Tapping an
                    // already saved video does nothing.
                    if (!SavedContent.hasSavedContent(context, currentVideo.getVideoId(), context.getString(R.string.videos))) {
                        handleContentAction(context.getString(R.string.saved_content));
                        VideoDownloader.getInstance().downloadVideo(context, currentVideo.getVDownloadUrl(), currentVideo.getVideoId());
                        if (v.getId() == R.id.ic_download) {
                            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                        } else {
                            smallDownloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                        }
                    }
                } else if (!NetworkUtils.showNoInternetError()) {
                    // Same no-network rule as opening a video, but the toast goes through
                    // Toast.makeText directly rather than DialogUtils.
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ic_bookmark:
            case R.id.small_ic_bookmark:
                Video videoToBookmark;
                if (v.getId() == R.id.ic_bookmark) {
                    videoToBookmark = currentItem.primaryVideo;
                } else {
                    videoToBookmark = currentItem.secondaryVideo;
                }
                currentVideo = videoToBookmark;
                // Toggles the bookmark. An existing bookmark is removed, its icon reset and a
                // toast shown; otherwise a new record is written and the icon turned active, with
                // no toast.
                if (Bookmark.isBookmarked(context, currentVideo.getVideoId())) {
                    Bookmark.removeBookmark(context, currentVideo.getVideoId());
                    if (v.getId() == R.id.ic_bookmark) {
                        bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    } else {
                        smallBookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    }
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    handleContentAction(context.getString(R.string.bookmark_content));
                    if (v.getId() == R.id.ic_bookmark) {
                        bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                    } else {
                        smallBookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                    }
                }
                break;
            case R.id.ic_comment:
            case R.id.small_ic_comment:
                Video commentedVideo;
                if (v.getId() == R.id.ic_comment) {
                    commentedVideo = currentItem.primaryVideo;
                } else {
                    commentedVideo = currentItem.secondaryVideo;
                }
                if (actionListener != null) {
                    actionListener.onVideoComment(commentedVideo);
                }
                break;
        }

    }

}
