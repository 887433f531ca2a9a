/*
 * Fills a list row for a video news item and handles the taps on it. bindData fills the thumbnail,
 * title, description, relative time and comment count, and sets the bookmark and offline-save
 * icons from their stores. It also keeps news and videos for later use by onClick and
 * handleBookmarkOrSave, so clicks depend on a bind having run first. onClick dispatches on view id
 * to playback, bookmark toggling, sharing, saving with a video download, or the comment screen.
 * handleBookmarkOrSave copies news fields into a Bookmark or SavedContent record and stores it.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.news.NewsVideos;
import com.drarotor.vo.savedcontent.SavedContent;

public class VideoViewHolder extends BaseNewsViewHolder implements View.OnClickListener {
    private final Context context;
    NewsListener clickListener;
    LinearLayout itemContainer;
    /**
     * Item and its video data from the last bindData; the click handlers read both.
     */
    News news;
    NewsVideos videos;
    private final ImageView thumbnail;
    private final RelativeLayout imgCountBg;
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView dateView;
    private final ImageView commentIcon;
    private final TextView commentCountView;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    /**
     * Comment count parsed during bind; only used to choose the label text.
     */
    private int commentCountValue;
    private final ImageView playButton;
    private boolean isSavedFlag;
    private final TextView sponsoredView;

    public VideoViewHolder(View v, Context context, NewsListener clickListener) {
        super(v);
        this.context = context;
        this.clickListener = clickListener;
        itemContainer = v.findViewById(R.id.item_container);
        this.thumbnail = itemView.findViewById(R.id.large_thumbnail);
        this.imgCountBg = itemView.findViewById(R.id.img_count_bg);
        this.titleView = itemView.findViewById(R.id.med_news_title);
        this.descriptionView = itemView.findViewById(R.id.news_description);
        this.dateView = itemView.findViewById(R.id.news_date);
        this.commentIcon = itemView.findViewById(R.id.ic_comment);
        this.commentCountView = itemView.findViewById(R.id.comment_count);
        this.bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        this.downloadIcon = itemView.findViewById(R.id.ic_download);
        this.shareIcon = itemView.findViewById(R.id.ic_share);
        this.playButton = itemView.findViewById(R.id.small_play_btn);
        this.sponsoredView = itemView.findViewById(R.id.news_sponsored);
    }

    @Override
    public void bindData(final NewsData data, final int position) {
        videos = data.primaryNews.getNewsVideos();
        news = data.primaryNews;
        // With no video data nothing is bound and no click listeners are set, so the row's views
        // and listeners stay as they were.
        if (videos != null) {
            // The remote image loads only when its URL is non-empty and AppHelper allows autoplay;
            // otherwise, and while Glide is loading, the placeholder drawable is shown.
            if (videos.getnVideoLargeImage() != null && !videos.getnVideoLargeImage().isEmpty() &&
                    AppHelper.isAutoplayAllowed(context)) {
                Glide.with(context).load(videos.getnVideoLargeImage())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium)).into(thumbnail);
            } else {
                thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
            }
            this.playButton.setVisibility(View.VISIBLE);
            titleView.setText(videos.getnVideoTitle());
            // The description is hidden for a null or empty short description.
            if (videos.getnVideoShortDesc() != null && !videos.getnVideoShortDesc().equals("")) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(videos.getnVideoShortDesc());
            } else {
                descriptionView.setVisibility(View.GONE);
            }
            dateView.setText(DateUtils3.getTimeAgo(videos.getnVideoUpdatedDatetime()));
            // A null or empty count becomes 0; any other value goes through Integer.parseInt, so
            // it must be a decimal integer string.
            if (videos.getnVideoCommentCount() == null) {
                commentCountValue = 0;
            } else if (videos.getnVideoCommentCount().equals("")) {
                commentCountValue = 0;
            } else {
                commentCountValue = Integer.parseInt(videos.getnVideoCommentCount());
            }
            try {
                // Counts above 99 show the ninty_nine string resource instead of the number; for
                // example 150 shows that resource, while 42 shows "42".
                if (commentCountValue > 99) {
                    commentCountView.setText(R.string.ninty_nine);
                } else {
                    commentCountView.setText(String.valueOf(commentCountValue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Bookmark and download icons reflect the stored state for this item at bind time.
            if (Bookmark.isBookmarked(context, news.getNewsId())) {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
            } else {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            }
            // Saved state is looked up by the video id, while the bookmark check above uses the
            // news id.
            if (SavedContent.existsWithId(context, videos.getnVideoId())) {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            } else {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading);
            }
            // This holder handles all six tap targets, and onClick tells them apart by view id.
            downloadIcon.setOnClickListener(this);
            bookmarkIcon.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
            commentIcon.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            this.playButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The play button and thumbnail behave the same: with a network they call the
            // listener's onNewsShared with the bound news, and when offline they show a
            // no-connection toast.
            case R.id.small_play_btn:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (clickListener != null) {
                        clickListener.onNewsShared(news);
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                    }
                }
                break;
            case R.id.ic_bookmark:
                // Toggles the bookmark: an existing one is removed with a toast; otherwise a new
                // record is stored and the icon is switched to active.
                if (Bookmark.isBookmarked(context, news.getNewsId())) {
                    Bookmark.removeBookmark(context, news.getNewsId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    handleBookmarkOrSave(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_share:
                // Shares the bound news with the type "videos" through the base holder's
                // shareNews.
                shareNews(context, news, "videos");
                break;
            case R.id.large_thumbnail:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (clickListener != null) {
                        clickListener.onNewsShared(news);
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                    }
                }
                break;
            case R.id.ic_download:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Only runs when this video id is not already saved with the videos type; the
                    // saved record is written first, then the download of the video's download URL
                    // starts, keyed by the video id.
                    if (!SavedContent.hasSavedContent(context, videos.getnVideoId(), context.getString(R.string.videos))) {
                        handleBookmarkOrSave(context.getString(R.string.saved_content));
                        VideoDownloader.getInstance()
                                .downloadVideo(context, videos.getnVideoDownloadUrl(), videos.getnVideoId());
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ic_comment:
                ((HomeActivityRevamp) context).openCommentScreen(videos.getnVideoId(), videos.getnVideoShareUrl(), videos.getnVideoTitle(),
                        "video");
                break;
        }
    }

    /**
     * The action is compared case-insensitively with the bookmark and saved-content string
     * resources; any other string does nothing.
     */
    private void handleBookmarkOrSave(String action) {
        if (action.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(news.getNewsId());
            bookmark.setType(context.getString(R.string.videos));
            bookmark.setShareLink(news.getNewsShareLink());
            bookmark.setTitle(news.getNewsTitle());
            bookmark.setShortDesc(news.getNewsShortDesc());
            bookmark.setCommentCount(news.getNewsCommentCount());
            bookmark.setSmallImage(news.getNewsSmallImage());
            bookmark.setLargeImage(news.getNewsLargeImage());
            bookmark.setUpdatedDatetime(news.getNewsUpdatedDatetime());
            // These fields read from news.getNewsVideos(), which bindData has already checked to
            // be non-null before wiring the click.
            bookmark.setUrl(news.getNewsVideos().getnVideoDownloadUrl());
            bookmark.setDefaultPlayer(news.getNewsVideos().getnVideoIsJwplayer());
            bookmark.setPcategoryTitle(news.getNewsPCategoryName());
            bookmark.setVideoRatio(news.getNewsVideos().getnVideoRatio());
            Bookmark.addBookmark(context, bookmark);
        } else if (action.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            // Saving checks the network again; on success the download icon is switched to active,
            // and offline a no-connection toast is shown.
            if (NetworkUtils.isNetworkAvailable(context)) {
                SavedContent savedContent = new SavedContent();
                savedContent.setId(news.getNewsId());
                savedContent.setType(context.getString(R.string.videos));
                savedContent.setShareLink(news.getNewsShareLink());
                savedContent.setTitle(news.getNewsTitle());
                savedContent.setShortDesc(news.getNewsShortDesc());
                savedContent.setCommentCount(news.getNewsCommentCount());
                savedContent.setSmallImage(news.getNewsSmallImage());
                savedContent.setLargeImage(news.getNewsLargeImage());
                savedContent.setUpdatedDatetime(news.getNewsUpdatedDatetime());
                savedContent.setPcategoryTitle(news.getNewsPCategoryName());
                savedContent.setVideoRatio(news.getNewsVideos().getnVideoRatio());
                SavedContent.saveContent(context, savedContent);
                if (downloadIcon != null) {
                    downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable()) {
                    DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                }
            }
        }
    }
}
