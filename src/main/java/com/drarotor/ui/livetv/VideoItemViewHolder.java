/*
 * Row holder for a medium-sized video item. bind fills the thumbnail, the subcategory as title,
 * the video title as description, the relative time, a capped comment count, and the bookmark and
 * offline-download icons, then registers itself as the click listener. Unlike the news row it has
 * no share or comment icon, and a row tap calls VideoActionListener.onVideoShare instead of
 * playing the video. For a null video it still sets the placeholder image and the row listener but
 * returns before any other view is filled.
 */
package com.drarotor.ui.livetv;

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
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.livetv.LiveTvData;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.videolist.Video;

public class VideoItemViewHolder extends LiveTvViewHolder implements View.OnClickListener  {

    private final Context context;
    /**
     * Set on each bind, possibly to null, and read by every click handler.
     */
    private Video video;
    /**
     * Comment count parsed during the last bind.
     */
    private int commentCount;
    private final TextView dateView;
    private final TextView descriptionView;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView thumbnailView;
    private final TextView commentCountView;
    private final LinearLayout parentLayout;
    private final VideoActionListener listener;
    private final TextView titleView;


    public VideoItemViewHolder(View itemView, Context context, VideoActionListener listener) {
        super(itemView);

        this.context = context;
        this.listener = listener;

        thumbnailView = itemView.findViewById(R.id.large_thumbnail);
        descriptionView = itemView.findViewById(R.id.news_description);
        dateView = itemView.findViewById(R.id.news_date);
        commentCountView = itemView.findViewById(R.id.comment_count);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        titleView= itemView.findViewById(R.id.med_news_title);
        parentLayout = itemView.findViewById(R.id.parent);
    }

    @Override
    public void bind(LiveTvData data)
    {
        // The row listener is set before the null check, so even an item without a video handles
        // taps.
        parentLayout.setOnClickListener(this);

        video = data.video;

        // The large image loads only for a non-null video with a non-empty URL when autoplay is
        // allowed; every other case shows the medium placeholder.
        if (video != null && !video.getVLargeImage().isEmpty() && AppHelper.isAutoplayAllowed(context)) {

            Glide.with(context)
                    .load(video.getVLargeImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_india_today_ph_medium))
                    .into(thumbnailView);
        }
        else {
            thumbnailView.setImageResource(R.drawable.ic_india_today_ph_medium);
        }

        // On early return, the text, count and icon views keep whatever the previously bound item
        // set.
        if (video == null)
            return;

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(video.getVSubcategoryTitle());

        descriptionView.setText(video.getVideoTitle());

        dateView.setText(DateUtils3.getTimeAgo(video.getVUpdatedDatetime()));

        // parseInt throws NumberFormatException on a null, empty or non-numeric count. Above 99, a
        // fixed string resource is shown, so 150 shows the resource and 7 shows "7".
        commentCount = Integer.parseInt(video.getVCommentCount());

        if (commentCount > 99)
            commentCountView.setText(R.string.ninty_nine);
        else
            commentCountView.setText(String.valueOf(commentCount));

        // Icon states are read from storage on every bind, so a recycled row reflects the current
        // video.
        if (Bookmark.isBookmarked(context, video.getVideoId()))
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        else
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);

        bookmarkIcon.setOnClickListener(this);

        if (SavedContent.existsWithId(context, video.getVideoId()))
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        else
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);

        downloadIcon.setOnClickListener(this);

    }

    /**
     * Helper method to save bookmark or saved content.
     *
     * @param contentType determines the content type which needs to be saved.
     */
    private void saveContent(String contentType) {
        // Each branch copies the bound video into a new record, and the saved-content one is
        // marked as started. Neither record here sets a duration. A contentType matching neither
        // string resource is ignored.
        if (contentType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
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
            bookmark.setVideoRatio(video.getVRatio());
            bookmark.setPcategoryTitle(video.getVSubcategoryTitle());

            Bookmark.addBookmark(context, bookmark);

        } else if (contentType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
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

    @Override
    public void onClick(View view) {

        // Only bookmark, download and row taps are handled, and each reads the video from the last
        // bind.
        int id = view.getId();

        switch (id) {
            case R.id.ic_bookmark:
                //Bookmark functionality
                if (Bookmark.isBookmarked(context, video.getVideoId())) {
                    Bookmark.removeBookmark(context, video.getVideoId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                    break;
                }

                saveContent(context.getString(R.string.bookmark_content));
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);

                break;

            case R.id.ic_download:

                // With a connection, an existing saved entry of type videos ends the case.
                // Otherwise the record is saved, then the download is started and the icon
                // activated. Offline, the toast appears only if showNoInternetError() returns
                // false.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    String contentType = context.getString(R.string.videos);
                    if (SavedContent.hasSavedContent(context, video.getVideoId(),
                            contentType))
                        break;

                    saveContent(context.getString(R.string.saved_content));
                    VideoDownloader.getInstance().downloadVideo(context, video.getVDownloadUrl(), video.getVideoId());
                    downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    break;
                }

                if (!NetworkUtils.showNoInternetError())
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

                break;


            case R.id.parent:
                // Online, the tap forwards the video to onVideoShare when a listener was supplied.
                // Offline, it follows the same showNoInternetError() rule for the toast.
                if(NetworkUtils.isNetworkAvailable(context))
                {
                    if(listener != null)
                        listener.onVideoShare(video);
                }
                else
                {
                    if(!NetworkUtils.showNoInternetError())
                        DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);

                }
                break;

        }

    }
}
