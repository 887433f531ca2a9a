/*
 * Binds a video news card: thumbnail, title, relative time, comment count, and the bookmark and
 * download states. Every clickable view routes to the holder's single onClick, which switches on
 * the view id to toggle a bookmark, save the item and download its video, share it, open comments,
 * or hand the item to the NewsListener. bindData stores the video and news in fields that onClick
 * and handleSaveAction read later, so each click acts on the most recently bound item.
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
import com.drarotor.ui.news.NewsListAdapter;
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

public class VideoNewsViewHolder extends BaseNewsViewHolder implements View.OnClickListener {
    LinearLayout parentView;
    private final ImageView thumbnail;
    private final RelativeLayout imageCountBg;
    private final TextView titleView;
    private final TextView dateView;
    private final ImageView commentIcon;
    private final TextView commentCountView;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    private final ImageView playButton;
    private final TextView sponsoredView;

    NewsListener actionListener = null;
    private final Context context;
    NewsVideos video;
    News news;
    /**
     * Recomputed on each bind from the video's comment count string.
     */
    private int commentCount;

    /**
     * Only isVisible() is read from it, and that decides whether the sponsored label is hidden.
     */
    private final NewsListAdapter newsConfig;

    public VideoNewsViewHolder(final View itemView, final Context context, NewsListAdapter newsConfig, NewsListener actionListener) {
        super(itemView);
        this.context = context;
        this.actionListener = actionListener;
        this.newsConfig = newsConfig;

        parentView = itemView.findViewById(R.id.topnews_parent_view);
        thumbnail = itemView.findViewById(R.id.large_thumbnail);
        imageCountBg = itemView.findViewById(R.id.img_count_bg);
        titleView = itemView.findViewById(R.id.news_title);
        dateView = itemView.findViewById(R.id.news_date);

        commentIcon = itemView.findViewById(R.id.ic_comment);
        commentCountView = itemView.findViewById(R.id.comment_count);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
        playButton = itemView.findViewById(R.id.btn_play);
        sponsoredView = itemView.findViewById(R.id.news_sponsored);
    }

    @Override
    public void bindData(NewsData newsData, int position) {
        this.video = newsData.primaryNews.getNewsVideos();
        this.news = newsData.primaryNews;
        // When the item has no video, none of the views below are touched or wired, so they keep
        // what an earlier bind set.
        if (video != null) {
            // The image is fetched only when its URL is non-empty and AppHelper.isAutoplayAllowed
            // returns true. Otherwise the placeholder drawable is shown directly.
            if (video.getnVideoLargeImage() != null && !video.getnVideoLargeImage().isEmpty() && AppHelper.isAutoplayAllowed(context)) {
                Glide.with(context).load(video.getnVideoLargeImage()).apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium)).into(thumbnail);
            } else {
                thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
            }
            playButton.setVisibility(View.VISIBLE);
            // The label shows the slug when it is non-empty, and the primary category name
            // otherwise.
            if (newsData.primaryNews.getNSlug() != null && !newsData.primaryNews.getNSlug().isEmpty()) {
                sponsoredView.setText(newsData.primaryNews.getNSlug());
            } else {
                sponsoredView.setText(newsData.primaryNews.getNewsPCategoryName());
            }

            if (!newsConfig.isVisible()) {
                sponsoredView.setVisibility(View.GONE);
            }

            titleView.setText(video.getnVideoTitle());
            String date = DateUtils3.getTimeAgo(newsData.primaryNews.getNewsUpdatedDatetime());
            dateView.setText(date);
            // A null or empty count counts as 0. For example, "150" displays the ninty_nine string
            // resource, while "42" displays "42".
            if (video.getnVideoCommentCount() == null) {
                commentCount = 0;
            } else if (video.getnVideoCommentCount().equals("")) {
                commentCount = 0;
            } else {
                commentCount = Integer.parseInt(video.getnVideoCommentCount());
            }
            if (commentCount > 99) {
                commentCountView.setText(R.string.ninty_nine);
            } else {
                commentCountView.setText(String.valueOf(commentCount));
            }

            // The bookmark icon is looked up by news id, as stored, and the download icon by video id.
            if (Bookmark.isBookmarked(context, news.getNewsId())) {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
            } else {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            }

            if (SavedContent.existsWithId(context, video.getnVideoId())) {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            } else {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading);
            }

            // Every control shares this holder as its listener, and onClick tells them apart by
            // view id.
            downloadIcon.setOnClickListener(this);
            bookmarkIcon.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
            commentIcon.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            playButton.setOnClickListener(this);
            sponsoredView.setOnClickListener(this);
            titleView.setOnClickListener(this);
            dateView.setOnClickListener(this);
        }

    }

    /**
     * The action is matched case-insensitively against the bookmark_content and saved_content
     * string resources, and any other value does nothing. The bookmark branch always stores the
     * entry, while the saved-content branch first requires a connection.
     */
    private void handleSaveAction(String action) {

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
            // The video fields are read through news rather than the video field; bindData takes
            // both from the same primaryNews.
            bookmark.setUrl(news.getNewsVideos().getnVideoDownloadUrl());
            bookmark.setDefaultPlayer(news.getNewsVideos().getnVideoIsJwplayer());
            bookmark.setVideoRatio(news.getNewsVideos().getnVideoRatio());
            bookmark.setPcategoryTitle(news.getNewsPCategoryName());
            //Setting duration in anchor id
            bookmark.setPAnchorId(news.getNewsVideos().getnVideoDuration());
            Bookmark.addBookmark(context, bookmark);
        } else if (action.equalsIgnoreCase(context.getString(R.string.saved_content))) {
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
                savedContent.setAnchorId(news.getNewsVideos().getnVideoDuration());
                savedContent.setPcategoryTitle(news.getNewsPCategoryName());
                savedContent.setVideoRatio(news.getNewsVideos().getnVideoRatio());
                SavedContent.saveContent(context, savedContent);
                // Saving marks the download icon active immediately, before the download itself
                // has run.
                if (downloadIcon != null) {
                    downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                }
            } else {
                // The toast appears only when isNetworkAvailable() also reports no internet.
                if (!NetworkUtils.isNetworkAvailable()) {
                    DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ic_bookmark:
                // Tapping toggles the bookmark: an existing one is removed with a toast, otherwise
                // one is built and stored through handleSaveAction and the icon switches to
                // active.
                if (Bookmark.isBookmarked(context, news.getNewsId())) {
                    Bookmark.removeBookmark(context, news.getNewsId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    handleSaveAction(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;

            case R.id.ic_download:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Nothing happens when the video id is already saved with the videos type.
                    // Otherwise the metadata is saved first, and then VideoDownloader fetches the
                    // download URL under the same video id.
                    if (!SavedContent.hasSavedContent(context, video.getnVideoId(), context.getString(R.string.videos))) {
                        handleSaveAction(context.getString(R.string.saved_content));
                        VideoDownloader.getInstance().downloadVideo(context, video.getnVideoDownloadUrl(), video.getnVideoId());
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.ic_share:
                // The item is shared with the content type "videos".
                shareNews(context, news, "videos");
                break;

            // Requires the context to be a HomeActivityRevamp, because it is cast to call
            // openComments with the video's id, share URL, title and the type "video".
            case R.id.ic_comment:
                ((HomeActivityRevamp) context).openComments(video.getnVideoId(), video.getnVideoShareUrl(), video.getnVideoTitle(), "video");
                break;

            case R.id.large_thumbnail:
            case R.id.btn_play:
            case R.id.news_title:
            case R.id.news_date:
            case R.id.news_description:
            case R.id.news_sponsored:
                // With a connection, each of these views passes the item to
                // actionListener.onNewsShared. A null listener makes the tap do nothing.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (actionListener != null) {
                        actionListener.onNewsShared(news);
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                    }
                }
                break;
        }
    }
}
