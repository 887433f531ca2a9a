/*
 * Binds one program to a row and handles its taps. bindItem stores the bound details, fills the
 * views, sets the bookmark and offline icons from stored state, and registers this holder as the
 * click handler of the tile and its icons; onClick then acts on those stored details. Bookmark
 * taps toggle a stored bookmark. Download taps save a record and start a video download when the
 * network is up. Share and tile taps are passed to the listener.
 */
package com.drarotor.ui.programlist.programsviewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.programlist.ProgramClickListener;
import com.drarotor.ui.programlist.ProgramListItem;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.savedcontent.SavedContent;

/**
 * Row for one program video: thumbnail, heading, title, age, comment count, the bookmark and
 * offline-save toggles, and the share icon; a tap on the tile opens the program.
 */
class ProgramItemViewHolder extends ProgramViewHolder implements View.OnClickListener {

    /**
     * When true, the heading shows on every bind, whatever the item's own flag says.
     */
    private final boolean showHeading;
    private final Context context;
    private final TextView commentCountView;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    private final ImageView bookmarkIcon;
    private final ProgramClickListener listener;
    private final ImageView thumbnail;
    private final ImageView playThumb;
    private final TextView headingView;
    private final TextView titleView;
    private final TextView dateView;
    private int commentCountValue;
    /**
     * Set by each bindItem and read by onClick and saveToList, so a tap always refers to the last
     * bound item.
     */
    private ProgramPhotoListDetails details;

    public ProgramItemViewHolder(
            View itemView,
            boolean showHeading,
            Context context,
            ProgramClickListener listener) {
        super(itemView);
        this.showHeading = showHeading;
        this.context = context;
        this.listener = listener;

        thumbnail = itemView.findViewById(R.id.large_thumbnail);
        playThumb = itemView.findViewById(R.id.smalllist_play_thumb);
        headingView = itemView.findViewById(R.id.news_heading);
        titleView = itemView.findViewById(R.id.news_title);
        dateView = itemView.findViewById(R.id.news_date);
        commentCountView = itemView.findViewById(R.id.comment_count);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
    }

    /**
     * type is compared, ignoring case, with the bookmark and saved-content strings; any other
     * value saves nothing. Both kinds of record are typed as videos.
     */
    private void saveToList(String type) {
        if (type.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            //Bookmark content
            Bookmark bookmarkModel = new Bookmark();
            // Copies the details into a bookmark; the download URL goes into url, and the duration
            // goes in through setPAnchorId.
            bookmarkModel.setId(details.getPId());
            bookmarkModel.setType(context.getString(R.string.videos));
            bookmarkModel.setShareLink(details.getPShareUrl());
            bookmarkModel.setTitle(details.getPTitle());
            bookmarkModel.setShortDesc(details.getPShortDesc());
            bookmarkModel.setCommentCount(details.getPCommentCount());
            bookmarkModel.setSmallImage(details.getPSmallImage());
            bookmarkModel.setLargeImage(details.getPLargeImage());
            bookmarkModel.setUpdatedDatetime(details.getPUpdatedDatetime());
            bookmarkModel.setUrl(details.getPDownloadUrl());
            bookmarkModel.setDefaultPlayer(details.getPIsDefaultPlayer());
            bookmarkModel.setPAnchorId(details.getPDuration());
            bookmarkModel.setVideoRatio(details.getPRatio());
            bookmarkModel.setPcategoryTitle(details.getPSubcategoryTitle());
            Bookmark.addBookmark(this.context, bookmarkModel);
        } else if (type.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            //Save content
            SavedContent content = new SavedContent();
            content.setId(details.getPId());
            content.setType(context.getString(R.string.videos));
            content.setShareLink(details.getPShareUrl());
            content.setTitle(details.getPTitle());
            content.setShortDesc(details.getPShortDesc());
            content.setCommentCount(details.getPCommentCount());
            content.setSmallImage(details.getPSmallImage());
            content.setLargeImage(details.getPLargeImage());
            content.setDownloadUrl(details.getPDownloadUrl());
            content.setUpdatedDatetime(details.getPUpdatedDatetime());
            // New saved records start with the started status string, read from the application
            // context rather than the row's context.
            content.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            // As with bookmarks, the duration is stored through the anchor id setter.
            content.setAnchorId(details.getPDuration());
            content.setPcategoryTitle(details.getPSubcategoryTitle());
            content.setVideoRatio(details.getPRatio());
            SavedContent.saveContent(this.context, content);
        }
    }

    @Override
    public void bindItem(ProgramListItem item) {
        details = item.details;

        // The image loads only when a URL is present and AppHelper.isAutoplayAllowed permits it;
        // otherwise the placeholder is set directly, which also replaces any image left from a
        // recycled row.
        if (item.details.getPSmallImage() != null &&
                !item.details.getPSmallImage().isEmpty() && AppHelper.isAutoplayAllowed(context)) {
            Glide.with(context).load(item.details.getPSmallImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
                    .into(thumbnail);
        } else {
            thumbnail.setImageResource(R.drawable.ic_india_today_ph_small);
        }

        // Either flag shows the subcategory title as the heading; otherwise GONE removes the
        // heading's space.
        if (item.isHeadingVisible() || showHeading) {
            headingView.setVisibility(View.VISIBLE);
            headingView.setText(item.details.getPSubcategoryTitle());
        } else {
            headingView.setVisibility(View.GONE);
        }

        titleView.setText(item.details.getPTitle());
        dateView.setText(DateUtils3.getTimeAgo(item.details.getPUpdatedDatetime()));
        // The count must be a decimal integer string, or parseInt throws. Values over 99 show the
        // ninty_nine string instead: "150" shows that resource, and "42" shows 42.
        commentCountValue = Integer.parseInt(item.details.getPCommentCount());
        if (commentCountValue > 99) {
            commentCountView.setText(R.string.ninty_nine);
        } else {
            commentCountView.setText(String.valueOf(commentCountValue));
        }

        // Icons are refreshed on every bind so a recycled row does not keep the previous item's
        // state.
        if (Bookmark.isBookmarked(this.context, item.details.getPId())) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }
        // The holder is the one handler for all four taps; onClick tells them apart by view id.
        bookmarkIcon.setOnClickListener(this);

        // The offline icon shows as active when any saved record has this id.
        if (SavedContent.existsWithId(this.context, item.details.getPId())) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        downloadIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_bookmark:
                // Toggles against the stored state, not the icon: an existing bookmark is removed
                // with a toast, otherwise one is saved without a toast.
                if (Bookmark.isBookmarked(this.context, details.getPId())) {
                    Bookmark.removeBookmark(this.context, details.getPId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(this.context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    saveToList(this.context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;

            case R.id.ic_download:
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    String content_type = context.getString(R.string.videos);
                    // Only a video with no saved record of the videos type is saved and
                    // downloaded; if the record exists, the tap does nothing.
                    if (!SavedContent.hasSavedContent(this.context, details.getPId(), this.context.getString(R.string.videos))) {
                        saveToList(this.context.getString(R.string.saved_content));
                        // The download is keyed by the program id and uses the same download URL
                        // stored in the saved record.
                        VideoDownloader.getInstance().downloadVideo(this.context, details.getPDownloadUrl(), details.getPId());
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                 } else {
                        // The toast appears only when NetworkUtils.isNetworkAvailable also reports false.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            Toast.makeText(this.context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                        }
                 }
                break;

            case R.id.ic_share:
                // Sharing is left entirely to the listener, which receives the last bound details.
                listener.onVideoShare(details);
                break;

            default:
                // The tile itself (its root has no id) opens the program.
                listener.onVideoClick(details);
        }
    }
}
