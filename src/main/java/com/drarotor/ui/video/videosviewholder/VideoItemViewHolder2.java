/*
 * Renders one video row in a list and turns taps on it into actions. bind() fills the thumbnail,
 * title, description, relative date, comment count and the bookmark and offline icon states from
 * the item's primary video. It stores that video and registers this holder as the click listener
 * of the row and four icons. onClick() then dispatches on the tapped view's id: open, share and
 * comment go to the VideoActionListener, while bookmark and download write local records through
 * saveItem(), which reads the stored video. bind() must therefore run before any click is handled.
 */
package com.drarotor.ui.video.videosviewholder;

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
import com.drarotor.ui.video.VideoActionListener;
import com.drarotor.ui.video.VideoItem;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.videolist.Video;

/**
 * View references are looked up once in the constructor, while per-item state is replaced on every
 * bind because RecyclerView reuses holders.
 */
public class VideoItemViewHolder2 extends BaseVideoViewHolder implements View.OnClickListener {

    private final LinearLayout parentView;
    private final ImageView thumbnailView;
    private final TextView titleView,descriptionView, dateView, commentCountView;
    private final ImageView playButtonView, offlineIcon, bookmarkIcon, shareIcon, commentIcon;
    private final View dividerView;
    private String sectionTitle;
    /**
     * When true, the title line is shown even for items whose isEnabled() returns false.
     */
    private final boolean showTitle;
    private final VideoActionListener listener;
    /**
     * Video from the most recent bind; the click handlers and saveItem read it, so a click always
     * acts on the item the row currently shows.
     */
    private Video video;
    private final Context context;
    private int commentTotal;
    private String categoryName;

    public VideoItemViewHolder2(View itemView, boolean showTitle, Context context, VideoActionListener listener) {
        super(itemView);
        this.showTitle = showTitle;
        this.context = context;
        this.listener = listener;
        thumbnailView = itemView.findViewById(R.id.large_thumbnail);
        playButtonView = itemView.findViewById(R.id.small_btn_play);
        descriptionView = itemView.findViewById(R.id.news_description);
        dateView = itemView.findViewById(R.id.news_date);
        commentCountView = itemView.findViewById(R.id.comment_count);
        offlineIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        commentIcon = itemView.findViewById(R.id.ic_comment);
        dividerView = itemView.findViewById(R.id.vertical_divider);
        titleView = itemView.findViewById(R.id.med_news_title);
        parentView = itemView.findViewById(R.id.parent);
    }

    @Override
    public void bind(VideoItem item) {
        parentView.setOnClickListener(this);
        sectionTitle = item.title;
        video = item.primaryVideo;
        // The remote thumbnail loads only when a video exists, its large image URL is non-empty
        // and AppHelper allows autoplay. Both other branches set the static placeholder, which
        // also replaces any image left over from the holder's previous item.
        if (video!= null && !video.getVLargeImage().isEmpty()){
        if (AppHelper.isAutoplayAllowed(context)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_india_today_ph_medium);
            // Glide shows the placeholder until the remote image has loaded into the thumbnail
            // view.
            Glide.with(context).load(item.primaryVideo.getVLargeImage())
                    .apply(options)
                    .into(thumbnailView);
        }else {
            thumbnailView.setImageResource(R.drawable.ic_india_today_ph_medium);
        }}else {
            thumbnailView.setImageResource(R.drawable.ic_india_today_ph_medium);
        }

        if (item.isEnabled() || showTitle) {
            titleView.setVisibility(View.VISIBLE);
            // The slug is preferred as the title line; when it is null or empty, the subcategory
            // title is shown instead.
            if (item.primaryVideo.getVSlug()!=null && !item.primaryVideo.getVSlug().isEmpty()) {
                titleView.setText(item.primaryVideo.getVSlug());
            }else {
                titleView.setText(item.primaryVideo.getVSubcategoryTitle());
            }
        } else {
            titleView.setVisibility(View.GONE);
        }
        descriptionView.setText(item.primaryVideo.getVideoTitle());
        dateView.setText(DateUtils3.getTimeAgo(item.primaryVideo.getVUpdatedDatetime()));
        // The count arrives as a string, and Integer.parseInt throws NumberFormatException if it
        // is null or not a plain integer. Counts above 99 show the capped ninty_nine string, so
        // 150 shows that string while 42 shows "42".
        commentTotal = Integer.parseInt(item.primaryVideo.getVCommentCount());
        if (commentTotal > 99) {
            commentCountView.setText(R.string.ninty_nine);
        } else {
            commentCountView.setText(String.valueOf(commentTotal));
        }

        // Bookmark and offline states are read from local storage on every bind, so a recycled row
        // does not keep the previous item's icons.
        if (Bookmark.isBookmarked(context, item.primaryVideo.getVideoId())) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }

        bookmarkIcon.setOnClickListener(this);

        if (SavedContent.existsWithId(context, item.primaryVideo.getVideoId())) {
            offlineIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            offlineIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        offlineIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The video opens only when the network is reachable. The toast appears only when
            // isNetworkAvailable() is also false, so in the other case nothing happens.
            case R.id.parent:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (listener != null) {
                        listener.onVideoClick(video);
                    }
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                }
                break;
            case R.id.ic_share:
                if (listener != null) {
                    listener.onVideoShare(video);
                }
                break;
            // Toggles the bookmark: an existing one is removed and a toast confirms it; otherwise
            // saveItem builds and stores a new record from the bound video. The icon is switched
            // directly here instead of waiting for a rebind.
            case R.id.ic_bookmark:
                if (Bookmark.isBookmarked(context, video.getVideoId())) {

                    Bookmark.removeBookmark(context, video.getVideoId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {

                    saveItem(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;

            // A download starts only when online and when no saved record of type videos exists
            // for this id. The saved-content record, marked started, is written first, then
            // VideoDownloader is asked to fetch the download URL. A tap on an already saved video
            // therefore does nothing.
            case R.id.ic_download:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    this.categoryName = context.getString(R.string.videos);
                    if (!SavedContent.hasSavedContent(context, video.getVideoId(), context.getString(R.string.videos))) {
                        saveItem(context.getString(R.string.saved_content));
                        VideoDownloader.getInstance().downloadVideo(context, video.getVDownloadUrl(), video.getVideoId());
                        offlineIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.ic_comment:
                if (listener != null) {
                    listener.onVideoComment(video);
                }
                break;
        }
    }

    /**
     * Builds a record from the bound video and stores it. type must equal the bookmark_content or
     * saved_content string, ignoring case; any other value stores nothing. Both records use the
     * videos string as their type, and the saved-content record also starts with download state
     * started.
     */
    private void saveItem(String type) {

        if (type.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {

            Bookmark bookmark = new Bookmark();
            bookmark.setId(video.getVideoId());
            bookmark.setType(context.getString(R.string.videos));
            bookmark.setShareLink(video.getVSharedUrl());
            bookmark.setTitle(video.getVideoTitle());
            bookmark.setShortDesc(video.getVideoShortDesc());
            bookmark.setCommentCount(video.getVCommentCount());
            bookmark.setSmallImage(video.getVSmallImage());
            bookmark.setLargeImage(video.getVLargeImage());
            bookmark.setUpdatedDatetime(video.getVUpdatedDatetime());
            bookmark.setUrl(video.getVDownloadUrl());
            bookmark.setDefaultPlayer(video.getVIsDefaultPlayer());
            bookmark.setPcategoryTitle(video.getVSubcategoryTitle());
            bookmark.setVideoRatio(video.getVRatio());

            Bookmark.addBookmark(context, bookmark);

        } else if (type.equalsIgnoreCase(context.getString(R.string.saved_content))) {

            SavedContent savedContent = new SavedContent();
            savedContent.setId(video.getVideoId());
            savedContent.setType(context.getString(R.string.videos));
            savedContent.setShareLink(video.getVSharedUrl());
            savedContent.setTitle(video.getVideoTitle());
            savedContent.setShortDesc(video.getVideoShortDesc());
            savedContent.setCommentCount(video.getVCommentCount());
            savedContent.setSmallImage(video.getVSmallImage());
            savedContent.setLargeImage(video.getVLargeImage());
            savedContent.setDownloadUrl(video.getVDownloadUrl());
            savedContent.setUpdatedDatetime(video.getVUpdatedDatetime());
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            savedContent.setPcategoryTitle(video.getVSubcategoryTitle());
            savedContent.setVideoRatio(video.getVRatio());
            SavedContent.saveContent(context, savedContent);
        }
    }

}
