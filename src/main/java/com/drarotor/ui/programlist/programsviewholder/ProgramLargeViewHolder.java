/*
 * Binds one program as a large card with a thumbnail, an optional heading, title, relative date,
 * capped comment count and bookmark, offline, comment and share buttons. bindItem stores the
 * program in details, which saveContent and onClick then read, so clicks depend on an earlier
 * bind. Bookmark and offline taps update local records and set the button icons directly. Card,
 * share and comment taps are forwarded to ProgramClickListener.
 */
package com.drarotor.ui.programlist.programsviewholder;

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
import com.drarotor.ui.programlist.ProgramClickListener;
import com.drarotor.ui.programlist.ProgramListItem;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.savedcontent.SavedContent;

class ProgramLargeViewHolder extends ProgramViewHolder implements View.OnClickListener {
    private final boolean alwaysShowTitle;
    private final LinearLayout rootLayout;
    private final ImageView thumbnail;
    private final ImageView playButton;
    private final TextView description;
    private final TextView titleView;
    private final TextView date;
    private final Context context;
    private final ImageView shareButton;
    private final ImageView bookmarkButton;
    private final ImageView commentButton;
    private final ImageView downloadButton;
    private final TextView commentCountView;
    private final ProgramClickListener listener;
    /**
     * Program from the latest bindItem; every click action and saveContent act on it.
     */
    private ProgramPhotoListDetails details;
    /**
     * Parsed only to set the displayed count; nothing reads it after bindItem.
     */
    private int commentCount;

    public ProgramLargeViewHolder(View itemView, boolean alwaysShowTitle, Context context, ProgramClickListener listener) {
        super(itemView);
        this.alwaysShowTitle = alwaysShowTitle;
        this.context = context;
        this.listener = listener;
        thumbnail = itemView.findViewById(R.id.large_thumbnail);
        playButton = itemView.findViewById(R.id.small_btn_play);
        description = itemView.findViewById(R.id.news_description);
        date = itemView.findViewById(R.id.news_date);
        commentCountView = itemView.findViewById(R.id.comment_count);
        downloadButton = itemView.findViewById(R.id.ic_download);
        shareButton = itemView.findViewById(R.id.ic_share);
        bookmarkButton = itemView.findViewById(R.id.ic_bookmark);
        commentButton = itemView.findViewById(R.id.ic_comment);
        titleView = itemView.findViewById(R.id.med_news_title);
        rootLayout = itemView.findViewById(R.id.parent);
    }

    @Override
    public void bindItem(ProgramListItem programListItem) {
        rootLayout.setOnClickListener(this);
        details = programListItem.details;
        // The image loads only when the URL is non-null and non-empty and
        // AppHelper.isAutoplayAllowed returns true. Otherwise the placeholder is set explicitly so
        // an earlier image is not kept.
        if (programListItem.details.getPLargeImage() != null
                && !programListItem.details.getPLargeImage().isEmpty()
                &&  AppHelper.isAutoplayAllowed(context)) {
            Glide
                    .with(context)
                    .load(programListItem.details.getPLargeImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                    .into(thumbnail);
        } else {
            thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
        }

        // The heading shows when the item asks for it or the holder was built with
        // alwaysShowTitle.
        if (programListItem.isHeadingVisible() || alwaysShowTitle) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(programListItem.details.getPSubcategoryTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        description.setText(programListItem.details.getPTitle());
        date.setText(DateUtils3.getTimeAgo(programListItem.details.getPUpdatedDatetime()));

        // Counts above 99 show the ninty_nine string: "100" shows it, while "99" shows 99. A null
        // or non-numeric count makes parseInt throw NumberFormatException.
        commentCount = Integer.parseInt(programListItem.details.getPCommentCount());
        if (commentCount > 99) {
            commentCountView.setText(R.string.ninty_nine);
        } else {
            commentCountView.setText(String.valueOf(commentCount));
        }

        // Icons are reset from stored bookmark and saved-content state on each bind, not carried
        // over from the last tap.
        if (Bookmark.isBookmarked(context, programListItem.details.getPId())) {
            bookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkButton.setImageResource(R.drawable.ic_bookmark);
        }

        bookmarkButton.setOnClickListener(this);

        // Check if the item is exists in saved content
        if (SavedContent.existsWithId(context, programListItem.details.getPId())) {
            downloadButton.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadButton.setImageResource(R.drawable.ic_offline_reading);
        }

        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
    }

    /**
     * Builds a new local record, typed with the videos string, from the bound details and stores
     * it. storeType is matched case-insensitively against the bookmark_content and saved_content
     * strings, and any other value stores nothing. Both record kinds put the duration value into
     * their anchor-id field.
     */
    private void saveContent(String storeType) {
        if (storeType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(details.getPId());
            bookmark.setType(context.getString(R.string.videos));
            bookmark.setShareLink(details.getPShareUrl());
            bookmark.setTitle(details.getPTitle());
            bookmark.setShortDesc(details.getPShortDesc());
            bookmark.setCommentCount(details.getPCommentCount());
            bookmark.setSmallImage(details.getPSmallImage());
            bookmark.setLargeImage(details.getPLargeImage());
            bookmark.setUpdatedDatetime(details.getPUpdatedDatetime());
            bookmark.setUrl(details.getPDownloadUrl());
            bookmark.setDefaultPlayer(details.getPIsDefaultPlayer());
            bookmark.setPcategoryTitle(details.getPSubcategoryTitle());
            bookmark.setVideoRatio(details.getPRatio());
            bookmark.setPAnchorId(details.getPDuration());
            Bookmark.addBookmark(context, bookmark);
        } else if (storeType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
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
            // The saved record starts in the started state; onClick begins the download right
            // after this returns.
            content.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            content.setAnchorId(details.getPDuration());
            content.setPcategoryTitle(details.getPSubcategoryTitle());
            content.setVideoRatio(details.getPRatio());
            SavedContent.saveContent(context, content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent:
                // The toast appears only when both network checks report no connection. If
                // isNetworkAvailable(context) is false but isNetworkAvailable() is true, the tap does
                // nothing.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (listener != null) {
                        listener.onVideoBookmark(details);
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                    }
                }
                break;
            case R.id.ic_bookmark:
                // Toggle: a bookmarked id is removed and a toast is shown, otherwise a bookmark is
                // stored without a toast. The icon is set directly rather than re-read from
                // storage.
                if (Bookmark.isBookmarked(context, details.getPId())) {
                    Bookmark.removeBookmark(context, details.getPId());
                    bookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    saveContent(context.getString(R.string.bookmark_content));
                    bookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_download:
                // Needs the context-based network check to pass. If a video record already exists
                // for the id, nothing happens; otherwise the record is saved first, then the
                // download starts and the icon turns active.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    String displayString = context.getString(R.string.videos);
                    boolean hasSavedContent = SavedContent.hasSavedContent(context, details.getPId(), displayString);

                    if (!hasSavedContent) {
                        saveContent(context.getString(R.string.saved_content));
                        VideoDownloader.getInstance().downloadVideo(context, details.getPDownloadUrl(), details.getPId());
                        downloadButton.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else {

                    // Check if any internet connection found
                    if (!NetworkUtils.isNetworkAvailable()) {
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Share and comment go straight to the listener, with no network check.
            case R.id.ic_share:
                if (listener != null) {
                    listener.onVideoShare(details);
                }
                break;
            case R.id.ic_comment:
                if (listener != null) {
                    listener.onVideoClick(details);
                }
                break;
            default:
        }
    }
}
