/*
 * Binds one video row in the list: thumbnail, optional heading, title, relative time, comment
 * count and the states of the bookmark and download icons, then routes taps. Row and share taps go
 * to the VideoActionListener, while bookmark and download taps come back to onClick. onClick
 * toggles a bookmark, or saves offline metadata and starts a download. The video field holds the
 * last bound video, and every click handler and saveToList act on it, so taps always refer to the
 * current binding of a recycled row.
 */
package com.drarotor.ui.video.videosviewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.video.VideoActionListener;
import com.drarotor.ui.video.VideoItem;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.videolist.Video;

class VideoItemViewHolder extends BaseVideoViewHolder implements View.OnClickListener {

    private final TextView headingView;

    private final TextView titleView;
    private final ImageView largeThumbnail;
    private final TextView dateView;
    private final TextView commentCountView;
    private final ImageView shareIcon;
    private final ImageView bookmarkIcon;
    /**
     * Parsed comment count of the bound video, used only to choose the displayed text.
     */
    private int commentCount;
    private final Context context;
    private String sectionName;
    private final VideoActionListener itemListener;
    private  Video video;
    private final ImageView playThumb;
    private final ImageView downloadIcon;
    /**
     * When true, the heading shows even for items that are not enabled.
     */
    private final boolean showHeading;

    public VideoItemViewHolder(View itemView, boolean showHeading, Context context, VideoActionListener itemListener) {
        super(itemView);

        this.showHeading = showHeading;

        this.context = context;
        this.itemListener = itemListener;
        largeThumbnail = itemView.findViewById(R.id.large_thumbnail);
        playThumb = itemView.findViewById(R.id.smalllist_play_thumb);
        headingView = itemView.findViewById(R.id.news_heading);
        titleView = itemView.findViewById(R.id.news_title);
        dateView = itemView.findViewById(R.id.news_date);
        commentCountView = itemView.findViewById(R.id.comment_count);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
    }


    @Override
    public void bind(VideoItem item) {
        // Stored first because the listeners and saveToList read this field at tap time.
        video = item.primaryVideo;


        // Glide loads the small image only when autoplay is allowed and the image string is
        // non-empty; otherwise the placeholder is set directly, which also clears any image left
        // from an earlier binding of this row.
        if (AppHelper.isAutoplayAllowed(context) && !(item.primaryVideo.getVSmallImage().isEmpty())) {
            Glide.with(context)
                    .load(item.primaryVideo.getVSmallImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_india_today_ph_small))
                    .into(largeThumbnail);
        } else {
            largeThumbnail.setImageResource(R.drawable.ic_india_today_ph_small);
        }

        // The heading uses the slug, or the subcategory title when the slug is null or empty; when
        // the heading is hidden, its old text stays in place.
        if (item.isEnabled() || showHeading) {
            headingView.setVisibility(View.VISIBLE);
            if (item.primaryVideo.getVSlug() != null && !item.primaryVideo.getVSlug().isEmpty()){
                headingView.setText(item.primaryVideo.getVSlug());
            }
            else {
                headingView.setText(item.primaryVideo.getVSubcategoryTitle());
            }
        } else {
            headingView.setVisibility(View.GONE);
        }

        titleView.setText(item.primaryVideo.getVideoTitle());
        dateView.setText(DateUtils3.getTimeAgo(item.primaryVideo.getVUpdatedDatetime()));
        // The count arrives as a string; Integer.parseInt throws NumberFormatException for a
        // non-numeric value, and nothing in bind catches it.
        commentCount = Integer.parseInt(item.primaryVideo.getVCommentCount());

        // Counts above 99 show the ninty_nine string instead of the number: 150 shows that string,
        // while 99 shows "99".
        if (commentCount > 99) {
            commentCountView.setText(R.string.ninty_nine);
        } else {
            commentCountView.setText(String.valueOf(commentCount));
        }

        //Display bookmark button status
        if (Bookmark.isBookmarked(context, item.primaryVideo.getVideoId())) {
            // Icon state is read from storage on every bind, so a recycled row never keeps the
            // previous video's state.
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }

        //Bookmark button click
        bookmarkIcon.setOnClickListener(this);

        //Display download button status
        if (SavedContent.existsWithId(context, item.primaryVideo.getVideoId())) {
            // The active download icon means saved content exists for this id, whatever its type.
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }

        //Download button click
        downloadIcon.setOnClickListener(this);

        // These lambdas read the video field when tapped, not when bound.
        itemView.setOnClickListener(v -> itemListener.onVideoClick(video));
        shareIcon.setOnClickListener(v -> itemListener.onVideoShare(video));

    }

    /**
     * Builds a record from the bound video according to type, which is compared case-insensitively
     * with string resources; any other type does nothing. Bookmarks store the download URL as
     * their url, together with the default-player flag, while saved content stores it as its
     * download URL.
     */
    private void saveToList(String type) {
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
            bookmark.setVideoRatio(video.getVRatio());
            bookmark.setUrl(video.getVDownloadUrl());
            bookmark.setDefaultPlayer(video.getVIsDefaultPlayer());
            bookmark.setPcategoryTitle(video.getVSubcategoryTitle());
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
            savedContent.setUpdatedDatetime(video.getVUpdatedDatetime());
            savedContent.setPcategoryTitle(video.getVSubcategoryTitle());
            savedContent.setVideoRatio(video.getVRatio());
            // Persists only the offline metadata; onClick fetches the file itself separately
            // through VideoDownloader.
            SavedContent.saveContent(context, savedContent);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the download and bookmark icons use this holder as their listener; any other id
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.ic_download:
                // With no network, the toast appears only if isNetworkAvailable() is also false. With network
                // but content already saved, the click does nothing.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    sectionName = context.getString(R.string.videos);
                    // Checks for saved content of type videos with this id; if one exists the tap
                    // does nothing, so repeated taps don't start a second download.
                    if (!SavedContent.hasSavedContent(context, video.getVideoId(), context.getString(R.string.videos))) {
                        //Save offline Properties
                        saveToList(context.getString(R.string.saved_content));
                        //Download video
                        VideoDownloader.getInstance().downloadVideo(context, video.getVDownloadUrl(), video.getVideoId());
                        //Disable the download icon
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ic_bookmark:
                // The bookmark icon toggles. Removing deletes by id, resets the icon and shows a
                // toast; adding saves a record and sets the active icon without a toast.
                if (Bookmark.isBookmarked(context, video.getVideoId())) {
                    Bookmark.removeBookmark(context, video.getVideoId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    saveToList(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
        }
    }
}
